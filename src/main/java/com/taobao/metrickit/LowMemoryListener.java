/*
 * Declares no callbacks and only holds an annotation that may mark parameters alone and is kept in
 * source only.
 */
package com.taobao.metrickit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface LowMemoryListener {
    @Documented
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @interface LowMemoryType {
    }
}
