/*
 * Exposes a single mutable static int, sFlag, under the Reflection annotation.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public class CommonDef {
    public static int sFlag;
}
