/*
 * Holds the directory of one kernel update and a public error field that callers set directly and
 * read back through getError.
 */
package com.uc.webview.export.cyclone.update;

import java.io.File;

/** One kernel update download: where it is unpacked and what went wrong, if anything. */
public class UpdateService {
    private final File updateDir;
    public Throwable error;

    public UpdateService(File updateDir) {
        this.updateDir = updateDir;
    }

    public File getUpdateDir() {
        return updateDir;
    }

    public Throwable getError() {
        return error;
    }
}
