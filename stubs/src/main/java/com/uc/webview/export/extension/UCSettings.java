// Stand-in for the UC U4 web SDK public API (no registry serves it): the kernel's extra settings
// (only the type; the system core has none of them).
package com.uc.webview.export.extension;

public class UCSettings {
    /** The names of the kernel's settings (the system core has none). */
    public static final java.util.HashSet<String> settingKeys = new java.util.HashSet<>();
}
