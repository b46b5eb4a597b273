/*
 * Declares an OkHttp request body whose writeTo wraps the target sink in an inner CountingSink and
 * then buffers it. CountingSink passes each write on to its delegate before running its own step.
 * Because it is an inner class, it can reach the enclosing body.
 */
package com.garsavan.network.uploader

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody: RequestBody() {

    override fun contentType(): MediaType? {
        throw NullPointerException()
    }

    override fun writeTo(sink: BufferedSink) {
        val countingSink: CountingSink = CountingSink(sink)
        val bufferedSink: BufferedSink = countingSink.buffer()
        throw NullPointerException()
    }

    override fun contentLength(): Long {
        throw NullPointerException()
    }


    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            throw NullPointerException()
        }
    }

}
