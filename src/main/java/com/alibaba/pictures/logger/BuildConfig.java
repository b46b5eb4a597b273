package com.alibaba.pictures.logger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
