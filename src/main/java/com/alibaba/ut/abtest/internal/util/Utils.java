/*
 * One shared Random, so all callers draw from a single sequence.
 */
package com.alibaba.ut.abtest.internal.util;

import java.util.Random;

public final class Utils {
    public static final Random random = new Random();
}
