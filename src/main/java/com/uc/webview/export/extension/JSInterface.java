/*
 * JSInterface and its non-static inner class JSRoute both have a final invoke that returns null
 * for any input; creating a JSRoute needs an enclosing JSInterface instance.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.InvokeObject;

@Api
public abstract class JSInterface implements InvokeObject {
    @Override
    public final Object invoke(int code, Object[] args) {
        return null;
    }

    @Api
    public class JSRoute implements InvokeObject {
        @Override
        public final Object invoke(int code, Object[] args) {
            return null;
        }
    }
}
