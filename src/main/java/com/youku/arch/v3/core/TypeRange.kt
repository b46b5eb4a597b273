package com.youku.arch.v3.core

/**
 * The inclusive range of element types one registered creator builds.
 */
data class TypeRange(val from: Int, val to: Int)
