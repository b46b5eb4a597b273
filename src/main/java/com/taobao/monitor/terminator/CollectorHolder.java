/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.monitor.terminator;

public class CollectorHolder {
}
