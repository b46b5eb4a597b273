/*
 * Forwards platform download-start events to an exported DownloadListener stored in the public
 * listener field, passing all five arguments unchanged.
 */
package com.uc.webview.export.internal.android;

import android.webkit.DownloadListener;

public final class DownloadListenerAdapter implements DownloadListener {
	public com.uc.webview.export.DownloadListener listener;

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		com.uc.webview.export.DownloadListener downloadListener = listener;
		// Until listener is assigned, events are silently dropped.
		if (downloadListener != null) {
			downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
		}
	}
}
