package com.garsavan.network;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
