/*
 * Serves the kernel's start-up opcodes: only 9001 and 9004 do work here, 9008 keeps its directory
 * argument, and the other known opcodes only leave a flag in MemoryCache.
 */
package com.uc.webview.export.internal.uc.startup;

import com.uc.webview.export.internal.setup.AppContextHolder;
import com.uc.webview.export.internal.uc.CoreClassPreLoader;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.MemoryCache;

import java.io.File;

/**
 * The kernel's start-up calls by opcode: 9001 preload core classes, 9004 load libwebviewuc.so
 * from a directory, 9005 and 9006 start and end the web view provider's init, 9007 ICU, 9008 PAK
 * resources from a directory, 9009 start the core engine.
 */
public final class StartupBridge {
    /** The kernel's class loader, once it exists. */
    public static volatile ClassLoader sCore;

    public static void ensureInit() {
        // Keeps the first non-null core loader; while the loader is still null, each call tries
        // again.
        if (sCore == null) {
            sCore = AppContextHolder.getCoreClassLoader();
        }
    }

    public static Object invoke(int opcode, Object[] args) {
        switch (opcode) {
            case 9001:
                // Call ensureInit first: with sCore null, Class.forName searches the bootstrap
                // loader.
                CoreClassPreLoader.preload(sCore);
                return null;
            case 9004:
                try {
                    // The directory comes from args[1]. UnsatisfiedLinkError becomes FALSE, while
                    // other failures, such as a non-String argument, propagate.
                    System.load(new File((String) args[1], "libwebviewuc.so").getAbsolutePath());
                    return Boolean.TRUE;
                } catch (UnsatisfiedLinkError e) {
                    Log.logWarn("StartupBridge", "load so: " + e.getMessage());
                    return Boolean.FALSE;
                }
            case 9008:
                MemoryCache.getInstance().put(args[0], "gk_pak_dir");
                return null;
            case 9005:
            case 9006:
            case 9007:
            case 9009:
                // Each opcode gets its own key; for example, 9005 stores TRUE under
                // gk_startup_9005.
                MemoryCache.getInstance().put(Boolean.TRUE, "gk_startup_" + opcode);
                return null;
            default:
                throw new IllegalArgumentException("unknown start-up opcode " + opcode);
        }
    }
}
