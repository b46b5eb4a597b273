// Stand-in for Alibaba SecurityGuard's risk-control actions
// (com.alibaba.wireless.security.open.middletier.fc.FCAction).
package com.alibaba.wireless.security.open.middletier.fc;

public final class FCAction {
    private FCAction() {
    }

    public enum FCMainAction { SUCCESS, FAIL, RETRY, CANCEL, TIMEOUT }

    public enum FCSubAction {
        /** Frequency limit: the caller should wait actionInfo["bx-sleep"] milliseconds. */
        FL(1L),
        /** Refused outright. */
        DENY(2L);

        private final long value;

        FCSubAction(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
