package com.youku.arch.v3.core

/**
 * Position of an item in the page: module, component and item index.
 */
data class Coordinate(val modulePos: Int, val componentPos: Int, val itemPos: Int)
