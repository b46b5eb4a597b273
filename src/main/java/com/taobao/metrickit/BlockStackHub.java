/*
 * Implements IBlockStackHub and declares no members of its own.
 */
package com.taobao.metrickit;

public class BlockStackHub implements IBlockStackHub {
}
