/*
 * Portrait video controller that extends BaseVideoViewController, adding only an empty companion
 * object.
 */
package com.garsavan.biz.uikit.ui.video

import com.alibaba.pictures.videobase.controller.BaseVideoViewController

class PortraitVideoViewController : BaseVideoViewController() {

    companion object

}
