/*
 * Base platform WebChromeClient holding the exported delegate and exported webView that subclasses
 * forward to. It handles the file chooser itself, wrapping non-null chooser params and passing the
 * exported view and the platform Uri[] callback straight to the delegate.
 */
package com.uc.webview.export.internal.android;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

public class WebChromeClientCompatibility extends WebChromeClient{
	public com.uc.webview.export.WebChromeClient delegate;
	public WebView webView;

	/**
	 * Keeps the platform params in params so createIntent can come from them, besides handing them
	 * to the superclass.
	 */
	public final class FileChooserParamsAdapter extends com.uc.webview.export.WebChromeClient.FileChooserParams {
		public WebChromeClient.FileChooserParams params;

		public FileChooserParamsAdapter(WebChromeClient.FileChooserParams fileChooserParams) {
			super(fileChooserParams);
			params = fileChooserParams;
		}

		@Override
		public final Intent createIntent() {
			return params.createIntent();
		}
	}

	@Override
	public final boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		FileChooserParamsAdapter fileChooserParamsAdapter = null;
		// Null params stay null, so the delegate receives null rather than an empty adapter.
		if (fileChooserParams != null) {
			fileChooserParamsAdapter = new FileChooserParamsAdapter(fileChooserParams);
		}
		return delegate.onShowFileChooser(this.webView, valueCallback, fileChooserParamsAdapter);
	}
}
