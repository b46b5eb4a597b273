package com.efs.sdk.base.core.model;

import java.util.HashMap;

/**
 * 数据上报返回结果
 */
public class Result<T> {

    /**
     * 是否成功
     */
    public boolean success;

    /**
     * 返回的内容
     */
    public String message;

    /**
     * 返回code
     */
    public int code;

    /**
     * 返回的附加数据
     */
    public HashMap extras;
}
