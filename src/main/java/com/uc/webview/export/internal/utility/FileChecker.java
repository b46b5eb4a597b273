/*
 * Answers small path questions and turns an unpacked core directory into a UCMPackageInfo.
 * packageOf is the core test the other finders share: createPackageInfo climbs from a so file to
 * its core directory, addPackagesFromDir tries every child, and collectBase maps setup params to
 * directories, using UCCore for archives. Every finder skips anything without a core.jar.
 */
package com.uc.webview.export.internal.utility;

import android.content.Context;
import android.util.Pair;

import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.setup.BasePackageInfo;
import com.uc.webview.export.internal.uc.wa.WaStatImp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paths and files of the kernel: where it is unpacked, and the package info of an unpacked core
 * directory (core.jar, lib/[abi]/libwebviewuc.so, assets/, and its version in "version").
 */
public final class FileChecker {
    /**
     * getLibDir searches in this order, so arm64-v8a wins over armeabi-v7a when both exist.
     */
    public static final String[] ABIS = {"arm64-v8a", "armeabi-v7a", "armeabi", "x86", "x86_64"};
    /** Set for a setup from so/res files or a kernel directory, clear for one from an archive or core directory. */
    public static volatile boolean thickSetup;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isValid(String s) {
        return !isEmpty(s);
    }

    public static boolean isEnabled(Boolean b) {
        // null counts as false.
        return b != null && b;
    }

    public static boolean exists(String path) {
        // A null or empty path counts as missing before the file system is consulted.
        return !isEmpty(path) && new File(path).exists();
    }

    public static boolean isThickSetup() {
        return thickSetup;
    }

    /** Stats are uploaded only once a collector is set. */
    public static boolean shouldReport() {
        return WaStatImp.uploadUrl != null;
    }

    /** The kernel's classes are preloaded from its own loader once that exists. */
    public static boolean useCoreClassPreLoader() {
        return com.uc.webview.export.internal.setup.AppContextHolder.getCoreClassLoader() != null;
    }

    public static File getDir(Context context, String name) {
        // MODE_PRIVATE keeps the directory private to this app, and getDir creates it if it is
        // absent.
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    public static File getFile(File dir, String name) {
        return new File(dir, name);
    }

    /** Names a file by its name, size and time, so a changed file gets a new key. */
    public static String getFileKey(Context context, String path) {
        File file = new File(path);
        // A missing file has length and time 0, giving name_0_0; a core.jar of 4096 bytes changed
        // at 1000 ms gives core.jar_1000_3e8.
        return file.getName() + "_" + Long.toHexString(file.length()) + "_" + Long.toHexString(file.lastModified());
    }

    public static String getOdexName(String fileKey) {
        return fileKey + ".odex";
    }

    /** The first lib/[abi] directory of a core that exists, else lib itself. */
    public static File getLibDir(File coreDir) {
        File lib = new File(coreDir, "lib");
        for (String abi : ABIS) {
            if (new File(lib, abi).isDirectory()) {
                return new File(lib, abi);
            }
        }
        // Falls back to lib even when it does not exist, so callers always get a path rather than
        // null.
        return lib;
    }

    public static String readVersion(File coreDir) {
        try {
            // Reads the whole file as UTF-8 and trims whitespace; a missing or unreadable file
            // gives null.
            return new String(Files.readAllBytes(new File(coreDir, "version").toPath()), "UTF-8").trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** The package info of an unpacked core directory, or null when it holds no core.jar. */
    public static UCMPackageInfo packageOf(Context context, File dir) {
        File jar = new File(dir, "core.jar");
        if (!jar.isFile()) {
            return null;
        }
        String libDir = getLibDir(dir).getAbsolutePath();
        UCMPackageInfo info = new UCMPackageInfo(context, dir.getAbsolutePath(), null, null, null, null, readVersion(dir), libDir, false, false);
        // The odex goes in the private odexs directory under the jar's key, so a replaced jar gets
        // a new odex name.
        String odex = getFile(getDir(context, "odexs"), getOdexName(getFileKey(context, jar.getAbsolutePath()))).getAbsolutePath();
        info.loaderInfo = new Pair<>(jar.getAbsolutePath(), odex);
        info.hostInfo = new Pair<>(jar.getAbsolutePath(), dir.getAbsolutePath());
        // dirName starts as the chosen lib directory; createPackageInfo replaces it with the so
        // file's own directory.
        info.dirName = libDir;
        return info;
    }

    /** The package of a so file and its resources: the core directory the so file lies in. */
    public static UCMPackageInfo createPackageInfo(Context context, String dexPath, String soFilePath, String resFilePath, String cfgFile) {
        File so = new File(soFilePath);
        if (!so.isFile()) {
            return null;
        }
        // The so file lies in [core]/lib/[abi] or [core]/lib.
        File dir = so.getParentFile();
        if (!"lib".equals(dir.getName())) {
            // For lib/[abi], one more step up reaches lib; for example,
            // /x/core/lib/arm64-v8a/libwebviewuc.so leads to /x/core, and so does
            // /x/core/lib/libwebviewuc.so.
            dir = dir.getParentFile();
        }
        // A path too short to have these parents yields null.
        dir = dir == null ? null : dir.getParentFile();
        UCMPackageInfo info = dir == null ? null : packageOf(context, dir);
        if (info != null) {
            info.dirName = so.getParent();
        }
        return info;
    }

    /** Adds the package of each core directory found in dir. */
    public static void addPackagesFromDir(Context context, File dir, List list) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing path, a plain file or an I/O error, and then nothing
        // is added.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children without core.jar, plain files included, are skipped; the order follows
            // listFiles, which is unspecified.
            UCMPackageInfo info = packageOf(context, child);
            if (info != null) {
                list.add(info);
            }
        }
    }

    /**
     * The packages named by the setup params: the core directory in "dexFilePath", then
     * "ucmZipFile" (a core directory, or an archive whose unpacked directory exists).
     */
    public static ArrayList collectBase(Context context, Map params) {
        ArrayList list = new ArrayList();
        // dexFilePath is tried first, so its package comes first in the list; if both keys name
        // the same directory, it is added twice.
        for (String key : new String[]{"dexFilePath", "ucmZipFile"}) {
            String path = (String) params.get(key);
            if (isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            // A regular file is treated as an archive and replaced by its unpacked directory,
            // placed under bo_dec_root_dir when that param is set.
            if (file.isFile()) {
                String root = (String) params.get("bo_dec_root_dir");
                file = new File(root != null ? UCCore.buildCorePath(root, path) : UCCore.getDecompressedCorePath(context, path));
            }
            UCMPackageInfo info = packageOf(context, file);
            // An archive that is not yet unpacked, or a directory without core.jar, adds nothing.
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }
}
