/*
 * Abstract base for player controllers that also receive network-state change notifications.
 */
package com.alibaba.pictures.videobase.controller

import com.alibaba.pictures.videobase.utils.NetStateReceiver

abstract class BaseVideoViewController : IPlayerController, NetStateReceiver.OnNetStateChangeListener {

    companion object
}
