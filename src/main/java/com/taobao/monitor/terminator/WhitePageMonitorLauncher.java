/*
 * Declares a launcher class that implements the package's Executor type without adding members.
 */
package com.taobao.monitor.terminator;

public class WhitePageMonitorLauncher implements Executor {
}
