package com.taobao.zcachecore;

public final class BuildConfig {
}
