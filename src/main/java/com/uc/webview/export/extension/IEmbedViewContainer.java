/*
 * Container API for embedded components that groups four empty listener interfaces for state,
 * parameter, visibility and surface changes; nested interfaces are implicitly public and static.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Interface;

/**
 * 内嵌组件容器接口
 */
@Interface
public interface IEmbedViewContainer {
    @Interface
    interface OnStateChangedListener {
    }


    @Interface
    interface OnParamChangedListener {
    }


    /**
     * surface是否隐藏的监听接口
     */
    @Interface
    interface OnVisibilityChangedListener {
    }


    @Interface
    interface SurfaceListener {
    }
}
