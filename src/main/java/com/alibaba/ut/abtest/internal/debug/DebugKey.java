package com.alibaba.ut.abtest.internal.debug;

/**
 * 调试的Key
 *
 */
public class DebugKey {

	/**
	 * key
	 */
	public String key;

}
