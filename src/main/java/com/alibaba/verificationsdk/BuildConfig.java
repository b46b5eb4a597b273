package com.alibaba.verificationsdk;

public final class BuildConfig {
}
