package com.garsavan.biz_common;

public final class BuildConfig {
}
