package com.uc.webview.export.internal.android;

import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;

final class WebBackForwardListAdapter extends WebBackForwardList {
	public WebBackForwardListAdapter(android.webkit.WebBackForwardList webBackForwardList) {
		this.a = webBackForwardList;
	}

	@Override
	public final WebHistoryItem a(android.webkit.WebHistoryItem webHistoryItem) {
		WebHistoryItemAdapter webHistoryItemAdapter = new WebHistoryItemAdapter();
		webHistoryItemAdapter.a = webHistoryItem;
		return webHistoryItemAdapter;
	}

	public final class WebHistoryItemAdapter extends WebHistoryItem {
	}
}
