/*
 * Declares an empty interface with the Reflection annotation and no methods.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public interface INetworkDelegate {
}
