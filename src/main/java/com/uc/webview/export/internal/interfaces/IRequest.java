/*
 * Declares a request view whose only operation returns its headers as a raw Map.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Reflection;

import java.util.Map;

@Reflection
public interface IRequest {
    Map getHeaders();
}
