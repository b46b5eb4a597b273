// Stand-in for mtop's WindVane plugin (no registry serves it): the page-side mtop call, which this
// stand-in does not offer (every action is unhandled).
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class MtopWVPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
