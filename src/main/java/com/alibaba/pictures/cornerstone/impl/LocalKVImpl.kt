/*
 * Each call maps straight onto SharedPreferences, and writes use apply, so they return before the
 * data reaches disk.
 */
package com.alibaba.pictures.cornerstone.impl

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.pictures.cornerstone.Cornerstone
import com.alibaba.pictures.cornerstone.protocol.IKVData

/**
 * [IKVData] on the SharedPreferences file [namespace] of [Cornerstone.application], opened on
 * first use. Doubles are stored as their long bits.
 */
class LocalKVImpl(private val namespace: String) : IKVData {
    /**
     * lazy synchronises the first open, so concurrent first reads still open the file once.
     * Cornerstone.application must be set by then, or the lateinit read throws.
     */
    private val sp: SharedPreferences by lazy {
        Cornerstone.application.getSharedPreferences(namespace, Context.MODE_PRIVATE)
    }

    override fun getString(key: String, defaultValue: String?): String? = sp.getString(key, defaultValue)
    override fun getInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)
    override fun getFloat(key: String, defaultValue: Float): Float = sp.getFloat(key, defaultValue)
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)
    override fun getLong(key: String, defaultValue: Long): Long = sp.getLong(key, defaultValue)
    /**
     * The default goes in as its raw bits, so an absent key returns it unchanged; for example, 1.5
     * is kept as the long 4609434218613702656 and read back bit for bit. A key stored with another
     * type makes SharedPreferences throw ClassCastException.
     */
    override fun getDouble(key: String, defaultValue: Double): Double =
        Double.fromBits(sp.getLong(key, defaultValue.toRawBits()))

    /**
     * A null value removes the key, as SharedPreferences defines for putString.
     */
    override fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    override fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    override fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()
    override fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    override fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    /**
     * Stored as a long, so getLong on the same key returns the bits rather than the number.
     */
    override fun putDouble(key: String, value: Double) = putLong(key, value.toRawBits())
    override fun remove(key: String) = sp.edit().remove(key).apply()
}
