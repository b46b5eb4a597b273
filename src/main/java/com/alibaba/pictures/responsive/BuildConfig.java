package com.alibaba.pictures.responsive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
