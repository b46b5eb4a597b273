/*
 * Extends the invoke entry point with init, start, exit, resume, pause, low-memory, destroy and
 * load callbacks. It also adds untyped getters for a core and a context, plus an empty nested
 * listener interface.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface UCMobileWebKit extends InvokeObject {

    void onInit();

    void onStart();

    void onExit();

    void onResume();

    void onPause();

    void onLowMemory();

    void onDestroy();

    void onLoad();

    Object getCore();

    Object getContext();

    @Interface
    interface ReceiveDispatchResponseListener {
    }
}
