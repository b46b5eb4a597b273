/*
 * Builds the value selected by kind each time it is invoked, so it can serve as a lazy initializer
 * or provider for services, repositories, caches and codecs. Most branches construct a fresh
 * object per call, so callers that want a single instance must cache the result themselves. Kinds
 * with no branch, including negative ones, fall through to SaleLimitRepository.
 */
package unnamed

import android.os.Build
import android.util.LruCache
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.internal.NavBackStackEntryImpl
import androidx.savedstate.internal.SavedStateRegistryImpl
import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent
import com.google.gson.Gson
import com.garsavan.account.repo.AccountRepository
import com.garsavan.basic.CoreApplication
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.startup.StartupInitializer
import com.garsavan.basic.startup.StartupManager
import com.garsavan.basic.startup.executor.ExecutorManager
import com.garsavan.basic.startup.manager.StartupCacheManager
import com.garsavan.basic.startup.utils.StartupCostTimesUtils
import com.garsavan.basic.utils.ResponsiveManager
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.state.ResponsivePageStateCache
import com.garsavan.common.account.CsrInfo
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitRepository
import io.flutter.plugin.common.StandardMessageCodec
import java.util.Stack
import java.util.concurrent.Executors
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.MainScope

class ServiceFactory(
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> StandardMessageCodec()
            // Returns HKTNetworkPluginCodec by reference instead of constructing one.
            1 -> HKTNetworkPluginCodec
            2 -> ViewModelLazy.a()
            3 -> NavBackStackEntryImpl.c()
            4 -> NavBackStackEntryImpl.b()
            5 -> SavedStateRegistryImpl.b()
            // Kinds 6 through 10 each produce a new, separate AccountRepository.
            6 -> AccountRepository()
            7 -> AccountRepository()
            8 -> AccountRepository()
            9 -> AccountRepository()
            10 -> AccountRepository()
            11 -> Stack<Any?>()
            12 -> AndroidStartup.createLazyValue()
            13 -> StartupInitializer.createLazyValue()
            14 -> StartupManager.createLazyValue()
            15 -> ExecutorManager.createLazyValue()
            16 -> StartupCacheManager.createLazyValue()
            17 -> StartupCostTimesUtils.createLazyValue()
            18 -> ResponsiveManager()
            19 -> ResponsivePageStateCache()
            20 -> CsrInfo().apply { csr = "" }
            // Each call makes a new coroutine scope on the main dispatcher, and whoever holds it
            // owns its cancellation.
            21 -> MainScope()
            22 -> {
                // AES key read from the security guard's static data store
                var spec: SecretKeySpec? = null
                // Evaluates to null when the manager or its static data store component is absent,
                // or when the lookup throws SecException. In that case no key is built and this
                // branch returns null, so callers must handle null.
                val extraData: String? =
                    try {
                        val instance = SecurityGuardManager.getInstance(CoreApplication.getContext())
                        if (instance != null) {
                            val staticDataStoreComp: IStaticDataStoreComponent? = instance.staticDataStoreComp
                            staticDataStoreComp?.getExtraData("pswd_cypto_key", "")
                        } else {
                            null
                        }
                    } catch (e: SecException) {
                        e.printStackTrace()
                        null
                    }
                // The stored string's UTF-8 bytes become the AES key material directly, with no
                // hashing or length check here.
                val bytes = extraData?.toByteArray(Charsets.UTF_8)
                if (bytes == null) {
                    // A missing value is logged as an error rather than thrown.
                    LogUtils.e("无线保镖获取加密key为null，导致加密失败！！！")
                } else {
                    spec = SecretKeySpec(bytes, "AES")
                }
                spec
            }
            23 -> Gson()
            // Makes a new single-thread pool per call, so its tasks run one at a time in
            // submission order. The pool is not shut down here.
            24 -> Executors.newFixedThreadPool(1)
            // Kinds 25 and 27 give caches of at most 10 entries and kind 26 at most 50. Beyond
            // that, the least recently used entry is evicted.
            25 -> LruCache<Any, Any>(10)
            26 -> LruCache<Any, Any>(50)
            27 -> LruCache<Any, Any>(10)
            28 ->
                if (Build.VERSION.SDK_INT >= 33) {
                    arrayOf("android.permission.READ_MEDIA_IMAGES")
                } else {
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                }
            else -> SaleLimitRepository()
        }
}
