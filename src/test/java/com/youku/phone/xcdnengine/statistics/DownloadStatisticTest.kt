/*
 * Commits a start record and then an end record, and reads them back from
 * AppMonitor.Stat.committed, cleared first so only these two entries are checked.
 */
package com.youku.phone.xcdnengine.statistics

import com.alibaba.mtl.appmonitor.AppMonitor
import com.youku.phone.xcdnengine.utils.KVString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** XCDN download records: the engine's "k:v;" timings go into the "end" point of YKDownloader. */
@RunWith(RobolectricTestRunner::class)
class DownloadStatisticTest {
    @Test
    fun startAndEndRecordsAreCommitted() {
        AppMonitor.Stat.committed.clear()
        DownloadStart().apply { setDimension(Keys.URL, "https://cdn.example/a.zip") }.commit()

        // Only t1, t2, t3 and t8 of the parsed pairs go into the end record; it stores 12 and 30
        // as text, and -1 as the error code, which nothing here set.
        val stat = KVString("t1:12;t2:30;t3:5;t8:1;").apply { parsePairs() }
        DownloadEnd().apply {
            setTimings(stat.getValue("t1"), stat.getValue("t2"), stat.getValue("t3"), stat.getValue("t8"))
            setNameAndSize("a.zip", "2048")
        }.commit()

        assertEquals(listOf("${Keys.PROJECT}/start", "${Keys.PROJECT}/end"), AppMonitor.Stat.committed.map { it[0] })
        @Suppress("UNCHECKED_CAST")
        val end = AppMonitor.Stat.committed[1][1] as Map<String, String>
        assertEquals(listOf("12", "30", "a.zip", "-1"), listOf(end[Keys.T1], end[Keys.T2], end[Keys.NAME], end[Keys.ERRCODE]))
    }
}
