/*
 * Declares BitmapUtil as a class without members, with unused warnings suppressed.
 */
package com.garsavan.basic.utils

@Suppress("unused")
class BitmapUtil {
}
