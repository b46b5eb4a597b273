/*
 * Exported WebMessagePort subclass targeting API 23 that declares no members.
 */
package com.uc.webview.export.internal.android;

import android.annotation.TargetApi;

import com.uc.webview.export.WebMessagePort;

@TargetApi(23)
public final class WebMessagePortAdapter extends WebMessagePort {
}
