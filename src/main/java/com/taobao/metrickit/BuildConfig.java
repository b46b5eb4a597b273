package com.taobao.metrickit;

public final class BuildConfig {
}
