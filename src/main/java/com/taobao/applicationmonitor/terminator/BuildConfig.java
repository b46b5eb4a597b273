package com.taobao.applicationmonitor.terminator;

public final class BuildConfig {
}
