/*
 * Runs HKTTimerSync.refreshSystemTime against the local backend with its clock shifted, then reads
 * timeOffset as local time minus server time. A server 60_000 ms ahead gives about -60_000.
 */
package com.garsavan.common.config

import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HKTTimerSyncTest {
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        // Puts the server clock back so the shift does not carry into later tests.
        server.setClockOffsetMillis(0)
    }

    @Test
    fun offsetIsLocalTimeMinusServerTime() {
        server.setClockOffsetMillis(60_000)
        runBlocking { HKTTimerSync.refreshSystemTime(0L, 0) }
        // The range allows one second either way for the request round trip.
        assertTrue("offset ${HKTTimerSync.timeOffset}", HKTTimerSync.timeOffset in -61_000L..-59_000L)
    }

    @Test
    fun differenceUnderOneSecondCountsAsNone() {
        server.setClockOffsetMillis(300)
        runBlocking { HKTTimerSync.refreshSystemTime(0L, 0) }
        // A 300 ms shift is below one second, so the offset stays 0.
        assertEquals(0L, HKTTimerSync.timeOffset)
    }
}
