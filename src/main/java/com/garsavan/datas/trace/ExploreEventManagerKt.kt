/*
 * Declares the package's shared log tag and a file-private Gson instance.
 */
@file:JvmName("ExploreEventManagerKt")

package com.garsavan.datas.trace

import com.google.gson.Gson

internal const val TAG = "ExploreEventManager"
private val gson = Gson()
