/*
 * Checks awaitUploadResult against BackendServer: an uploaded file can be fetched back byte for
 * byte from the URL returned, and both an unreachable host and a 404 path end in a payload with
 * success false. upload runs the suspend call under runBlocking on its own thread while the test
 * thread idles the main looper, so work posted there can finish; it stops waiting after 20
 * seconds.
 */
package com.garsavan.network.uploader

import android.os.Looper
import backend.BackendServer
import com.alibaba.fastjson.JSON
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageUploaderTest {
    private fun upload(file: File, baseUrl: String = "https://rest-mht.show-site.example/"): String {
        val result = AtomicReference<String>()
        // A separate thread keeps this one free to idle the main looper.
        thread { result.set(runBlocking { awaitUploadResult(baseUrl, "avatar", listOf(file)) }) }
        val end = System.currentTimeMillis() + 20_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get()
    }

    @Test
    fun uploadedImageIsStoredAndItsUrlComesBack() {
        BackendServer.start()
        // Supplies the map the uploader reads from its config provider, here one X-Client pair.
        ImageUploader.configProvider = object : IUploaderConfigProvider {
            override suspend fun getConfig(): Map<String, String> = mapOf("X-Client" to "test")
        }
        // Arbitrary bytes; the test only compares them with what the server gives back.
        val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val file = File.createTempFile("shot", ".png").apply { writeBytes(bytes) }

        val body = JSON.parseObject(upload(file))
        assertEquals("200", body.getString("code"))
        val url = body.getString("data")
        // The data field is a URL serving the stored file; the fetched bytes must equal the
        // upload.
        val fetched = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        assertArrayEquals(bytes, fetched.body!!.bytes())
    }

    @Test
    fun unreachableServerOrAnErrorStatusEndsInTheFixedErrorPayload() {
        // No config provider is installed for this test.
        ImageUploader.configProvider = null
        val file = File.createTempFile("shot", ".png").apply { writeBytes(byteArrayOf(1)) }
        val body = JSON.parseObject(upload(file, "https://127.0.0.1:1/"))
        assertEquals(false, body.getBoolean("success"))

        BackendServer.start()
        val notFound = JSON.parseObject(upload(file, "https://rest-mht.show-site.example/missing/"))
        assertEquals(false, notFound.getBoolean("success"))
    }
}
