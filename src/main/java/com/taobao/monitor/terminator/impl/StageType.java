/*
 * Source-retention marker annotation that declares no members.
 */
package com.taobao.monitor.terminator.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StageType {
}
