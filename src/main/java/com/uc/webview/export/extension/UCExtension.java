/*
 * Wraps a public IUCExtension field and groups an empty static text selection class and two empty
 * nested interfaces.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.IUCExtension;

@Api
public class UCExtension {
    public IUCExtension extension;

    @Api
    public static class TextSelectionClient {
    }

    @Api
    public interface OnSoftKeyboardListener {
    }

    @Api
    public interface InjectJSProvider {
    }
}
