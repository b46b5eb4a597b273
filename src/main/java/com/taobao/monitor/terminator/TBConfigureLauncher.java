/*
 * Implements the empty Executor interface and has no members itself.
 */
package com.taobao.monitor.terminator;

public class TBConfigureLauncher implements Executor {
}
