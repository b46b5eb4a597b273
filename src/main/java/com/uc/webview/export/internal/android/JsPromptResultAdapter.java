/*
 * Lets exported code answer a platform JavaScript prompt: confirm with a value, plain confirm and
 * cancel each forward to the platform result held in result.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.JsPromptResult;

final class JsPromptResultAdapter implements JsPromptResult {
    /**
     * Assigned by the creator after construction; all three methods dereference it.
     */
    public android.webkit.JsPromptResult result;

    @Override // com.uc.webview.export.JsPromptResult
    public final void confirm(String value) {
        result.confirm(value);
    }

    @Override // com.uc.webview.export.JsResult
    public final void confirm() {
        this.result.confirm();
    }

    @Override // com.uc.webview.export.JsResult
    public final void cancel() {
        this.result.cancel();
    }

    public JsPromptResultAdapter() {
    }
}
