/*
 * Reply to the upload: a success flag and data returned as a string.
 */
package com.cydevex.popcorn.net;

/**
 * 上传mtop信息返回
 */
public class MtopInfoUploadResponse {

    public String data;
    public boolean success;
}
