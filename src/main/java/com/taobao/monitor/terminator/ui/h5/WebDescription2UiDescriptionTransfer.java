/*
 * Declares an ObjectTransfer that turns a WebDescription into a String.
 */
package com.taobao.monitor.terminator.ui.h5;

import com.taobao.monitor.terminator.impl.ObjectTransfer;

public class WebDescription2UiDescriptionTransfer implements ObjectTransfer<WebDescription, String> {
}
