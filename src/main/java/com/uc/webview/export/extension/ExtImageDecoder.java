/*
 * Image decoder API made of an empty parameter class and an empty listener interface extending
 * InvokeObject.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.InvokeObject;

@Api
public class ExtImageDecoder {
    @Api
    public static class ExtImageDecoderParam {
    }

    @Api
    public interface ImageDecoderListener extends InvokeObject {
    }
}
