package com.uc.webview.export.internal.android;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

public class WebChromeClientCompatibility extends WebChromeClient{
	public com.uc.webview.export.WebChromeClient delegate;
	public WebView webView;

	public final class FileChooserParamsAdapter extends com.uc.webview.export.WebChromeClient.FileChooserParams {
		public WebChromeClient.FileChooserParams params;

		@Override
		public final Intent a() {
			return params.createIntent();
		}
	}

	@Override
	public final boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		FileChooserParamsAdapter fileChooserParamsAdapter = null;
		if (fileChooserParams != null) {
			FileChooserParamsAdapter adapter = new FileChooserParamsAdapter();
			adapter.params = fileChooserParams;
			fileChooserParamsAdapter = adapter;
		}
		return delegate.onShowFileChooser(this.webView, valueCallback, fileChooserParamsAdapter);
	}
}
