/*
 * Turns the raw string callbacks into typed ones. Each raw callback is posted to an internal
 * Handler, which parses a success body with fastjson into clazz or maps a failure code to its
 * ErrorCode message. The Handler is built with the no-argument constructor, so it binds to the
 * Looper of the thread that creates the listener. The listener must therefore be created on a
 * Looper thread, and the typed callbacks run there whichever thread calls the raw ones.
 */
package com.cydevex.popcorn.net.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public abstract class PopcornRequestListener<T> implements IRequestListener {

    /**
     * Target type passed to JSON.parseObject for a successful body.
     */
    private Class<T> clazz;

    public PopcornRequestListener(Class<T> clazz) {
        this.clazz = clazz;
    }

    private Handler mRequestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ErrorCode.ERROR_CODE_NOT_FIND_URL:
                    onFailure(ErrorCode.ERROR_CODE_NOT_FIND_URL, ErrorCode.ERROR_MSG_NOT_FIND_URL);
                    break;
                case ErrorCode.ERROR_CODE_REQUEST_FAILURE:
                    onFailure(ErrorCode.ERROR_CODE_REQUEST_FAILURE, ErrorCode.ERROR_MSG_REQUEST_FAILURE);
                    break;
                case ErrorCode.ERROR_CODE_REQUEST_SUCCESS:
                    try {
                        T t = JSON.parseObject((String) msg.obj, clazz);
                        onSuccess(t);
                    } catch (Throwable e) {
                        onFailure(ErrorCode.ERROR_CODE_RESPONSE_EXCEPTION, ErrorCode.ERROR_MSG_RESPONSE_EXCEPTION);
                    }
                    break;
                case ErrorCode.ERROR_CODE_RESPONSE_EXCEPTION:
                    onFailure(ErrorCode.ERROR_CODE_RESPONSE_EXCEPTION, ErrorCode.ERROR_MSG_RESPONSE_EXCEPTION);
                    break;
                case ErrorCode.ERROR_CODE_REQUEST_EXCEPTION:
                    onFailure(ErrorCode.ERROR_CODE_REQUEST_EXCEPTION, ErrorCode.ERROR_MSG_REQUEST_EXCEPTION);
                    break;
                // Any other code is dropped, and neither typed callback is called.
                default:
                    break;

            }
        }
    };

    @Override
    public void onFailure(int errorCode) {
        mRequestHandler.sendEmptyMessage(errorCode);
    }

    @Override
    public void onSuccess(String responseResult) {
        // A null or empty body cannot be parsed, so it is reported as a response exception.
        if (TextUtils.isEmpty(responseResult)) {
            mRequestHandler.sendEmptyMessage(ErrorCode.ERROR_CODE_RESPONSE_EXCEPTION);
        } else {
            Message msg = mRequestHandler.obtainMessage();
            msg.obj = responseResult;
            msg.what = ErrorCode.ERROR_CODE_REQUEST_SUCCESS;
            mRequestHandler.sendMessage(msg);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int errorCode, String errorMsg);
}
