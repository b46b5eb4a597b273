/*
 * Declares a class with no fields or methods, holding no state.
 */
package com.alibaba.verificationsdk.utils;

public class FileUtil {
}
