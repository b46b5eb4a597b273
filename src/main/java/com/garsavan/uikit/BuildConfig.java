package com.garsavan.uikit;

public final class BuildConfig {
}
