/*
 * Checks that a BaseVideoView keeps a long seek and a pause requested before playback starts, and
 * applies both when PlayerListener reports the first real frame. RecordingPlayer never reports
 * playing and logs pause, seek and mute calls in order, so the test can check which of them
 * reached the player and in what order.
 */
package com.alibaba.pictures.videobase

import android.view.View
import com.alibaba.pictures.videobase.player.IMediaPlayer
import com.alibaba.pictures.videobase.view.BaseVideoView
import com.alibaba.pictures.videobase.view.PlayerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseVideoViewTest {
    /** A player that has not started yet and records what it is told. */
    private class RecordingPlayer : IMediaPlayer {
        /**
         * Holds the calls in the order received, as "pause", "seek <ms>" or "muted <bool>".
         */
        val calls = mutableListOf<String>()
        /**
         * Always false, so the view treats the player as not started and defers a pause.
         */
        override fun isPlaying() = false
        override fun seekTo(position: Long) { calls += "seek $position" }
        override fun getBufferPercentage() = 0
        override fun getCurrentPosition() = 0L
        override fun getDuration() = 0L
        override fun getSessionId(): String? = null
        override fun getVideoHeight() = 0
        override fun getVideoView(): View? = null
        override fun getVideoWidth() = 0
        override fun pause() { calls += "pause" }
        override fun setMuted(muted: Boolean) { calls += "muted $muted" }
    }

    @Test
    fun pauseAndLongSeekRequestedBeforeTheVideoStartsAreAppliedOnItsFirstFrame() {
        val view = BaseVideoView(RuntimeEnvironment.getApplication(), null)
        view.seekTo(3000) // short seeks before a player exists are dropped
        assertEquals(-1L, view.pendingSeek)
        // Unlike the 3000 ms seek, this one is kept in pendingSeek, as its reset to -1 after the
        // start shows.
        view.seekTo(8000)
        val player = RecordingPlayer()
        // Attached only after the seek, so the seek can reach the player only through pendingSeek.
        view.videoPlayer = player
        view.pause() // not playing yet: waits for the real start

        // The first real frame applies the deferred pause before the pending seek and then clears
        // both.
        PlayerListener(view).onRealVideoStart()
        assertEquals("pause", player.calls.first())
        assertEquals(true, "seek 8000" in player.calls)
        assertEquals(-1L, view.pendingSeek)
        assertFalse(view.pausePending)
    }
}
