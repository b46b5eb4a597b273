/*
 * Interface with no methods; BlockStackHub implements it.
 */
package com.taobao.metrickit;

public interface IBlockStackHub {
}
