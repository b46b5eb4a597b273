/*
 * Declares a controller whose single operation, start, takes no arguments and returns nothing.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface IServiceWorkerController {
    
    void start();
}
