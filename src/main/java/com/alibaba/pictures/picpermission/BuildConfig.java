package com.alibaba.pictures.picpermission;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
