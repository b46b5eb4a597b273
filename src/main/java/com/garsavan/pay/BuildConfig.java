package com.garsavan.pay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
