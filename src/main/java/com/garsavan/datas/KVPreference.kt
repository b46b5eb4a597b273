/*
 * Provides a property delegate that reads and writes one key in a key-value store. It picks the
 * typed getter or setter from the runtime type of the default or assigned value, and stores any
 * other object as fastjson JSON. With a positive expireDuration, each write also records a
 * deadline under a companion key. Each read first clears both keys once that deadline has passed,
 * so the default comes back.
 */
package com.garsavan.datas

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.impl.LocalKVImpl
import com.alibaba.pictures.cornerstone.protocol.IKVData
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty

class KVPreference<T>(
    private val key: String, private val defaultValue: T,
    private val expireTime: Long = 0, private val expireDuration: Long = 0,
    private val expireTimeUnit: TimeUnit = TimeUnit.SECONDS,
    private val kvProxy: IKVData = LocalKVImpl("img_stg_local_kv_data"),
) {
    /**
     * Companion key holding the absolute expiry deadline in epoch milliseconds.
     */
    private val expiryKey = "$key-expiry"

    companion object {
        private val lazyKvData by lazy {
            LocalKVImpl("img_stg_local_kv_data")
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Locks on the class, so every instance shares one lock regardless of store or key.
        synchronized(KVPreference::class.java) {
            if (expireDuration > 0L) {
                val expiryTime = kvProxy.getLong(expiryKey, -1L)
                val currentTime = System.currentTimeMillis()
                // A missing deadline reads as -1, which any current time exceeds, so the value is
                // cleared.
                if (currentTime > expiryTime) {
                    kvProxy.remove(key)
                    kvProxy.remove(expiryKey)
                }
            }
            // A null default also matches the String? branch, so it is read with getString.
            val value = when (defaultValue) {
                is String? -> kvProxy.getString(key, defaultValue)
                is Int -> kvProxy.getInt(key, defaultValue)
                is Float -> kvProxy.getFloat(key, defaultValue)
                is Boolean -> kvProxy.getBoolean(key, defaultValue)
                is Long -> kvProxy.getLong(key, defaultValue)
                is Double -> kvProxy.getDouble(key, defaultValue)
                // Any other type (a bean such as UserInfo) is stored as its JSON.
                else -> kvProxy.getString(key, null)?.let { JSON.parseObject(it, defaultValue!!::class.java) } ?: defaultValue
            }
            // Only a null result reaches here, for example a String? preference whose default and
            // stored value are both null.
            return if (value == null) {
                throw IllegalStateException("Preference value null cast to T is impossible!!")
            } else {
                @Suppress("UNCHECKED_CAST") value as T
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        synchronized(KVPreference::class.java) {
            with(kvProxy) {
                when (value) {
                    is String? -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Long -> putLong(key, value)
                    is Double -> putDouble(key, value)
                    else -> putString(key, JSON.toJSONString(value))
                }

                // 设置过期时间
                if (expireDuration > 0L) {
                    val now = System.currentTimeMillis()
                    // Example: expireDuration 7 with TimeUnit.DAYS adds 604800000 ms to now.
                    val expirationTimeMillis = expireTimeUnit.toMillis(expireDuration)
                    putLong(expiryKey, now + expirationTimeMillis)
                }
            }
        }

    }
}
