package com.alibaba.pictures.videobase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
