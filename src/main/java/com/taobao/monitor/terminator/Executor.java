/*
 * Declares an empty public interface with no methods to implement.
 */
package com.taobao.monitor.terminator;

public interface Executor {
}
