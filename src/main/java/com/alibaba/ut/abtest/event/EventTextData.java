/*
 * Plain text payload, such as JSON, carried in Event.data.
 */
package com.alibaba.ut.abtest.event;

/**
 * 事件传送的字符串数据
 * 
 */
public class EventTextData {
    public String text;
}
