/*
 * Generic result type with no members; UrlAnalyzer implements it for String.
 */
package com.taobao.monitor.terminator.ui;

public interface UiResult<T> {


}
