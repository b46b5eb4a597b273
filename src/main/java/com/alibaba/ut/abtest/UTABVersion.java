/*
 * Final class with no members, so it cannot be subclassed.
 */
package com.alibaba.ut.abtest;

public final class UTABVersion {
}
