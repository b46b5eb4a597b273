/*
 * Exposes one shared AsyncViewHelper. A holder class creates it on the first getInstance call. The
 * enabled flag is read once from OneContext when the class loads.
 */
package com.youku.arch.v3.view.preload;

import com.youku.arch.v3.OneContext;

/**
 * @desc 功能描述: 异步预加载入口
 */
public final class AsyncViewHelper {

    public static final boolean enabled =  OneContext.isEnabled();

    /**
     * Stays null until some caller assigns a manager.
     */
    public IAsyncViewManager viewManager;

    public static AsyncViewHelper getInstance() {
        return ViewHelpHolder.instance;
    }


    public static class ViewHelpHolder {
        public static final AsyncViewHelper instance = new AsyncViewHelper();
    }


}
