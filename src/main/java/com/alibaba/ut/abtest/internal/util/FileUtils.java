/*
 * Reads a whole file into a String in a given charset. The private helper loads the bytes and
 * picks one of two read strategies based on the file's reported length. A read that ends before
 * the expected size becomes an EOFException, and the stream is closed on both the success path and
 * the failure path.
 */
package com.alibaba.ut.abtest.internal.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class FileUtils {

    /**
     * The charset is passed to String by its name, so the decoding is the same as for the Charset
     * itself; read errors propagate as IOException.
     */
    public static String readFileToString(File file, Charset encoding) throws IOException {
        byte[] fileContents = readFileToByteArray(file);
        return new String(fileContents, encoding.name());
    }

    /**
     * Returns the full contents as one array; a file that reports zero length is still read, by
     * streaming it.
     */
    private static byte[] readFileToByteArray(File file) throws IOException {
        // A Java array can hold at most Integer.MAX_VALUE elements, so a longer file cannot fit
        // and is rejected before any stream is opened.
        if (file.length() > 2147483647L) {
            throw new IllegalArgumentException("the file is bigger than the largest possible byte array.");
        }

        // A length of zero can also mean the size is not known, so the data is read in 4 KB chunks
        // until read returns -1.
        if (file.length() == 0L) {
            // length unknown: read until the end of the stream
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] data = new byte[4096];

                int count;
                while ((count = in.read(data)) != -1) {
                    bos.write(data, 0, count);
                }

                return bos.toByteArray();
            } finally {
                in.close();
            }
        }

        // The cast is exact because larger lengths were rejected above.
        int fileSize = (int) file.length();
        byte[] contents = new byte[fileSize];
        FileInputStream in2 = new FileInputStream(file);

        try {
            if (fileSize < 0) {
                throw new IndexOutOfBoundsException("len is negative");
            }
            int index = 0;
            // A single read may return fewer bytes than requested, so the loop keeps reading at
            // the current offset until the array is full or the stream ends.
            while (index < fileSize) {
                int count = in2.read(contents, index, fileSize - index);
                // End of stream before fileSize bytes, for example when the file shrank after
                // length() was read, leaves index short and triggers the EOFException below.
                if (count == -1) {
                    break;
                }
                index += count;
            }
            if (index != fileSize) {
                throw new EOFException();
            }
        } catch (Throwable t) {
            // The stream is closed before the original failure is rethrown; an error while closing
            // is only logged, so it never hides that failure.
            try {
                in2.close();
            } catch (IOException closeException) {
                LogUtils.logWarnWithThrowable("FileUtils", "IOException thrown while closing Closeable.", closeException);
            }
            throw t;
        }

        // Reached only on success; the catch block above has already closed the stream on every
        // failure.
        in2.close();
        return contents;
    }
}
