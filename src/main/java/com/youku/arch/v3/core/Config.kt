package com.youku.arch.v3.core

/**
 * What a creator gets: the page context, the data to build from and the element type.
 */
class Config<D>(val context: IContext, val data: D, val type: Int = 0)
