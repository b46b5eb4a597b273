/*
 * Abstract AR result receiver; it implements IARDetector.ResultListener and adds no members.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;

@Api
public abstract class ARManager implements IARDetector.ResultListener {
}
