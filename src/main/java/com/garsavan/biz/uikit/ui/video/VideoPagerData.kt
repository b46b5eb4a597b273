/*
 * Describes one playable video for a pager: ids, source URL and cover, orientation, pixel height
 * and width, and whether the source is on-demand or live; it is serializable.
 */
package com.garsavan.biz.uikit.ui.video

import com.alibaba.pictures.videobase.controller.VideoSrcData
import com.alibaba.pictures.videobase.player.SourceType
import java.io.Serializable

interface VideoPagerData : VideoSrcData, Serializable {

    /**
     * 播放数据的id
     */
    val id: String

    val videoSrcId: String?

    override val videoSrcUrl: String?

    val videoSrcCover: String?

    val isVerticalVideo: Boolean

    val videoHeight: Int

    val videoWidth: Int

    /**
     * <p> 点播还是直播源类型
     */
    val sourceType: SourceType
}
