/*
 * Carries raw HTTP response data and lazily parses rawBytes into jsonBody on its first read.
 */
package com.alibaba.pictures.dolores.response

import com.alibaba.pictures.dolores.log.logError
import org.json.JSONObject
import java.nio.charset.Charset

class HttpUrlResponse {
    /**
     * Volatile so a thread reading jsonBody sees parsed set by another thread without locking.
     */
    @Volatile
    var parsed = false

    var jsonBody: JSONObject? = null
        get() = {
            if (field == null && !parsed) {
                val charset = Charset.forName("UTF-8")
                if (!parsed) {
                    //多线程下的Double Check
                    synchronized(this@HttpUrlResponse) {
                        if (!parsed) {
                            rawBytes?.let {
                                try
                                {
                                    // Bytes are decoded as UTF-8 regardless of contentType.
                                    field = JSONObject(String(it, charset))
                                } catch (e: Exception)
                                {
                                    logError("HttpUrlResponse", "parseJsonByte:" + e.message)
                                }
                            }
                            // Set even when rawBytes is null or parsing fails, so later reads
                            // return null without retrying.
                            parsed = true
                        }
                    }
                }
            }
            field
        }()

    var rawBytes: ByteArray? = null

    var headers: Map<*, *>? = null

    var statusCode: Int? = null

    var contentType: String? = null

    var useCache: Boolean? = null

    var hasError: Boolean? = false

    var hasCookie: Boolean? = false
}
