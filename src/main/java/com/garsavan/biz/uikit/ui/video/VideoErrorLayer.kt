/*
 * Video layer that inherits all behavior from BaseLayer, adding nothing.
 */
package com.garsavan.biz.uikit.ui.video

import com.alibaba.pictures.videobase.layer.BaseLayer

class VideoErrorLayer : BaseLayer()
