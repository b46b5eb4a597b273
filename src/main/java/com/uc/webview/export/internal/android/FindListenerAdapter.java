/*
 * Relays platform find-in-page results to the exported FindListener given at construction, passing
 * the active match ordinal, match count and done flag exactly as received.
 */
package com.uc.webview.export.internal.android;

import android.webkit.WebView;

final class FindListenerAdapter implements WebView.FindListener {

	public final com.uc.webview.export.WebView.FindListener listener;

	public FindListenerAdapter(com.uc.webview.export.WebView.FindListener findListener) {
		listener = findListener;
	}

	@Override
	public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
		listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
	}
}
