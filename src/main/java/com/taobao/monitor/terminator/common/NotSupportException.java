/*
 * Unchecked exception with no message, thrown where an event kind has no handling.
 */
package com.taobao.monitor.terminator.common;

/**
 * An event kind the stage model does not take.
 */
public class NotSupportException extends RuntimeException {
    public NotSupportException() {
    }
}
