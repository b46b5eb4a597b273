/*
 * Subclasses the exported HttpAuthHandler, adding only a no-argument constructor and no overrides.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.HttpAuthHandler;

final class HttpAuthHandlerAdapter extends HttpAuthHandler {
	public HttpAuthHandlerAdapter() {
	}
}
