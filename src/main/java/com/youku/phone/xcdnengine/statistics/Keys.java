/*
 * Holds the string keys used by Statistic and its subclasses: PROJECT is the module name passed to
 * every AppMonitor register and commit call, and the rest name the bizId measure and the
 * dimensions.
 */
package com.youku.phone.xcdnengine.statistics;

public final class Keys {
    /**
     * 项目标识
     */
    public static final String PROJECT = "YKDownloader";
    /**
     * 业务ID
     */
    public static final String BIZ_ID = "bizId";
    /**
     * URL
     */
    public static final String URL = "url";
    /**
     * 版本号
     */
    public static final String VERSION = "version";
    /**
     * 域名
     */
    public static final String DOMAIN = "domain";
    /**
     * 开销
     */
    public static final String COST = "cost";
    /**
     * 错误码
     */
    public static final String ERRCODE = "errCode";
    /**
     * These timing dimensions default to "0" in DownloadEnd and are changed through setTimings.
     */
    public static final String T1 = "t1";
    public static final String T2 = "t2";
    public static final String T3 = "t3";
    public static final String T8 = "t8";
    /**
     * 文件尺寸
     */
    public static final String SIZE = "size";
    /**
     * 速度
     */
    public static final String SPEED = "speed";
    /**
     * 文件名
     */
    public static final String NAME = "name";
}
