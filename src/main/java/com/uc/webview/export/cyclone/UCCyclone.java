/*
 * Unpacks a zip or 7z archive into a target directory and leaves a done-flag file there holding a
 * stamp built from the archive's length and modification time. decompress compares that stamp
 * first and returns at once on a match. Otherwise it clears the directory, streams every entry
 * through extract, and writes the flag only after the last entry, so a directory without the flag
 * is always unfinished. The delete, name and stamp helpers are public so other setup code can
 * name, test and clean these directories.
 */
package com.uc.webview.export.cyclone;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks kernel archives: each archive goes into its own directory, marked done with the
 * archive's stamp once every entry is out, so an unchanged archive is not unpacked twice.
 */
public class UCCyclone {
    /** Written last into a finished directory; holds the stamp of the archive it came from. */
    public static final String DONE_FLAG = ".ucdone";

    /**
     * Unpacks the archive into target unless target already holds it (same stamp) and force is
     * off. The type names the archive format: "zip" (or empty) goes to the JDK, "7z" to Commons
     * Compress. A broken archive throws and leaves no directory behind.
     */
    public static boolean decompress(Context context, String type, String path, long length, long lastModified, File archive, File target, boolean force, int mode) {
        // The stamp changes whenever the archive's length or modification time changes, so a
        // replaced archive is unpacked again even under the same target.
        String stamp = getFileStampName(length, lastModified);
        File flag = new File(target, DONE_FLAG);
        if (!force && stamp.equals(readFlag(flag))) {
            Log.debug("UCCyclone", "reuse " + target);
            return true;
        }
        // Clearing first drops any files a previous, different archive left behind; the target
        // itself goes too and is recreated below.
        deleteRecursively(target, true, null);
        // mkdirs also returns false when the directory already exists, so only a path that is
        // still not a directory afterwards is an error.
        if (!target.mkdirs() && !target.isDirectory()) {
            throw new RuntimeException("cannot create " + target);
        }
        try {
            if (type == null || type.isEmpty() || "zip".equalsIgnoreCase(type)) {
                unzip(archive, target);
            } else if ("7z".equalsIgnoreCase(type)) {
                un7z(archive, target);
            } else {
                throw new IOException("unsupported archive type " + type);
            }
            // Written only after every entry succeeded; an exception before this leaves no flag,
            // and the catch below removes the partial directory.
            writeFlag(flag, stamp);
            return true;
        } catch (IOException | RuntimeException e) {
            // The unsupported-type IOException thrown inside the try lands here too, so every
            // failure removes the target and surfaces as a RuntimeException carrying the path and
            // the cause.
            deleteRecursively(target, true, null);
            throw new RuntimeException("decompress " + path + " failed: " + e.getMessage(), e);
        }
    }

    private static void unzip(File archive, File target) throws IOException {
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries have no data stream; try-with-resources accepts the null and
                // skips closing it.
                try (InputStream in = entry.isDirectory() ? null : zip.getInputStream(entry)) {
                    extract(target, entry.getName(), entry.isDirectory(), in);
                }
            }
        }
    }

    private static void un7z(File archive, File target) throws IOException {
        try (SevenZFile file = SevenZFile.builder().setFile(archive).get()) {
            for (SevenZArchiveEntry entry = file.getNextEntry(); entry != null; entry = file.getNextEntry()) {
                // Entries without a stream, such as empty files, get a null input, which extract
                // writes as a zero-length file.
                try (InputStream in = entry.isDirectory() || !entry.hasStream() ? null : file.getInputStream(entry)) {
                    extract(target, entry.getName(), entry.isDirectory(), in);
                }
            }
        }
    }

    private static void extract(File target, String name, boolean directory, InputStream in) throws IOException {
        File out = new File(target, name);
        // An entry may not leave the target directory.
        if (!out.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
            throw new IOException("bad entry " + name);
        }
        if (directory) {
            out.mkdirs();
            return;
        }
        // Parent directories are made on demand because an archive need not list a directory entry
        // before its files.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[16384];
            int n;
            // A null stream yields an empty file; otherwise bytes are copied until the stream
            // ends.
            while (in != null && (n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }

    private static String readFlag(File flag) {
        try {
            // Any read failure counts as no flag, so decompress unpacks again instead of reusing
            // the directory.
            return flag.isFile() ? new String(java.nio.file.Files.readAllBytes(flag.toPath()), "UTF-8") : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeFlag(File flag, String stamp) throws IOException {
        try (OutputStream os = new FileOutputStream(flag)) {
            os.write(stamp.getBytes("UTF-8"));
        }
    }

    /** True when dir holds a finished unpacking. */
    public static boolean isDecompressed(File dir) {
        return readFlag(new File(dir, DONE_FLAG)) != null;
    }

    /** The directory name of an archive: its file name and a hash of its path. */
    public static String getDecompressDirName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // Example: "/a/core.7z" gives "core_" plus the path's hash in hex, and ".core" keeps its
        // leading dot. Negative hashes print as unsigned hex, so the name never holds a minus
        // sign, and two archives of the same file name in different folders get different names.
        return name + "_" + Integer.toHexString(path.hashCode());
    }

    public static String getFileStampName(long length, long lastModified) {
        // Both parts are in base 36: length 100 and lastModified 1000 give "2s_rs".
        return Long.toString(length, 36) + "_" + Long.toString(lastModified, 36);
    }

    /**
     * Deletes file and other (either may be null) with everything under them; with deleteSelf
     * off the directories themselves stay, empty.
     */
    public static void deleteRecursively(File file, boolean deleteSelf, File other) {
        for (File f : new File[]{file, other}) {
            if (f == null) {
                continue;
            }
            // listFiles returns null for a plain file or a missing path, so the recursion ends
            // there and only the delete below applies.
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are always deleted themselves; deleteSelf governs only the two
                    // top-level files.
                    deleteRecursively(child, true, null);
                }
            }
            if (deleteSelf) {
                // The boolean result is ignored, so a leftover file raises no error.
                f.delete();
            }
        }
    }
}
