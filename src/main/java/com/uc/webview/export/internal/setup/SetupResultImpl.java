/*
 * Holds two path strings of a setup result as plain public fields, which other code sets and
 * reads.
 */
package com.uc.webview.export.internal.setup;

/** A setup result that names the core directory it set up and the archive it came from. */
public class SetupResultImpl extends SetupResult {
    public String localDir;
    public String decFile;
}
