package com.alibaba.ut.abtest.config;

/**
 * ab-sdk配置服务
 *
 */
public interface ConfigService {
    /**
     * sdk是否开启
     *
     * @return true 为开启 false为关闭
     */
    boolean isEnabled();

    /**
     * 是否开启debug模式
     *
     * @return true 为开启 false为关闭
     */
    boolean isDebugMode();

    /**
     * 是否开启白名单
     *
     * @return true 为开启 false为关闭
     */
    boolean isInWhiteList();

    /**
     * 是否实时生效
     *
     * @return true 为开启 false为关闭
     */
    boolean isRealtimeEnabled();

    /**
     * 是否开启某开关
     *
     * @return true 为开启 false为关闭
     */
    boolean isSwitchOn(String switchName);

    /**
     * 是否是预览模式
     *
     * @return true是预览模式
     */
    boolean isPreviewMode();

}
