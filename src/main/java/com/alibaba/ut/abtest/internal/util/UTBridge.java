/*
 * Declares an empty final class with no members.
 */
package com.alibaba.ut.abtest.internal.util;

public final class UTBridge {
}
