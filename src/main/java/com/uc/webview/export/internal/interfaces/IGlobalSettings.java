/*
 * Declares a settings store that can reload, save, restore defaults and report an int version.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface IGlobalSettings {

    public void reload();

    public void save();

    public void applyDefaults();

    int getVersion();
}
