/*
 * Class with no fields or methods beyond the default constructor.
 */
package com.taobao.metrickit;

public class MetricKitPropertyManager {
}
