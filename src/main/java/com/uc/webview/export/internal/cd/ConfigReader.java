/*
 * Looks a key up in AppContextHolder.options and returns it as text, or null before the options
 * are set or when the key is absent.
 */
package com.uc.webview.export.internal.cd;

import com.uc.webview.export.internal.setup.AppContextHolder;

import java.util.Map;

/** Reads a setup config value ("sc_ldpl", "sc_vrfplc", ...) from the options the caller set. */
public final class ConfigReader {
    public static String getValue(String key) {
        Map options = AppContextHolder.options;
        Object value = options == null ? null : options.get(key);
        // Non-string values are converted, e.g. an Integer 1 becomes "1".
        return value == null ? null : String.valueOf(value);
    }
}
