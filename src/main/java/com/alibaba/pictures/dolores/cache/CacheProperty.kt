/*
 * An open, empty class with a companion object, ready for subclassing.
 */
package com.alibaba.pictures.dolores.cache

open class CacheProperty {

    companion object
}
