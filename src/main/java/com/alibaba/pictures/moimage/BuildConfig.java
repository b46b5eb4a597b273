package com.alibaba.pictures.moimage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
