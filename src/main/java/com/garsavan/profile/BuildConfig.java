package com.garsavan.profile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
