/*
 * Extends WVCamera with one static upload-service class shared by all instances; each
 * registerUploadService call overwrites the previous one.
 */
package com.galvemex.android.h5container.api;

import android.taobao.windvane.jsbridge.api.WVCamera;

/**
 * The container's camera plugin, with its own upload service.
 */
public class TMCamera extends WVCamera {
    public static Class<?> tmUploadService;

    public static void registerUploadService(Class<?> service) {
        tmUploadService = service;
    }
}
