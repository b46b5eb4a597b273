/*
 * Wraps a platform back-forward list in the exported type and supplies createItem, so each
 * platform history item is turned into a WebHistoryItemAdapter.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;

final class WebBackForwardListAdapter extends WebBackForwardList {
	public WebBackForwardListAdapter(android.webkit.WebBackForwardList webBackForwardList) {
		super(webBackForwardList);
	}

	@Override
	protected final WebHistoryItem createItem(android.webkit.WebHistoryItem webHistoryItem) {
		return new WebHistoryItemAdapter(webHistoryItem);
	}

	/**
	 * Inner, non-static class, so every item keeps a reference to the list adapter that created
	 * it.
	 */
	public final class WebHistoryItemAdapter extends WebHistoryItem {
		public WebHistoryItemAdapter(android.webkit.WebHistoryItem webHistoryItem) {
			super(webHistoryItem);
		}
	}
}
