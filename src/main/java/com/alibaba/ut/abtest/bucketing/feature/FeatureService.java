package com.alibaba.ut.abtest.bucketing.feature;

/**
 * 特征处理服务
 *
 */
public interface FeatureService {
}
