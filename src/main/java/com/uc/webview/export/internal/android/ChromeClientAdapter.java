/*
 * Adapts platform WebChromeClient callbacks to the exported WebChromeClient held in the inherited
 * delegate field, passing the inherited webView field in place of the platform view. Platform
 * callback objects are wrapped in exported adapters that forward back to the originals, so the
 * delegate's answers reach the platform. These wrapped objects are custom-view callbacks,
 * geolocation callbacks, JS results and permission requests. onCreateWindow bridges window
 * creation: it gives the delegate its own transport message, then copies the resulting core view
 * into the platform transport. Both delegate and webView are dereferenced without checks, so they
 * must be assigned before any callback arrives.
 */
package com.uc.webview.export.internal.android;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.internal.interfaces.CommonDef;
import com.uc.webview.export.internal.interfaces.IOpenFileChooser;

final class ChromeClientAdapter extends WebChromeClientCompatibility implements IOpenFileChooser {
	/**
	 * Forwards the delegate's hide notification to the platform callback; while callback is null
	 * the call does nothing.
	 */
	public final class CustomViewCallbackAdapter implements WebChromeClient.CustomViewCallback {
		/**
		 * Assigned by onShowCustomView right after construction.
		 */
		public android.webkit.WebChromeClient.CustomViewCallback callback;

		@Override
		public final void onCustomViewHidden() {
			android.webkit.WebChromeClient.CustomViewCallback customViewCallback = callback;
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
			}
		}
	}

	/**
	 * Passes the delegate's geolocation decision (origin, allow, retain) unchanged to the platform
	 * callback; a null callback makes invoke a no-op.
	 */
	public final class GeolocationCallbackAdapter implements com.uc.webview.export.GeolocationPermissions.Callback {
		public GeolocationPermissions.Callback callback;

		@Override
		public final void invoke(String origin, boolean allow, boolean retain) {
			GeolocationPermissions.Callback geolocationPermissionsCallback = callback;
			if (geolocationPermissionsCallback != null) {
				geolocationPermissionsCallback.invoke(origin, allow, retain);
			}
		}
	}

	/**
	 * Wraps one platform permission request; only deny is overridden here, and it goes straight to
	 * the wrapped request.
	 */
	public static final class PermissionRequestAdapter extends com.uc.webview.export.PermissionRequest {
		public final PermissionRequest request;

		public PermissionRequestAdapter(PermissionRequest permissionRequest) {
			request = permissionRequest;
		}

		@Override
		public final void deny() {
			request.deny();
		}
	}

	public ChromeClientAdapter() {
	}

	@Override
	public final Bitmap getDefaultVideoPoster() {
		return delegate.getDefaultVideoPoster();
	}

	@Override
	public final View getVideoLoadingProgressView() {
		return delegate.getVideoLoadingProgressView();
	}

	@Override
	public final void getVisitedHistory(ValueCallback valueCallback) {
		delegate.getVisitedHistory(valueCallback);
	}

	/**
	 * Receives the platform view but forwards the exported webView field, like the other view
	 * callbacks below.
	 */
	@Override
	public final void onCloseWindow(android.webkit.WebView wedView) {
		delegate.onCloseWindow(webView);
	}

	@Override
	public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
		delegate.onConsoleMessage(message, lineNumber, sourceId);
	}

	@Override
	public final boolean onCreateWindow(android.webkit.WebView wedView, boolean isDialog, boolean isUserGesture, Message message) {
		// message.obj holds the platform transport that must receive the new window's core view.
		WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) message.obj;
		// An exported transport is created on the exported webView so the delegate can return an
		// exported WebView through it.
		com.uc.webview.export.WebView.WebViewTransport transport = webView.new WebViewTransport();
		// The delegate gets its own Message aimed at a main-looper CallbackHandler, which discards
		// it, so a delegate calling sendToTarget never reaches the platform directly.
		Message transportMessage = Message.obtain(new CallbackHandler(Looper.getMainLooper()));
		transportMessage.obj = transport;
		// The flag stays set only while the delegate handles the request.
		CommonDef.sFlag = 1;
		boolean onCreateWindow = delegate.onCreateWindow(webView, isDialog, isUserGesture, transportMessage);
		CommonDef.sFlag = 0;
		// Taking and releasing the transport's monitor waits for any thread still holding that
		// lock before the result is read.
		synchronized (transport) {
		}
		// A null exported view becomes a null core view; otherwise getCoreView supplies the
		// platform view.
		com.uc.webview.export.WebView created = transport.getWebView();
		webViewTransport.setWebView(created == null ? null : created.getCoreView());
		// The platform message is sent only when a view was attached; otherwise it stays unsent,
		// and the delegate's return value is still passed back either way.
		if (webViewTransport.getWebView() != null) {
			message.sendToTarget();
		}
		return onCreateWindow;
	}

	@Override
	public final void onGeolocationPermissionsHidePrompt() {
		delegate.onGeolocationPermissionsHidePrompt();
	}

	/**
	 * The adapter lets the delegate's invoke call reach the platform callback.
	 */
	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
		WebChromeClient webChromeClient = delegate;
		GeolocationCallbackAdapter geolocationCallbackAdapter = new GeolocationCallbackAdapter();
		geolocationCallbackAdapter.callback = callback;
		webChromeClient.onGeolocationPermissionsShowPrompt(origin, geolocationCallbackAdapter);
	}

	@Override
	public final void onHideCustomView() {
		delegate.onHideCustomView();
	}

	/**
	 * Each JS dialog callback wraps its platform result in a fresh JsResultAdapter so the
	 * delegate's confirm or cancel resolves the page's dialog.
	 */
	@Override
	public final boolean onJsAlert(android.webkit.WebView wedView, String url, String message, android.webkit.JsResult jsResult) {
		return delegate.onJsAlert(webView, url, message, new JsResultAdapter(jsResult));
	}

	@Override
	public final boolean onJsBeforeUnload(android.webkit.WebView wedView, String url, String message, android.webkit.JsResult jsResult) {
		return delegate.onJsBeforeUnload(webView, url, message, new JsResultAdapter(jsResult));
	}

	@Override
	public final boolean onJsConfirm(android.webkit.WebView wedView, String url, String message, android.webkit.JsResult jsResult) {
		return delegate.onJsConfirm(webView, url, message, new JsResultAdapter(jsResult));
	}

	/**
	 * Unlike the other dialogs, the prompt adapter receives its platform result through a field
	 * rather than a constructor.
	 */
	@Override
	public final boolean onJsPrompt(android.webkit.WebView wedView, String url, String message, String defaultValue, android.webkit.JsPromptResult jsPromptResult) {
		WebChromeClient webChromeClient = delegate;
		com.uc.webview.export.WebView webview = this.webView;
		JsPromptResultAdapter jsPromptResultAdapter = new JsPromptResultAdapter();
		jsPromptResultAdapter.result = jsPromptResult;
		return webChromeClient.onJsPrompt(webview, url, message, defaultValue, jsPromptResultAdapter);
	}

	/**
	 * Each call builds a new adapter, so the request and its later cancellation reach the delegate
	 * as different objects for the same platform request.
	 */
	@Override
	public final void onPermissionRequest(PermissionRequest permissionRequest) {
		delegate.onPermissionRequest(new PermissionRequestAdapter(permissionRequest));
	}

	@Override
	public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
		delegate.onPermissionRequestCanceled(new PermissionRequestAdapter(permissionRequest));
	}

	@Override
	public final void onProgressChanged(android.webkit.WebView wedView, int newProgress) {
		delegate.onProgressChanged(webView, newProgress);
	}

	@Override
	public final void onReceivedIcon(android.webkit.WebView wedView, Bitmap bitmap) {
		delegate.onReceivedIcon(webView, bitmap);
	}

	@Override
	public final void onReceivedTitle(android.webkit.WebView wedView, String title) {
		delegate.onReceivedTitle(webView, title);
	}

	@Override
	public final void onReceivedTouchIconUrl(android.webkit.WebView wedView, String url, boolean precomposed) {
		delegate.onReceivedTouchIconUrl(webView, url, precomposed);
	}

	@Override
	public final void onRequestFocus(android.webkit.WebView wedView) {
		delegate.onRequestFocus(webView);
	}

	/**
	 * The delegate's onCustomViewHidden is relayed to the platform callback through the adapter.
	 */
	@Override
	public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
		CustomViewCallbackAdapter customViewCallbackAdapter = new CustomViewCallbackAdapter();
		customViewCallbackAdapter.callback = customViewCallback;
		delegate.onShowCustomView(view, customViewCallbackAdapter);
	}

	/**
	 * The console message is passed unwrapped, and the delegate's boolean is returned to the
	 * platform.
	 */
	@Override
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return delegate.onConsoleMessage(consoleMessage);
	}
}
