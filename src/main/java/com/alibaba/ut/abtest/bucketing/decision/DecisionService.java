package com.alibaba.ut.abtest.bucketing.decision;

import com.alibaba.ut.abtest.UTABDataListener;

import java.util.List;

/**
 * 分单服务，针对输入的实验对象进行有效性评估，命中选中有效的实验对应的实验组的变量
 *
 */
public interface DecisionService {

    /**
     * 同步方式获取某个实验的变量
     *
     * @param expKey       实验分组Key
     * @param variableKey  变量名
     * @param dataObserver 数据回调
     */
    void getVariation(String expKey, String variableKey, final UTABDataListener dataObserver);

    /**
     * 异步方式取获取某个实验的变量
     *
     * @param expKey       实验分组Key
     * @param variableKey  变量名
     * @param dataObserver 数据回调
     */
    void getVariationAsync(String expKey, String variableKey, final UTABDataListener dataObserver);

    /**
     * 设置实验
     *
     * @param experiments 实验数据
     */
    void setExperiments(List experiments);

    /**
     * 获取客户端设备用户ID
     *
     * @return 用户ID
     */
    String getUserId();

    /**
     * 对合格的实验，发送曝光事件
     */
    void trackDecision(List experiments, long range, String reason);

}
