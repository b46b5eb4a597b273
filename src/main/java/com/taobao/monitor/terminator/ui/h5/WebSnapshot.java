/*
 * Gives read access to the WebDescription captured from a web view.
 */
package com.taobao.monitor.terminator.ui.h5;

public interface WebSnapshot {

    WebDescription getDescription();

}
