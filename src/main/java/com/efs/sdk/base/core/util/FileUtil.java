/*
 * Small file helpers: read a whole file as UTF-8 text, and close a stream while ignoring errors.
 */
package com.efs.sdk.base.core.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    public static String readFile(File file) throws IOException {
        // Loads the whole file into memory at once.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Errors from close are swallowed, and null is allowed.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
