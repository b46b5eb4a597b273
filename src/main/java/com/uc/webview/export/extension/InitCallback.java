/*
 * Empty public callback interface that declares no methods.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;

@Api
public interface InitCallback {
}
