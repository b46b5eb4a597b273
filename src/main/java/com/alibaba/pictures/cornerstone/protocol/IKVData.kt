/*
 * Read each key with the getter that matches its put. LocalKVImpl keeps doubles as long bits, so
 * getLong on a double key returns bits, not the value.
 */
package com.alibaba.pictures.cornerstone.protocol

/**
 * A key-value store (see LocalKVImpl). Getters return the default when the key is absent.
 */
interface IKVData {
    fun getString(key: String, defaultValue: String?): String?
    fun getInt(key: String, defaultValue: Int): Int
    fun getFloat(key: String, defaultValue: Float): Float
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getLong(key: String, defaultValue: Long): Long
    fun getDouble(key: String, defaultValue: Double): Double
    fun putString(key: String, value: String?)
    fun putInt(key: String, value: Int)
    fun putFloat(key: String, value: Float)
    fun putBoolean(key: String, value: Boolean)
    fun putLong(key: String, value: Long)
    /**
     * Read back only with getDouble.
     */
    fun putDouble(key: String, value: Double)
    fun remove(key: String)
}
