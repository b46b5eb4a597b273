/*
 * Concrete layer that adds nothing to BaseLayer.
 */
package com.alibaba.pictures.videobase.layer

class PlayUILayer : BaseLayer()
