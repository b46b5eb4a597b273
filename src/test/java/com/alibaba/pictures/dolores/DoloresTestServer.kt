/*
 * A local HTTP test server for the Dolores tests, together with the DoloresBusiness setup they
 * need. Each request is recorded as a Seen in arrival order and answered by the swappable answer
 * lambda, which is given the Seen and the 1-based request count. The init block replaces the
 * DoloresBusiness statics, so building a server resets any state left by an earlier test. Signer
 * stands in for request signing and turns a 420 status into a path block. await pumps the
 * Robolectric main looper until a callback fires or ten seconds pass.
 */
package com.alibaba.pictures.dolores

import android.os.Looper
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.business.ISignRequestInterceptor
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import anetwork.channel.Response
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** What the server saw of one request. */
data class Seen(val method: String, val query: String?, val body: String, val headers: Map<String, String>)

/**
 * An HTTP server on 127.0.0.1 whose answer is computed by [answer] from what was sent, and
 * DoloresBusiness set up the way the app's start-up does.
 */
class DoloresTestServer(var answer: (Seen, Int) -> Pair<Int, String>) : AutoCloseable {
    val seen = CopyOnWriteArrayList<Seen>()
    /**
     * Port 0 lets the system choose a free port, and a backlog of 0 takes the system default; base
     * reads the chosen port back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex: HttpExchange ->
            val s = Seen(ex.requestMethod, ex.requestURI.rawQuery, ex.requestBody.readBytes().toString(Charsets.UTF_8),
                ex.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() })
            // Added before answer is called, so seen.size counts this request too: the first
            // request gets n = 1.
            seen += s
            val (code, body) = answer(s, seen.size)
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // The length is that of the UTF-8 bytes, not of the string; use closes the body, which
            // completes the exchange.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * Declared after server, so the server is already created and bound when the port is read.
     */
    val base = "http://127.0.0.1:${server.address.port}"

    init {
        DoloresBusiness.instance = DoloresBusiness().apply { context = RuntimeEnvironment.getApplication() }
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.sharedMap = ConcurrentHashMap()
        DoloresBusiness.loginDelegate = null
        DoloresBusiness.signRequestInterceptor = Signer()
    }

    override fun close() = server.stop(0)

    /** Signs what is sent; a 420 answer blocks the path for a minute through limitReqAction. */
    class Signer : ISignRequestInterceptor {
        // The "sign" value is the method and the params hashCode joined by a colon, which
        // getPutsParamsInQueryAndPostInBodyHonouringAnnotations recomputes from the form body.
        override fun sign(apiName: String, method: String, params: String) =
            mapOf("sign" to "$method:${params.hashCode()}", "t" to "1")

        override fun onError(doloresResponse: DoloresResponse<*>) {}

        // Returns true only for 420, after setting the block to end one minute from now; every
        // other status gives false.
        override fun checkResponse(doloresKernel: DoloresKernel<*>, limitReqAction: (Long) -> Unit, zcealResponse: Response): Boolean {
            if (zcealResponse.statusCode != 420) return false
            limitReqAction(System.currentTimeMillis() + 60_000)
            return true
        }
    }

    companion object {
        /** Runs the main looper until the result's success or fail callback fires. */
        fun <T> await(result: AsyncResult<T>): Any? {
            // NONE tells "no callback yet" apart from a callback that delivered null.
            var out: Any? = NONE
            result.success { out = it }
            result.fail { out = it }
            val end = System.currentTimeMillis() + 10_000
            // Callbacks are posted to the main looper, which Robolectric only runs when idled
            // here; after the ten-second timeout, NONE itself is returned.
            while (out === NONE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return out
        }

        private val NONE = Any()
    }
}
