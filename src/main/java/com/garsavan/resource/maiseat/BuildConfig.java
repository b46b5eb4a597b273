package com.garsavan.resource.maiseat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
