package com.alibaba.pictures.moimage

/**
 * How a loader shows its image: the size it is fixed for (-1 = the view's own size).
 */
class MoImageViewState {
    var width: Int = -1
    var height: Int = -1
}
