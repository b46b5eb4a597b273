/*
 * Callback reporting whether a remote connect succeeded, with a message.
 */
package com.taobao.android.riverlogger;

public interface RVLRemoteConnectCallback {
    void finish(boolean success, String message);
}
