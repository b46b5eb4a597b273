package com.garsavan.biz_uikit;

public final class BuildConfig {
}
