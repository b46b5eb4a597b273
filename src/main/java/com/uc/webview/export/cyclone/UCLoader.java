/*
 * Builds a URLClassLoader from a path-separated list of jar files and keeps the three paths it was
 * given; native libraries resolve only from libDir.
 */
package com.uc.webview.export.cyclone;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class loader of a kernel: its jars (dexPath, ':'-separated) over the parent, with its
 * native libraries found in libDir.
 */
public class UCLoader extends URLClassLoader {
    public final String dexPath;
    public final String optimizedDir;
    public final String libDir;

    public UCLoader(String dexPath, String optimizedDir, String libDir, ClassLoader parent) {
        super(toUrls(dexPath), parent);
        this.dexPath = dexPath;
        this.optimizedDir = optimizedDir;
        this.libDir = libDir;
    }

    private static URL[] toUrls(String dexPath) {
        // Split on File.pathSeparator, which is ':' on Android; a null dexPath gives no URLs, so
        // every class comes from the parent.
        String[] parts = dexPath == null ? new String[0] : dexPath.split(File.pathSeparator);
        URL[] urls = new URL[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                urls[i] = new File(parts[i]).toURI().toURL();
            }
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
        return urls;
    }

    @Override
    protected String findLibrary(String name) {
        // mapLibraryName adds the platform prefix and suffix, e.g. "webviewuc" becomes
        // "libwebviewuc.so"; returning null for a missing file lets the runtime fall back to its
        // default library search.
        File lib = new File(libDir, System.mapLibraryName(name));
        return lib.exists() ? lib.getAbsolutePath() : null;
    }
}
