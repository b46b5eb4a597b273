// Stand-in for DiDi DoKit 1.x's float icon (com.didichuxing.doraemonkit.ui.FloatIconPage).
package com.didichuxing.doraemonkit.ui;

import com.didichuxing.doraemonkit.ui.base.BaseFloatPage;

public class FloatIconPage extends BaseFloatPage {
    public static final String TAG = "float_icon_tag";

    @Override
    public String getTag() {
        return TAG;
    }
}
