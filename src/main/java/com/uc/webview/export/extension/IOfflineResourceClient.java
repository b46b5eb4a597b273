/*
 * Abstract offline resource client whose final invoke returns null for every code and argument
 * array, so subclasses cannot change that dispatch.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.InvokeObject;

/**
 * 离线资源调用抽象类
 */
@Api
public abstract class IOfflineResourceClient implements InvokeObject {
    @Override
    public final Object invoke(int code, Object[] args) {
        return null;
    }
}
