/*
 * Exercises the KVPreference property delegate with Cornerstone's application set. Values written
 * through one Holder are read back by a new Holder, so storage is keyed by name, not by instance.
 * An entry given an expiry reads as its default once that time has passed.
 */
package com.garsavan.datas

import com.alibaba.pictures.cornerstone.Cornerstone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class KVPreferenceTest {
    class Profile {
        var nick: String = ""
        var level: Int = 0
    }

    private class Holder {
        /**
         * A bean value. The second holder sees both fields, so the whole object is stored rather
         * than a reference.
         */
        var profile: Profile by KVPreference("profile", Profile())
        var visits: Int by KVPreference("visits", 0)
        /**
         * Expires 1000 ms after it is set. The test sleeps 1100 ms, which is 100 ms past that.
         */
        var token: String by KVPreference("token", "", expireDuration = 1000, expireTimeUnit = TimeUnit.MILLISECONDS)
    }

    @Before
    fun setUp() {
        Cornerstone.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun storesPlainValuesAndBeansAcrossHolders() {
        Holder().apply {
            visits = 3
            profile = Profile().apply { nick = "ann"; level = 2 }
        }
        // A separate instance, so these reads can only be answered from storage.
        val again = Holder()
        assertEquals(3, again.visits)
        assertEquals("ann", again.profile.nick)
        assertEquals(2, again.profile.level)
    }

    @Test
    fun expiredValueFallsBackToDefault() {
        val holder = Holder()
        holder.token = "abc"
        assertEquals("abc", holder.token)
        Thread.sleep(1100)
        assertEquals("", holder.token)
    }
}
