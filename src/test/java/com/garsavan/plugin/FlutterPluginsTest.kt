/*
 * Calls each Flutter plugin over its method channel as Dart would, through the FlutterBoost
 * engine's dart executor, and checks the decoded replies and side effects. setUp runs the utils
 * and Cornerstone start-ups and starts Flutter once per process. Tests that need the backend,
 * network, security or payment layers start those themselves. The call helper encodes a
 * MethodCall, pumps the main looper until a reply arrives, and returns the result, or a
 * FlutterException for an error envelope.
 */
package com.garsavan.plugin

import android.content.Intent
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IGalleryLauncherProducer
import java.io.File
import org.robolectric.shadows.ShadowToast
import android.net.Uri
import android.os.Looper
import android.util.Base64
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.Utils
import com.garsavan.basic.currency.CurrencyUtil
import com.garsavan.common.h5windvane.inject.data.HKTLocalStorageDataStore
import com.garsavan.common.network.config.NetConfig
import com.garsavan.network.uploader.IUploaderConfigProvider
import com.garsavan.network.uploader.ImageUploader
import com.garsavan.plugin.router.IFlutterRouter
import com.garsavan.plugin.router.RouterPlugin
import com.garsavan.stg.merchant.startup.CornerstoneStartUp
import com.garsavan.stg.merchant.startup.DoloresStartUp
import com.garsavan.stg.merchant.startup.FlutterStartUp
import com.garsavan.stg.merchant.startup.NetworkStartUp
import com.garsavan.stg.merchant.startup.PayStartUp
import com.alipay.sdk.app.PayTask
import com.garsavan.stg.merchant.startup.SecurityGuardStartUp
import com.garsavan.stg.merchant.startup.UtilsStartUp
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.HKTNetworkChannel
import com.garsavan.account.AccountHost
import com.garsavan.common.account.IMSAccount
import com.garsavan.stg.merchant.startup.startNetworkLayer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.MethodType
import unnamed.RequestOption

/** The Flutter plugins as FlutterStartUp registers them, called the way the Dart side calls them. */
@RunWith(RobolectricTestRunner::class)
class FlutterPluginsTest {
    /**
     * Getters, so each read uses the current application and engine.
     */
    private val pkg get() = Utils.getApp().packageName
    private val dart get() = FlutterBoost.instance().engine.dartExecutor

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        UtilsStartUp().initUtils(app)
        CornerstoneStartUp().initCornerstone(app)
        // the app starts Flutter once per process
        if (FlutterBoost.instance().engine == null) FlutterStartUp().init(app)
    }

    private companion object {
        /**
         * A base64 picture that the photo album test writes into the cache as the user's picks.
         */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }

    /**
     * Thrown when no reply arrives within 20 seconds, so a missing reply is told apart from an
     * error reply.
     */
    private class NoReply : RuntimeException()

    /** A method call from Dart; the decoded reply (a FlutterException for an error reply). */
    private fun call(channel: String, method: String, args: Any? = null): Any? {
        var reply: Result<Any?>? = null
        val message = StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall(method, args))
        /**
         * sendFromDart must accept the message. decodeEnvelope throws FlutterException for an
         * error envelope, so runCatching keeps it as a failed Result instead of throwing on the
         * looper.
         */
        assertTrue(dart.sendFromDart(channel, message) { envelope ->
            reply = runCatching { envelope?.let(StandardMethodCodec.INSTANCE::decodeEnvelope) }
        })
        val end = System.currentTimeMillis() + 20_000
        while (reply == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val answer = reply ?: throw NoReply()
        /**
         * An error reply is returned as the exception object, which tests cast to FlutterException
         * to read its code; a null envelope gives null.
         */
        return answer.exceptionOrNull() ?: answer.getOrNull()
    }

    @Test
    fun configGivesTheAppSettingsAndTheServerTime() {
        @Suppress("UNCHECKED_CAST")
        val data = (call("$pkg.plugin/Config", "getConfig") as Map<String, Any?>)["data"] as Map<String, Any?>
        assertEquals("android", data["platform"])
        assertEquals(NetConfig.getDoloresNetConfig().buildH5BasicUrl(), data["h5Prefix"])
        val time = (call("$pkg.plugin/Config", "getCurrentServerTime") as Map<*, *>)["data"] as Long
        // The server time must be within five seconds of the local clock.
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 5_000)
    }

    @Test
    fun userLoginGoesThroughTheAccountImplementation() {
        val server = BackendServer.start()
        // Login goes through the network layer, so it is started against the local backend before
        // any User call.
        startNetworkLayer(RuntimeEnvironment.getApplication())
        IMSAccount.refreshAccountInfo()
        assertEquals(false, call("$pkg.plugin/User", "isUserLoggedIn"))
        val body = """{"mobile":"13800138031","nationPrefix":"86"}""".toRequestBody("application/json".toMediaType())
        // Requests an SMS code directly from the backend; the smsToken in its reply is passed to
        // login.
        val sent = OkHttpClient().newCall(Request.Builder().url("https://rest-mht.show-site.example/api/sendSmsCode").post(body).build()).execute()
        val smsToken = JSON.parseObject(sent.body!!.string()).getJSONObject("data").getString("smsToken")
        // the Dart side encrypts the number with the Encryption plugin, then logs in with the SMS-login params
        val mobile = call("$pkg.plugin/Encryption", "rsaEncrypt", mapOf("text" to "13800138031")) as String
        val params = mapOf("mobile" to mobile, "nationPrefix" to "86", "smsToken" to smsToken)
        // A wrong code produces an error reply with code LOGIN_FAILED.
        assertEquals("LOGIN_FAILED", (call("$pkg.plugin/User", "login", params + ("smsCode" to "000000")) as FlutterException).code)
        // The backend reports the code it issued for this number, so the second login uses the
        // right one.
        val code = server.lastSmsCode("86", "13800138031")
        assertEquals(true, JSON.parseObject(call("$pkg.plugin/User", "login", params + ("smsCode" to code)) as String)["success"])
        assertEquals("13800138031", IMSAccount.userInfo?.userTel)
        // An argument that is not a map is refused with INVALID_PARAMS.
        assertEquals("INVALID_PARAMS", (call("$pkg.plugin/User", "login", "x") as FlutterException).code)
        IMSAccount.refreshAccountInfo()
        AccountHost.reset()
    }

    @Test
    fun utilsInjectsLocalStorageForTheNextWebPage() {
        call("$pkg.plugin/Utils", "injectLocalStorageOnceWhenWebStarted", mapOf("key" to "token", "value" to "abc"))
        // The plugin keeps the pair in HKTLocalStorageDataStore for the next web page and does not
        // write it into any page now.
        assertEquals("token" to "abc", HKTLocalStorageDataStore.localStoragePair)
    }

    @Test
    fun settingKeepsTheChosenCurrencyAndDefaultsToHkd() {
        // Cleared so the reply reflects what is kept; with nothing chosen it is HKD.
        CurrencyUtil.currentCurrency = null
        assertEquals("HKD", (call("$pkg.plugin/Setting", "currentCurrency") as Map<*, *>)["code"])
        call("$pkg.plugin/Setting", "changeCurrency", mapOf("code" to "CNY", "symbol" to "¥"))
        // Cleared again before reading, so CNY shows that changeCurrency kept the choice.
        CurrencyUtil.currentCurrency = null
        assertEquals("CNY", (call("$pkg.plugin/Setting", "currentCurrency") as Map<*, *>)["code"])
    }

    @Test
    fun routerSwitchesTheMainTab() {
        var tab = -1
        // Replaces the router handler with one that records the index it is given.
        RouterPlugin.routerHandler = object : IFlutterRouter {
            override fun jumpToTab(index: Int) { tab = index }
        }
        // the call is answered, so the Dart side stops waiting
        assertEquals(null, call("$pkg.plugin/Router", "jumpToTabPage", mapOf("index" to 2)))
        assertEquals(2, tab)
    }

    @Test
    fun encryptionGivesTheKeyAndEncryptsWithIt() {
        val key = call("$pkg.plugin/Encryption", "getRSAPublicKey") as String
        assertTrue(key.startsWith("MIGf"))
        val cipher = call("$pkg.plugin/Encryption", "rsaEncrypt", mapOf("text" to "secret")) as String
        // RSA output is as long as the modulus, so 128 bytes means a 1024-bit key.
        assertEquals(128, Base64.decode(cipher, Base64.NO_WRAP).size)
    }

    @Test
    fun paymentGoesToTheCashierWhichAnswersUnpaid() {
        // Without a preset result, the cashier answers 6001.
        PayStartUp().initPay(RuntimeEnvironment.getApplication())
        val args = mapOf("platform" to "alipay", "orderStr" to "app_id=1&biz_content=x")
        assertEquals("6001", (call("com.garsavan.stg.plugin/Payment", "gotoPayment", args) as Map<*, *>)["resultStatus"])
        // Presets the result that the next PayTask returns.
        PayTask.setNextResultForTest(mapOf("resultStatus" to "9000"))
        assertEquals("9000", (call("com.garsavan.stg.plugin/Payment", "gotoPayment", args) as Map<*, *>)["resultStatus"])
        // other platforms are not supported
        assertEquals("-1", (call("com.garsavan.stg.plugin/Payment", "gotoPayment", mapOf("platform" to "card")) as FlutterException).code)
    }

    @Test
    fun photoAlbumPicksUpToMaxCountAndRepliesWithJpegBase64() {
        val app = RuntimeEnvironment.getApplication()
        // Grants every permission the photo plugin lists, so the picker is reached without a
        // prompt.
        shadowOf(app).grantPermissions(*com.garsavan.plugin.photo.permissions)
        var launchedFor = 0
        ActivityResultLauncherManager.galleryLauncherProducer = object : IGalleryLauncherProducer {
            // Records the maxCount the plugin asks for, and returns a launcher that answers
            // immediately.
            override fun getGalleryLauncher(maxCount: Int): ActivityResultLauncher<PickVisualMediaRequest> {
                launchedFor = maxCount
                return object : ActivityResultLauncher<PickVisualMediaRequest>() {
                    override fun launch(input: PickVisualMediaRequest, options: ActivityOptionsCompat?) {
                        // the user picks two pictures; the plugin keeps maxCount of them
                        val pictures = (1..2).map {
                            Uri.fromFile(File(app.cacheDir, "pick$it.png").apply { writeBytes(Base64.decode(PNG, 0)) })
                        }
                        // Delivers the picks as the gallery result synchronously, inside launch.
                        ActivityResultLauncherManager.onGetAlbumLauncherResult(pictures)
                    }
                    override fun unregister() {}
                    override val contract: ActivityResultContract<PickVisualMediaRequest, *>
                        get() = throw UnsupportedOperationException()
                }
            }
        }
        val reply = call("com.garsavan.stg.plugin/Photo", "openPhotoAlbum", mapOf("maxCount" to 1)) as Map<*, *>
        // The plugin asked the launcher for its maxCount of 1.
        assertEquals(1, launchedFor)
        assertEquals(true, reply["success"])
        assertEquals(1, (reply["images"] as List<*>).size)
    }

    @Test
    fun toastShowsTheAppToast() {
        // The toast uses a custom view whose tv_toast_title shows the title.
        call("$pkg.plugin/Toast", "showToast", mapOf("title" to "Saved", "msg" to "Order 7", "type" to 2))
        val toast = ShadowToast.getLatestToast().view!!
        assertEquals("Saved", toast.findViewById<TextView>(com.garsavan.biz_uikit.R.id.tv_toast_title)!!.text.toString())
    }

    @Test
    fun phoneOpensTheDialer() {
        // The call is answered with null.
        assertEquals(null, call("com.garsavan.stg.plugin/Phone", "callPhone", mapOf("phoneNumber" to "+852 1234")))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // The number is percent-encoded in the tel uri: + becomes %2B and the space becomes %20.
        assertEquals(Uri.parse("tel:%2B852%201234"), intent.data)
    }

    @Test
    fun networkChannelFetchesThroughDoloresAndUploadsImages() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        // The channel fetches through Dolores, so the security guard, network and Dolores
        // start-ups run first.
        SecurityGuardStartUp().initSecurityGuard(app)
        NetworkStartUp().initNetwork(app)
        DoloresStartUp().init(app)
        // This channel uses the pigeon codec, which can encode RequestOption.
        val codec = HKTNetworkChannel.codecLazy.value
        val channel = "dev.flutter.pigeon.plugins.HKTNetworkPlugin.fetchRequest"
        fun fetch(api: String, option: RequestOption): Map<*, *> {
            var reply: Any? = null
            // The message is a list of api and option, and the decoded reply is a JSON string.
            dart.sendFromDart(channel, codec.encodeMessage(listOf(api, option))) { reply = codec.decodeMessage(it) }
            val end = System.currentTimeMillis() + 20_000
            while (reply == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return JSON.parseObject(reply as String)
        }

        // A POST to the CSRF token endpoint; its xsrfToken becomes the upload's header next.
        val token = fetch("api/getCsrfToken", RequestOption(methodType = MethodType.POST))
        assertEquals("200", token["code"])

        ImageUploader.configProvider = object : IUploaderConfigProvider {
            override suspend fun getConfig(): Map<String, String> =
                mapOf("X-xsrf-token" to (token["data"] as Map<*, *>)["xsrfToken"] as String)
        }
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
        // The file map holds the bucket, filename and bytes, and the returned url ends with the
        // filename.
        val upload = fetch("api/image/common/upload", RequestOption(mapOf("bucket" to "avatar", "filename" to "a.png", "file" to png)))
        assertTrue((upload["data"] as String).endsWith("a.png"))
        // a name outside the cache directory is refused
        assertEquals("MZ_DEFAULT_ERROR", fetch("api/image/common/upload", RequestOption(mapOf("bucket" to "b", "filename" to "../a", "file" to png)))["msgKey"])
    }
}
