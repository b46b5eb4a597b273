/*
 * Declares an ICookieManager implementation marked with the Interface annotation; it adds no
 * members.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.annotations.Interface;
import com.uc.webview.export.internal.interfaces.ICookieManager;

@Interface
public class CookieManagerAndroid implements ICookieManager {
}
