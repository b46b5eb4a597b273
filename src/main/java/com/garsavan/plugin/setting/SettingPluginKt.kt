/*
 * Sets the JVM class name for the log tag used by SettingPlugin.
 */
@file:JvmName("SettingPluginKt")

package com.garsavan.plugin.setting

internal const val TAG = "SettingPlugin"
