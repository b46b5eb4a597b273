/*
 * Declares an empty interface with no constants or methods.
 */
package com.garsavan.basic.utils.blankj.constant;

public interface CacheConstants {
}
