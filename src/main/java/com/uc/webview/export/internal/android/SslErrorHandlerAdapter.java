/*
 * Subclasses the exported SslErrorHandler, marked with the Interface annotation, adding only a
 * no-argument constructor.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.annotations.Interface;

@Interface
final class SslErrorHandlerAdapter extends SslErrorHandler {
	public SslErrorHandlerAdapter() {
	}
}
