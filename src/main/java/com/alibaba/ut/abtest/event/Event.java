/*
 * Event with a type, used to look up listeners, and an untyped payload.
 */
package com.alibaba.ut.abtest.event;

/**
 * 事件
 * 
 */
public class Event<T> {

    public EventType eventType;

    public Object data;
}
