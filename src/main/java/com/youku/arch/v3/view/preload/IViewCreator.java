/*
 * Declares one callback that builds a View for a layout id within a ViewContext.
 */
package com.youku.arch.v3.view.preload;

import android.view.View;

/**
 *此类处理View的创建逻辑。
 * */
public interface IViewCreator {
    public View createView(ViewContext context, int layoutId);
}
