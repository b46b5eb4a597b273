/*
 * Tells the player whether a source string is a URL or an id.
 */
package com.alibaba.pictures.videobase.player

/**
 * What a video source names: a playable URL, or a video id the player resolves.
 */
enum class SourceType {
    URL,
    VID,
}
