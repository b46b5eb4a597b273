package com.alibaba.ut.abtest;

/**
 * Callback for variation look-ups.
 */
public interface UTABDataListener {
}
