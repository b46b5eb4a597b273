/*
 * Carries a setup failure as an unchecked exception with an int code, so it can pass through
 * Callable and ValueCallback paths without being declared.
 */
package com.uc.webview.export.internal.setup;

/** A failure of a setup task, with the kernel setup's error code (0 when it wraps another failure). */
public class UCSetupException extends RuntimeException {
    private final int errCode;

    public UCSetupException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public UCSetupException(int errCode, Throwable cause) {
        super(cause);
        this.errCode = errCode;
    }

    public UCSetupException(Throwable cause) {
        // Wrapping keeps the cause's toString as the message; code 0 marks a wrapped failure,
        // which is how SetupStep.dispatch builds it.
        this(0, cause);
    }

    public int errCode() {
        return errCode;
    }
}
