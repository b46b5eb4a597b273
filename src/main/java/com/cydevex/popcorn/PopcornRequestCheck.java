/*
 * Static checks on a request hook; each returns true without reading the hook.
 */
package com.cydevex.popcorn;

public abstract class PopcornRequestCheck {
    public static boolean isDebugRequest(PopcornConfig.OnPopcornRequest onPopcornRequest) {
        return true;

    }

    public static boolean isLoginRequest(PopcornConfig.OnPopcornRequest onPopcornRequest) {
        return true;

    }
}
