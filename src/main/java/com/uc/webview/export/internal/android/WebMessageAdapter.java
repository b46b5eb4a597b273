/*
 * Platform WebMessage built from a data string, carrying an exported WebMessage reference in
 * webMessage; limited to API level 23 and above.
 */
package com.uc.webview.export.internal.android;

import android.annotation.TargetApi;
import android.webkit.WebMessage;

@TargetApi(23)
public final class WebMessageAdapter extends WebMessage {
	public com.uc.webview.export.WebMessage webMessage;

	public WebMessageAdapter(String data) {
		super(data);
	}

	@Override
	public String getData() {
		// Fails when no message is attached, otherwise there is no data.
		webMessage.getClass();
		return null;
	}
}
