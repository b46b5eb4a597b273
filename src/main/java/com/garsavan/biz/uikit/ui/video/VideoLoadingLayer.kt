/*
 * BaseLayer subclass with no members; all behavior comes from BaseLayer.
 */
package com.garsavan.biz.uikit.ui.video

import com.alibaba.pictures.videobase.layer.BaseLayer

class VideoLoadingLayer : BaseLayer()
