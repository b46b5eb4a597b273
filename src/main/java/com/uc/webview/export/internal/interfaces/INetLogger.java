/*
 * Declares an empty interface carrying the Interface annotation, with no members.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface INetLogger {
}
