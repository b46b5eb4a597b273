/*
 * Socket events that RemoteChannel handles: open, text message, close with a code, and error.
 */
package com.taobao.android.riverlogger.remote;

interface WebSocketCallback {
    void onOpen();

    void onMessage(String message);

    void onClose(int code, String reason);

    void onError(String message);
}
