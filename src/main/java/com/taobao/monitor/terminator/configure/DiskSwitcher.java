/*
 * Declares an empty switch class with no fields or methods.
 */
package com.taobao.monitor.terminator.configure;

public class DiskSwitcher {
}
