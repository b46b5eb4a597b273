// Stand-in for the UC U4 web SDK public API (no registry serves it): the SDK's version name.
package com.uc.webview.export;

public class Build {
    public static class Version {
        public static final String NAME = "stand-in";
    }
}
