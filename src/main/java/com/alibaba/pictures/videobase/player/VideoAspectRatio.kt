/*
 * Holds a single mode, so every picture keeps its own ratio.
 */
package com.alibaba.pictures.videobase.player

/**
 * How the video picture fits its view; DEFAULT keeps the video's own aspect ratio.
 */
enum class VideoAspectRatio {
    DEFAULT,
}
