/*
 * Declares an empty configuration class with no fields or methods.
 */
package com.taobao.monitor.terminator.configure;

public class Constants {
}
