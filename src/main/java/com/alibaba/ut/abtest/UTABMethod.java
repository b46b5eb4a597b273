/*
 * Two delivery modes; ABContext holds Pull until initialize sets another.
 */
package com.alibaba.ut.abtest;

/**
 * How experiment data reaches the device: pulled on demand or pushed.
 */
public enum UTABMethod {
    Pull,
    Push
}
