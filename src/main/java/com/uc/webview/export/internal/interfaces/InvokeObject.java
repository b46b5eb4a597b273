/*
 * Declares one generic entry point that takes an int flag and an argument array and returns an
 * Object.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface InvokeObject {
    Object invoke(int flag, Object[] args);
}
