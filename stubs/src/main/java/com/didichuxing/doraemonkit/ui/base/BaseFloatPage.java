// Stand-in for DiDi DoKit 1.x's float page base (com.didichuxing.doraemonkit.ui.base.BaseFloatPage).
package com.didichuxing.doraemonkit.ui.base;

public abstract class BaseFloatPage {
    public abstract String getTag();
}
