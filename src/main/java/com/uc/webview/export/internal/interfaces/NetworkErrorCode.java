/*
 * Declares an empty class carrying the Reflection annotation, with no fields or methods.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public class NetworkErrorCode {
}
