package com.efs.sdk.base;

/**
 * Wpk变量配置
 */
@SuppressWarnings("JavaDoc")
public class WPKConfig {

    /**
     * 是否开启日志
     */
    public boolean logEnabled = false;
    /**
     * 用户ID
     */
    public String userId;
}
