/*
 * Holds a loader's target size and, in the nested RoundingParams, corner and border settings;
 * every field is a plain mutable value with no checks.
 */
package com.alibaba.pictures.moimage

/**
 * How a loader shows its image: the size it is fixed for (-1 = the view's own size).
 */
class MoImageViewState {
    var width: Int = -1
    var height: Int = -1

    /** Rounded corners (or a circle) and a border drawn around the picture. */
    class RoundingParams {
        var radius: FloatArray = FloatArray(8)
        var borderWidth: Float = 0f
        var borderColor: Int = 0
        var roundAsCircle: Boolean = false
    }
}
