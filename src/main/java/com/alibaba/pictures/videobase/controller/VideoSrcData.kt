package com.alibaba.pictures.videobase.controller

interface VideoSrcData {
    /**
     * The URL of the video source; null when it has none.
     */
    val videoSrcUrl: String?
}
