/*
 * Handler bound to a caller-chosen Looper whose handleMessage ignores every message, so it serves
 * only as a message target.
 */
package com.uc.webview.export.internal.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CallbackHandler extends Handler {
	public CallbackHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message message) {
	}
}
