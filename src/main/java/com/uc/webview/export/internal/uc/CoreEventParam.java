/*
 * Packs an event code and a value into the InvokeObject form; callers fill the public fields
 * before handing the object over, and invoke ignores args.
 */
package com.uc.webview.export.internal.uc;

import com.uc.webview.export.internal.interfaces.InvokeObject;

/** A core event handed to the kernel: invoke(0) gives its code, any other flag its value. */
public final class CoreEventParam implements InvokeObject {
    public int code;
    public Object value;

    @Override
    public Object invoke(int flag, Object[] args) {
        return flag == 0 ? code : value;
    }
}
