/*
 * Deprecated empty marker interface that declares no methods.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;

@Deprecated
@Api
public interface IGenenalSyncResult {
}
