/*
 * Static helpers that warm things up ahead of setup: reading the core's files, loading and
 * initializing classes, and creating working directories, plus AtomicBoolean flags that callers
 * flip to record a step. preloadIO and load log their failures and go on, so neither stops the
 * setup.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.MemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/** The once-only steps that may run before the kernel setup, and the record of which ran. */
public final class SetupPreprocess {
    public static final AtomicBoolean sDecompressed = new AtomicBoolean(false);
    public static final AtomicBoolean sCoreClassPreloaded = new AtomicBoolean(false);
    public static final AtomicBoolean sSoPreloaded = new AtomicBoolean(false);
    public static final AtomicBoolean sWebViewPreInited = new AtomicBoolean(false);
    public static final AtomicBoolean sPakPreInited = new AtomicBoolean(false);
    public static final AtomicBoolean sIcuPreInited = new AtomicBoolean(false);
    public static final AtomicBoolean sPreprocessed = new AtomicBoolean(false);
    public static volatile String sDecompressRootDir;

    public static void setContext(Context context) {
        if (context != null) {
            // A null context is ignored rather than passed on as INIT_START.
            AppContextHolder.onStage(AppContextHolder.Stage.INIT_START, context);
        }
    }

    /** Records that a step was reached, in the shared cache under the step's name. */
    public static void markStep(String step, String value) {
        MemoryCache.getInstance().put(value, step);
    }

    /** Reads the core's files once, so that the setup later finds them in the file cache. */
    public static void preloadIO(Context context, String dir) {
        // Only the directory's top level is read; a null or missing directory does nothing, and
        // subfolders are skipped below.
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        byte[] buf = new byte[16384];
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try (InputStream in = new FileInputStream(file)) {
                // The bytes are discarded, since only the act of reading matters; a failing file
                // is logged and the rest are still read.
                while (in.read(buf) > 0) {
                }
            } catch (IOException e) {
                Log.logWarn("SetupPreprocess", "preloadIO " + file + ": " + e);
            }
        }
    }

    public static void preloadSdkClasses() {
        load(new String[]{"com.uc.webview.export.WebView", "com.uc.webview.export.WebViewClient", "com.uc.webview.export.WebChromeClient", "com.uc.webview.export.WebSettings"});
    }

    public static void preloadSetupClasses() {
        load(new String[]{"com.uc.webview.export.internal.setup.ThinSetupTask", "com.uc.webview.export.internal.setup.SetupStep", "com.uc.webview.export.internal.setup.SetupActions"});
    }

    private static void load(String[] names) {
        for (String name : names) {
            try {
                // Passing true runs each class's static initializer now; a missing class is logged
                // and the next name is tried.
                Class.forName(name, true, SetupPreprocess.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.logWarn("SetupPreprocess", "preload " + name + ": " + e);
            }
        }
    }

    /** The kernel's loader exists (the given one, else the one the setup made). */
    public static boolean isReady(ClassLoader loader) {
        // Example: isReady(null) is true only after AppContextHolder.loadDex has run.
        return (loader != null ? loader : AppContextHolder.getCoreClassLoader()) != null;
    }

    /** Makes the directories the setup unpacks and optimizes into. */
    public static void runPreprocess(Context context) {
        // getDir's results are ignored; the calls are made so the directories exist before
        // unpacking.
        FileChecker.getDir(context, "decompresses2");
        FileChecker.getDir(context, "odexs");
    }
}
