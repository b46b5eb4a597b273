package com.alibaba.pictures.dolores;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
