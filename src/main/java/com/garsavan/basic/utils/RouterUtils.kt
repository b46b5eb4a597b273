/*
 * Declares the RouterUtils singleton object, which has no members.
 */
package com.garsavan.basic.utils

object RouterUtils {
}
