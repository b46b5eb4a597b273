package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 版本工具类
 *
 */
public class VersionUtils {
}
