package com.garsavan.tracker;

public final class BuildConfig {
}
