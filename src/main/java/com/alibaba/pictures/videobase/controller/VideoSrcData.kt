package com.alibaba.pictures.videobase.controller

interface VideoSrcData {
    /**
     * Returns a non-null URL string for the video source.
     */
    fun getVideoSrcUrl(): String
}
