/*
 * Flutter page fragment that keeps the engine's plugins bound to whichever fragment is visible. It
 * attaches itself on create, on show and on resume, and detaches on hide and on pause, but resume
 * and pause act only when state is not saved. A result from Flutter goes to onResultCallback, then
 * the navigation back stack is popped. A fragment result under REQUEST_CLOSE_FLUTTER_FRAGMENT with
 * close_fragment set can also pop it. On create it publishes the page URL as an event, and on
 * resume it adjusts the system bar appearance by SDK level.
 */
package com.garsavan.flutter

import android.os.Build
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.ali.ha.datahub.DataHub
import com.blankj.utilcode.util.LogUtils
import io.flutter.embedding.engine.FlutterEngine

open class BaseFlutterFragment : FlutterBoostFragment() {
    private val tag: String = "BaseFlutterFragment"

    companion object{
        /**
         * 默认key,什么都不做
         */
        const val defaultFlag = 0
    }
    /**
     * 回传回调
     */
    var onResultCallback: ((Map<String,Any?>)->Unit)? = null
    private var utPageName:String? = null
    /**
     * Adds the automatic back-press flag to the arguments the cached-engine builder already
     * creates.
     */
    class CacheBuilder(private val shouldAutomaticallyHandleOnBackPressed: Boolean):CachedEngineFragmentBuilder(BaseFlutterFragment::class.java){
        override fun createArgs(): Bundle {
            val bundle = super.createArgs()
            bundle.putBoolean("should_automatically_handle_on_back_pressed", shouldAutomaticallyHandleOnBackPressed)
            return bundle
        }
    }

    /**
     * A NullPointerException from the superclass lookup becomes null, which the null checks in
     * onHiddenChanged, onResume and detachFromPlugins then handle.
     */
    override fun getFlutterEngine(): FlutterEngine? {
        return try {
            super.getFlutterEngine()
        } catch (e:NullPointerException){
            e.printStackTrace()
            null
        }
    }

    override fun onResultReceived(map: Map<String, Any?>) {
        onResultCallback?.invoke(map)
        // The callback runs before the pop, so the receiver gets the map while this fragment is
        // still on the back stack.
        findNavController().popBackStack()
    }

    override fun onFlutterReady() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plugins are attached here during creation, before the first resume.
        GeneratedPluginRegistrant.attachFragmentToPlugins(flutterEngine,this)
        arguments?.let {
            try {
                // A lookup failure is logged and leaves utPageName null. A missing key yields the
                // text "null", because the value goes through a string template.
                utPageName = "${urlParams["utPageName"]}"
            }catch (e:Exception){
                LogUtils.eTag(tag,e.message)
            }

        }


        val event = HashMap<String, Any?>()
        // The published event carries only the page URL, under the key pagename.
        event["pagename"] = url

        setFragmentResultListener(REQUEST_CLOSE_FLUTTER_FRAGMENT) { requestKey, bundle ->
            when (requestKey) {
                REQUEST_CLOSE_FLUTTER_FRAGMENT -> {
                    if (bundle.getBoolean("close_fragment")) {
                        // Skips the pop when the fragment is already being removed.
                        if (!isRemoving) {
                            findNavController().popBackStack()
                        }
                    }
                }
            }

        }

        // The event map is published once for each onCreate.
        DataHub.getInstance().publish(event)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // 解绑通道
            detachFromPlugins()
        } else {
            // 绑定插件
            flutterEngine?.let {
                GeneratedPluginRegistrant.attachFragmentToPlugins(it,this)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        val message = "onPause hash code :${this.hashCode()}"
        LogUtils.dTag(tag, message)
        // If state is already saved, the plugins stay attached; only an ordinary pause detaches
        // them.
        if (!isStateSaved) {
            // 解绑通道
            detachFromPlugins()
        }

    }

    /**
     * Clears only the plugin fragment references that point at this fragment and leaves references
     * to other fragments intact. An exception on one plugin is printed, and the remaining plugins
     * are still processed.
     */
    private fun detachFromPlugins(){
        if (flutterEngine == null) {
            return
        }
        GeneratedPluginRegistrant.initialized // 触发 GeneratedPluginRegistrant 类加载
        if (flutterEngine != null) {
            val plugins = GeneratedPluginRegistrant.plugins
            if (plugins != null && plugins.isNotEmpty()) {
                plugins.forEach {
                    try {
                        if (it.fragment != null && it.fragment == this) {
                            it.fragment = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val message = "onResume hash code :${this.hashCode()}"
        LogUtils.dTag(tag, message)
        // Uses the same saved-state condition as onPause, so detach and reattach stay paired.
        if (!isStateSaved) {
            // 恢复之前重新绑定插件
            flutterEngine?.let {
                GeneratedPluginRegistrant.attachFragmentToPlugins(it,this)
            }
        }

        // On API 29 and lower, light bar icons are applied 200 ms later, and only if the view
        // still exists by then.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            view?.postDelayed({
                activity?.let {
                    val window = it.window
                    val windowInsetsController = WindowCompat.getInsetsController(window, view?:return@postDelayed)
                    windowInsetsController.isAppearanceLightStatusBars = true
                    windowInsetsController.isAppearanceLightNavigationBars = true
                }
            }, 200)
        }
        activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.window.apply {
                    // Both SDK checks include API 29, so on that level this runs as well as the
                    // delayed icon change.
                    isStatusBarContrastEnforced = false
                }
            }
        }


    }

}
