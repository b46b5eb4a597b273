/*
 * Source-only marker annotation for String values that name a page type.
 */
package com.taobao.monitor.terminator.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageType {
}
