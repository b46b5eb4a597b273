/*
 * Singleton holding a private, mutable list of callbacks whose interface declares no members.
 */
package com.garsavan.common.activity

object ActivityResultManager {

    private val callbacks = mutableListOf<ActivityResultCallback>()

    interface ActivityResultCallback {
    }
}
