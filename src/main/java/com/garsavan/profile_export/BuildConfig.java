package com.garsavan.profile_export;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
