/*
 * Platform visual-state callback whose onComplete ignores the request id and does nothing.
 */
package com.uc.webview.export.internal.android;

import android.webkit.WebView;

final class VisualStateCallbackAdapter extends WebView.VisualStateCallback {
	@Override
	public final void onComplete(long requestId) {
	}

	public VisualStateCallbackAdapter() {
	}
}
