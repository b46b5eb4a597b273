package com.alibaba.ut.abtest.internal.debug;

/**
 * 实际的上报记录
 *
 */
public class ReportLog {

	/**
	 * 上报的事件类型
	 */
	public String eventType;

	/**
	 * 上报自定义数据
	 */
	public String eventData;

	/**
	 * 事件名
	 */
	public String eventName;

	/**
	 * 上报时间
	 */
	public long timestamp;
}
