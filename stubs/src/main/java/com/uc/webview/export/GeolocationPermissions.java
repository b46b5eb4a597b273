// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// geolocation permission answers.
package com.uc.webview.export;

public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
