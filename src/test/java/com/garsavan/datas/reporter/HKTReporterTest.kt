/*
 * Checks that HKTReporter.create builds an implementation of an annotated interface whose calls
 * become Parameter objects. Each Parameter goes to the reporter class named in @EventReporter. The
 * recording reporter puts them on a shared queue, and the test polls with a five-second timeout so
 * delivery on another thread still counts.
 */
package com.garsavan.datas.reporter

import com.garsavan.datas.reporter.annotations.EventAction
import com.garsavan.datas.reporter.annotations.EventParam
import com.garsavan.datas.reporter.annotations.EventParamExt
import com.garsavan.datas.reporter.annotations.EventReporter
import com.garsavan.datas.reporter.param.Parameter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class RecordingReporter : IReporter {
    override fun report(parameter: Parameter) {
        reported.put(parameter)
    }

    companion object {
        /**
         * Lives in the companion so the reporter instance created from the class and the test read
         * one queue.
         */
        val reported = LinkedBlockingQueue<Parameter>()
    }
}

@EventReporter(clazz = RecordingReporter::class)
@EventAction("page")
interface PageTrace {
    @EventAction("click")
    fun click(@EventParam("id") id: String, @EventParamExt extra: String?)

    fun show(@EventParam("name") name: String)
}

class HKTReporterTest {

    @Test
    fun callsOnAReportingInterfaceReachItsReporterWithActionAndParams() {
        val trace = HKTReporter.create(PageTrace::class.java)
        // The @EventParamExt string is JSON whose keys merge into the params. Its id "overridden"
        // replaces the @EventParam value "buy", and price 12 is added.
        trace.click("buy", """{"price":12,"id":"overridden"}""")
        val click = RecordingReporter.reported.poll(5, TimeUnit.SECONDS)!!
        assertEquals("click", click.action)
        assertEquals(mapOf("id" to "overridden", "price" to 12), click.eventMap)

        trace.show("home")
        val show = RecordingReporter.reported.poll(5, TimeUnit.SECONDS)!!
        // the method has no action of its own: the interface's applies
        assertEquals("page", show.action)
        assertEquals(mapOf("name" to "home"), show.eventMap)
    }
}
