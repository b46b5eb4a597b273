/*
 * Declares no members, so it serves only as a type name.
 */
package com.taobao.monitor.terminator.ui;

public interface UiErgodic {


}
