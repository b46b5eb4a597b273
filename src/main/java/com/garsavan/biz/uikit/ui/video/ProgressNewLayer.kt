/*
 * Video layer extending BaseLayer with only an empty companion object added.
 */
package com.garsavan.biz.uikit.ui.video

import com.alibaba.pictures.videobase.layer.BaseLayer

class ProgressNewLayer : BaseLayer() {
    companion object

}
