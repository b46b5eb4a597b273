/*
 * Forwards confirm and cancel from exported code to the platform JsResult fixed at construction.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.JsResult;

final class JsResultAdapter implements JsResult {
	public final android.webkit.JsResult result;

	public JsResultAdapter(android.webkit.JsResult jsResult) {
		result = jsResult;
	}

	@Override
	public final void confirm() {
		result.confirm();
	}

	@Override
	public final void cancel() {
		result.cancel();
	}
}
