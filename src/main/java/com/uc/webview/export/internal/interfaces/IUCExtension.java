/*
 * Extends the generic invoke entry point with create, show, hide and detach callbacks, plus access
 * to the extension's UCSettings.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Interface;
import com.uc.webview.export.extension.UCSettings;

@Interface
public interface IUCExtension extends InvokeObject {

    void onCreate();

    void onShow();

    void onHide();

    void onDetach();

    UCSettings getSettings();
}
