/*
 * Looks up string settings by group and key, with a caller-supplied default.
 */
package com.alibaba.pictures.cornerstone.protocol

interface ICloudConfig {
    fun getConfigValue(groupName: String, key: String, defaultValue: String): String

    interface OnGroupUpdateListener {
    }
}
