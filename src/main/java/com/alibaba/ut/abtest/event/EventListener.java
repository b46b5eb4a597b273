package com.alibaba.ut.abtest.event;

/**
 * 事件监听器
 * 
 */
public interface EventListener<T> {

    /**
     * 监听到事件并处理
     */
    void onEvent(Event event);

}
