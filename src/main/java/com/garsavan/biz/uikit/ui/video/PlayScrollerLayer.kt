package com.garsavan.biz.uikit.ui.video

import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.core.content.ContextCompat
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.videobase.layer.BaseLayer
import com.garsavan.biz_uikit.R

/**
 * 自定义的滑动条Layer.
 */
class PlayScrollerLayer : BaseLayer(), OnSeekBarChangeListener {

    private lateinit var mSeekBar: SeekBar

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // The thumb is set on the seekBar passed in; a null seekBar is skipped. Start and
        // stop set the same drawable.
        seekBar?.thumb = ContextCompat.getDrawable(AppInfoProxy.getApplication(), R.drawable.video_seekbar_thumb)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.thumb = ContextCompat.getDrawable(AppInfoProxy.getApplication(), R.drawable.video_seekbar_thumb)
    }

    companion object

}
