/*
 * AR detection types: a listener extending InvokeObject, an empty frame class, and ARDetector and
 * ARFilter, which both implement IARDetector itself.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.InvokeObject;

@Api
public interface IARDetector {

    @Api
    interface ResultListener extends InvokeObject {
    }


    @Api
    class ARSessionFrame {
    }


    @Api
    class ARDetector implements IARDetector {
    }


    @Api
    class ARFilter implements IARDetector {
    }
}
