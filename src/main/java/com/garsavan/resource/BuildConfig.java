package com.garsavan.resource;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
