/*
 * Serializable response with one string field t, null until filled.
 */
package com.alibaba.pictures.dolores.time

import java.io.Serializable

class SyncTimeResponse: Serializable{
    var t: String? = null
}
