/*
 * Callback for a request's raw response string or its ErrorCode failure code.
 */
package com.cydevex.popcorn.net.base;

public interface IRequestListener {
    void onSuccess(String responseResult);

    void onFailure(int errorCode);
}
