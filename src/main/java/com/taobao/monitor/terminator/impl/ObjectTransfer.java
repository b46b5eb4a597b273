package com.taobao.monitor.terminator.impl;

/**
 * 数据转换接口
 *
 * @param <O>
 *            原始对象
 * @param <T>
 *            转化对象
 */
public interface ObjectTransfer<O, T> {
}
