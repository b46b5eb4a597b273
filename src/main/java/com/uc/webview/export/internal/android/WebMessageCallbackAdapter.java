/*
 * Platform message-port callback whose onMessage ignores both the port and the message.
 */
package com.uc.webview.export.internal.android;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

final class WebMessageCallbackAdapter extends WebMessagePort.WebMessageCallback {
	@Override
	public final void onMessage(WebMessagePort webMessagePort, WebMessage webMessage) {
	}
}
