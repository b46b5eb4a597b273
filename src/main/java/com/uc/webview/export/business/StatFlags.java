/*
 * A bit set of the stages a setup has reached, one bit per enum ordinal; add is synchronized and
 * the value is volatile, so bits set on one thread are seen on others.
 */
package com.uc.webview.export.business;

/** Stage bits of a setup for its statistics: each stage reached sets its bit in value. */
public final class StatFlags {
    public enum SetupStage { SETUP, EXCEPTION, DELETE_FILE_FINISH, SUCCESS }

    public enum DecompressStage { EXCEPTION }

    public volatile long value;

    public synchronized void add(Enum stage) {
        // The bit is the ordinal: SetupStage.SUCCESS has ordinal 3 and sets 8, while stages of
        // different enums with the same ordinal share a bit.
        value |= 1L << stage.ordinal();
    }
}
