package com.alibaba.ut.abtest.bucketing.feature;

/**
 * 特征处理服务实现
 *
 */
public class FeatureServiceImpl implements FeatureService {
}
