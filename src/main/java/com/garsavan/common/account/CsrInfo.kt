/*
 * Mutable holder pairing csrToken with expireTime, starting at null and 0.
 */
package com.garsavan.common.account

class CsrInfo {
    var csrToken: String? = null
    var expireTime: Long = 0
}
