/*
 * Thin static wrappers that build PackageManager flag objects and register back-navigation
 * callbacks with a dispatcher at fixed priorities.
 */
package app.compat.back;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;


public abstract class BackCompat {
    // 4096 is PackageManager.GET_PERMISSIONS
    public static PackageManager.PackageInfoFlags createPermissionsPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    /**
     * A value of 0 requests no optional resolve flags.
     */
    public static PackageManager.ResolveInfoFlags createDefaultResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback asOnBackInvokedCallback(Object object) {
        return (OnBackInvokedCallback) object;
    }

    /**
     * 1000000 is the dispatcher priority; a higher-priority callback receives back events before
     * lower ones.
     */
    public static void registerOverlayBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    /**
     * Priority 0 sits below the overlay priority, so an overlay callback is invoked first.
     */
    public static void registerDefaultBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
