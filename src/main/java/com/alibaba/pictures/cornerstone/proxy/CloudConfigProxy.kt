/*
 * Forwards config reads to a source the app installs.
 */
package com.alibaba.pictures.cornerstone.proxy

import com.alibaba.pictures.cornerstone.protocol.ICloudConfig

/**
 * Reads remote config values from the [cloudConfig] the app installs; without one every read gives
 * its default. [namespace] is the app's config group.
 */
object CloudConfigProxy {
    var namespace: String? = null

    var cloudConfig: ICloudConfig? = null

    /**
     * A null namespace is sent as "", and a null value from the source also falls back to
     * defaultValue. The namespace property is not read here.
     */
    fun getConfig(namespace: String?, key: String, defaultValue: String): String =
        cloudConfig?.getConfigValue(namespace ?: "", key, defaultValue) ?: defaultValue
}
