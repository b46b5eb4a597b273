/*
 * Drives MoImage against a local HttpServer under Robolectric: the Flutter power_image network
 * loader, the ImageView loader when one view is reused, and three Phenix bitmap processors. setUp
 * starts a server on a free port that records every request URI and answers 200 with the same PNG
 * bytes for /poster.png and /slow.png and 404 for any other path; /slow.png holds its answer until
 * slowAnswer is released or ten seconds pass. Loads finish on other threads and report through the
 * main looper, so the helpers idle that looper in a polling loop with a ten-second limit.
 */
package com.alibaba.pictures.moimage

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.os.Looper
import com.alibaba.pictures.phenix.CenterCropProcessor
import com.alibaba.pictures.phenix.CenterInsideProcessor
import com.alibaba.pictures.phenix.FitCenterProcessor
import com.taobao.phenix.bitmap.BitmapProcessor
import android.util.Base64
import com.sun.net.httpserver.HttpServer
import com.taobao.power_image.loader.PowerImageLoader
import com.taobao.power_image.loader.PowerImageResult
import com.taobao.power_image.request.PowerImageRequestConfig
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PowerImageNetworkLoader

/** MoImage set up as the start-up does, serving Flutter's network images (power_image). */
@RunWith(RobolectricTestRunner::class)
class MoImageTest {
    /**
     * The PNG bytes sent for every found path; the flag 0 is Base64.DEFAULT.
     */
    private val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0)
    /**
     * Request URIs with their query, in arrival order; the server's pool threads append to it.
     */
    private val requested = mutableListOf<String>()
    private lateinit var server: HttpServer
    /**
     * Released in the reuse test, so the held /slow.png answer goes out only after the newer load
     * has been shown.
     */
    private val slowAnswer = CountDownLatch(1)

    @Before
    fun setUp() {
        // Port 0 takes any free port; the backend.address property can move the bind address away
        // from 127.0.0.1.
        server = HttpServer.create(InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 0), 0)
        server.createContext("/") { exchange ->
            requested += exchange.requestURI.toString()
            // Blocks only this handler thread; the cached pool set below lets /poster.png be
            // served meanwhile.
            if (exchange.requestURI.path == "/slow.png") slowAnswer.await(10, TimeUnit.SECONDS)
            val found = exchange.requestURI.path in setOf("/poster.png", "/slow.png")
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) png.size.toLong() else -1)
            if (found) exchange.responseBody.write(png)
            exchange.close()
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Sends a "network" request through PowerImageLoader with the given width and height 0, then
     * waits for its callback; returns the result, which is null for a path the server answers with
     * 404.
     */
    private fun request(src: String, width: Int): PowerImageResult? {
        var answer: Result<PowerImageResult?>? = null
        PowerImageLoader.getInstance().handleRequest(PowerImageRequestConfig("network", mapOf("src" to src), width, 0)) {
            answer = Result.success(it)
        }
        val end = System.currentTimeMillis() + 10_000
        // Idling the main looper lets callbacks posted to it run; if no answer comes within ten
        // seconds, the !! below throws.
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return answer!!.getOrThrow()
    }

    @Test
    fun flutterNetworkImagesAreDownloadedAtTheFixedUrl() {
        val app = RuntimeEnvironment.getApplication()
        // With useXcdn off, the urlFixer installed next decides the URL that reaches the server,
        // as the check on requested shows.
        MoImageManager.useXcdn = false
        MoImageManager.init(app, object : IMoImageConfig {})
        MoImageManager.urlFixer = object : IImageUrlFixer {
            // Appends the size, so the server's log shows what the loader passed: width 300 and,
            // for the unknown height, Int.MIN_VALUE.
            override fun fix(url: String?, width: Int, height: Int) = "$url?w=$width&h=$height"
        }
        // Registered under the same "network" type that request() names.
        PowerImageLoader.getInstance().registerImageLoader(PowerImageNetworkLoader(app), "network")
        val base = "http://${server.address.hostString}:${server.address.port}"

        assertNotNull(request("$base/poster.png", 300)!!.bitmap)
        // the shown size reaches the fixer; an unknown size is Int.MIN_VALUE
        assertEquals("/poster.png?w=300&h=${Int.MIN_VALUE}", requested.last())
        // A 404 ends in a null result rather than a bitmap.
        assertNull(request("$base/missing.png", 300))
    }

    @Test
    fun aReusedViewKeepsItsLatestImageWhenAnOlderLoadEndsLater() {
        val app = RuntimeEnvironment.getApplication()
        MoImageManager.init(app, object : IMoImageConfig {})
        val loaded = mutableListOf<String?>()
        MoImageManager.monitor = object : IMoImageViewMonitor {
            override fun onLoadSuccess(url: String?) { loaded += url }
        }
        val base = "http://${server.address.hostString}:${server.address.port}"
        val view = ImageView(app)
        // Two loaders target one view: the slow load starts first, then the poster load replaces
        // it as the view's latest load.
        MoImageLoader(app).apply { uri = Uri.parse("$base/slow.png") }.into(view)
        MoImageLoader(app).apply { uri = Uri.parse("$base/poster.png") }.into(view)
        fun idleUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }
        // poster.png answers at once, so the first drawable is its bitmap while slow.png is still
        // held by the server.
        idleUntil { view.drawable != null }
        val latest = (view.drawable as BitmapDrawable).bitmap
        // Only now does the server answer slow.png; its success must reach the monitor but not the
        // view.
        slowAnswer.countDown()
        idleUntil { loaded.size == 2 }
        // monitor is shared on MoImageManager, so it is cleared before the next test.
        MoImageManager.monitor = null

        // The monitor order proves poster finished first; the same bitmap instance still being
        // shown proves the late slow result was dropped.
        assertEquals(listOf("$base/poster.png", "$base/slow.png"), loaded)
        assertSame(latest, (view.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun processorsCropAndFitToTheTargetSize() {
        // Supplies a fresh bitmap of whatever size and config a processor asks for.
        val pool = BitmapProcessor.BitmapSupplier { w, h, config -> Bitmap.createBitmap(w, h, config) }
        val tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
        // Center crop fills 50 by 50 exactly, trimming the longer side of the 100 by 200 source.
        val cropped = CenterCropProcessor(50, 50).process("k", pool, tall)!!
        assertEquals(50 to 50, cropped.width to cropped.height)
        // Fit center keeps the 1:2 ratio inside 50 by 50: the scale 50/200 = 0.25 gives 25 by 50.
        val fitted = FitCenterProcessor(50, 50).process("k", pool, tall)!!
        assertEquals(25 to 50, fitted.width to fitted.height)
        // a target larger than the picture keeps it as it is
        assertEquals(tall, CenterInsideProcessor(300, 300).process("k", pool, tall))
    }
}
