/*
 * Verifies that a NetProxyObserver attached to an activity lifecycle reacts to a connectivity
 * broadcast reporting no active network. It does so by setting the data-refresh flag on the
 * IMSLazyState found through ServiceLoader. Utils is initialised first so utilcode-based code has
 * the application.
 */
package com.garsavan.common.network.proxycheck

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import java.time.Duration
import java.util.ServiceLoader
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetProxyObserverTest {

    @Test
    fun losingTheNetworkFlagsDataForRefresh() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val state = ServiceLoader.load(IMSLazyState::class.java).first()
        // Starts from false, so a true result shows the broadcast set the flag.
        state.setDataNeedRefresh(false)
        // as MainActivity observes it
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().lifecycle.addObserver(NetProxyObserver())
        // Lets work queued during activity setup run before the broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle()

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is how the loss of connection is presented.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Runs main-looper work scheduled up to two seconds ahead, which covers any delay before
        // the flag is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(state.isDataNeedRefresh())
    }
}
