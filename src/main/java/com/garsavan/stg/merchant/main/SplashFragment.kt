/*
 * Decides where the app goes at start-up. On each resume it checks a stored privacy consent flag
 * and routes to one of two privacy dialog destinations if that flag is not set. Otherwise it makes
 * sure the SDK is initialized and then calls navigateToTarget. navigateToTarget keeps the splash
 * visible for at least 200 ms from fragment creation, after which navigateByLoginState picks the
 * main page or the login flow. isNavigating is the shared guard that limits the hand-off to one
 * run per fragment instance; it is set before the delay and nothing in this class clears it.
 */
package com.garsavan.stg.merchant.main

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.withNativeRoute
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.common.account.IMSAccount
import com.garsavan.stg.merchant.databinding.FragmentSplashBinding
import com.garsavan.stg.merchant.util.SDKInitializer
import com.garsavan.stg.merchant.viewmodel.SplashViewModel

/**
 * 启动页面 Fragment
 * 负责在App启动时检查用户登录状态并导航到合适的页面
 * 先验证隐私协议，同意后再进行SDK初始化和登录验证
 */
@Graph("splashPage")
class SplashFragment : BaseFragment<SplashViewModel>() {

    // 导航进行中标志
    var isNavigating = false

    /**
     * Lazy, so the binding is inflated on first access from createContentView and then reused for
     * the view's lifetime.
     */
    private val binding: FragmentSplashBinding by lazy {
        FragmentSplashBinding.inflate(layoutInflater)
    }

    // 启动时间记录
    private val startTime = System.currentTimeMillis()

    override val viewModel: SplashViewModel by viewModels()

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun setupViews() {
        Log.d(TAG, "SplashFragment setupViews - 启动页初始化")
        observeViewModel()
    }

    /**
     * The splash has no state of its own; its view model's single events are collected by the base.
     */
    private fun observeViewModel() {
    }

    override fun onResume() {
        Log.d(TAG, "SplashFragment onResume - 开始检查隐私协议状态")
        super.onResume()

        // 避免重复导航
        if (isNavigating) {
            Log.d(TAG, "正在导航中，跳过重复处理")
            return
        }

        // 隐私协议验证流程
        Log.d(TAG, "开始检查隐私协议状态...")
        // The flag is read on every resume, so once it is stored as true the next resume takes the
        // SDK branch; a missing key counts as not agreed.
        val sharedPreferences = requireActivity().getSharedPreferences("Privacy_Preferences", Context.MODE_PRIVATE)
        val hasAgreePrivacy = sharedPreferences.getBoolean("has_agreed_privacy", false)

        if (!hasAgreePrivacy) {
            Log.d(TAG, "用户未同意隐私协议，显示隐私协议弹窗")

            // 根据步骤号导航到对应的隐私协议页面
            val destination = if (privacyDialogStep == 1) {
                "privacyDialogSecond"
            } else {
                "privacyDialogFirst"
            }

            Log.d(TAG, "显示隐私协议弹窗: $destination")
            // privacyDialogStep 1 picks the second dialog and any other value picks the first;
            // launchSingleTop stops a repeated resume from stacking the same dialog on top of
            // itself.
            findNavController().navigate(
                destination,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        } else {
            Log.d(TAG, "用户已同意隐私协议，开始SDK初始化流程")
            Log.d(TAG, "开始SDK初始化流程...")
            // When the SDK is already initialized, navigation starts at once without the callback.
            if (SDKInitializer.isInitialized) {
                Log.d(TAG, "SDK已初始化，直接导航到目标页面")
                navigateToTarget()
            } else {
                // SDK初始化结束后再进行导航
                val onSdkInitComplete = SplashFragmentCallback(this, 0)
                // Success and failure both end in the same callback, so a failed init never blocks
                // start-up; only the log level differs.
                SDKInitializer.initIfNeeded(requireContext()) { success, message ->
                    if (success) {
                        Log.d(TAG, "SDK初始化成功: $message")
                        onSdkInitComplete()
                    } else {
                        Log.e(TAG, "SDK初始化失败: $message")
                        // 失败时也导航到目标页面，让用户可以继续使用应用
                        onSdkInitComplete()
                    }
                }
            }
        }
    }

    /**
     * 导航到目标页面（登录或主页）
     */
    fun navigateToTarget() {
        // Both the direct SDK-ready path and the init callback can reach here, and this check
        // keeps the delayed navigation from being posted twice.
        if (isNavigating) {
            Log.d(TAG, "已经在导航中，跳过重复导航")
            return
        }

        isNavigating = true
        Log.d(TAG, "开始导航到目标页面...")

        // 确保启动页至少显示200ms
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - startTime
        // For example, if the fragment was created 150 ms ago, the remaining time is 50 ms; if it
        // was created 350 ms ago, the remaining time is 0 and the post runs on the next loop turn.
        val remainingTime = if (elapsedTime < 200L) {
            200L - elapsedTime
        } else {
            0L
        }

        Log.d(TAG, "启动页已显示 ${elapsedTime}ms，剩余等待时间 ${remainingTime}ms")

        // 如果已经超过200ms，立即导航；否则等待剩余时间
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        // Posting to the main looper runs the navigation on the UI thread, whichever thread called
        // navigateToTarget.
        handler.postDelayed({
            navigateByLoginState()
        }, remainingTime)
    }

    companion object {
        private const val TAG = "SplashFragment"

        // 隐私协议步骤控制
        @JvmField
        var privacyDialogStep = 0

        /**
         * Static and without any fragment reference, so the delayed post can call it directly;
         * login state is checked when the post runs, not when the delay was scheduled.
         */
        @JvmStatic
        fun navigateByLoginState() {
            Log.d(TAG, "检查用户登录状态并导航...")

            // 检查用户是否已登录
            if (IMSAccount.isLoggedIn()) {
                Log.d(TAG, "用户已登录，导航到主页")
                // 已登录，跳转到主页
                ImsNav.showMainPage()
            } else {
                Log.d(TAG, "用户未登录，导航到登录页")
                // 未登录，跳转到登录页
                ImsNav.showUserLogin()
                NavigatorProxy.newHandler(null).withNativeRoute("userLogin", null).navigate(null)
            }
        }
    }
}
