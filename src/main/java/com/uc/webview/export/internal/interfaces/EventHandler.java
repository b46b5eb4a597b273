/*
 * Declares a lifecycle contract in which callers can ask whether the handler is active and read an
 * int state. It also receives start, stop, resume, pause, destroy, reset and data signals.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public interface EventHandler {

    public boolean isActive();
    
    public int getState();
    
    public void onStart();
    
    public void onStop();
    
    public void onResume();
    
    public void onPause();
    
    public void onDestroy();
    
    public void onReset();
    
    public void data();
}
