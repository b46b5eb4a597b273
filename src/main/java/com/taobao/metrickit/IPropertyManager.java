/*
 * Interface declaring no methods, so implementing it requires nothing.
 */
package com.taobao.metrickit;

public interface IPropertyManager {
}
