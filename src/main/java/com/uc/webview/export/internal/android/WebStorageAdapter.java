/*
 * Implements IWebStorage and nests a ValueCallbackAdapter for a String-keyed map of platform
 * WebStorage.Origin values, whose onReceiveValue discards the map it receives.
 */
package com.uc.webview.export.internal.android;

import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import com.uc.webview.export.internal.interfaces.IWebStorage;

import java.util.Map;

public final class WebStorageAdapter implements IWebStorage {
    public final class ValueCallbackAdapter implements ValueCallback<Map<String,WebStorage.Origin>> {

        @Override
        public final void onReceiveValue(Map<String, WebStorage.Origin> map) {
        }
    }
}
