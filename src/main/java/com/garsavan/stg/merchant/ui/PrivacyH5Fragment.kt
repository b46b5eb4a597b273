/*
 * Shows an H5 page in a WebView, using a URL and title taken from the fragment arguments, under a
 * title bar whose back action pops the navigation stack. onCreate reads the arguments,
 * onCreateView inflates the layout, and onViewCreated binds the views, configures the WebView,
 * adds a JS bridge and a chrome client, injects a script, and then loads the URL. Because the view
 * fields are lateinit and set only in onViewCreated, the pause, resume and destroy hooks depend on
 * the normal view lifecycle order. The WebView follows the fragment's pause and resume and is
 * destroyed with its view.
 */
package com.garsavan.stg.merchant.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.garsavan.basic.nav.Graph
import com.garsavan.uikit.ui.widget.IMSTitleBar

/**
 * 隐私协议和服务协议查看Fragment
 * 使用WebView加载H5页面，禁用JS权限请求
 */
@Graph("privacyH5")
class PrivacyH5Fragment : Fragment() {

    /**
     * Callers put these keys in the arguments bundle, and both values are read as nullable
     * strings.
     */
    companion object {
        const val ARG_URL = "arg_url"
        const val ARG_TITLE = "arg_title"
    }

    /**
     * Stays null when there are no arguments or the key is absent. In that case nothing is loaded
     * and an error is logged instead.
     */
    private var url: String? = null
    private var title: String? = null
    /**
     * Assigned in onViewCreated. A recreated view gets a fresh WebView, because onDestroyView
     * destroys the previous one.
     */
    private lateinit var webView: WebView
    private lateinit var titleBar: IMSTitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(ARG_URL)
            title = it.getString(ARG_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.garsavan.stg.merchant.R.layout.fragment_privacy_h5,
            container,
            false
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置标题栏
        titleBar = view.findViewById<IMSTitleBar>(com.garsavan.stg.merchant.R.id.layout_title_bar)!!
        titleBar.clickBackCallback = { 
            findNavController().popBackStack() 
        }
        // A null title leaves whatever title the layout already shows.
        title?.let { titleBar.setTitle(it) }

        // 初始化WebView
        webView = view.findViewById<WebView>(com.garsavan.stg.merchant.R.id.webView)!!
        
        // 配置WebView设置
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Together with useWideViewPort, this makes the page honour its viewport meta tag and
            // start zoomed out to fit the screen width.
            loadWithOverviewMode = true
            useWideViewPort = true
            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            builtInZoomControls = true
            displayZoomControls = false
            
            setSupportZoom(true)
            setGeolocationEnabled(false)  // 禁用地理位置请求
            setSupportMultipleWindows(false)  // 禁用多窗口
            // LOAD_DEFAULT uses the cache according to the page's normal HTTP cache headers.
            setCacheMode(WebSettings.LOAD_DEFAULT)
            setAllowFileAccess(false)  // 禁用文件访问
            setAllowContentAccess(false)  // 禁用内容访问
            
            // 设置用户代理，标识自己的应用
            userAgentString = "$userAgentString IMSMerchant/1.0"
        }

        // 添加JavaScript接口，用于安全地处理来自JS的请求
        webView.addJavascriptInterface(object {
            // Page scripts reach this method as window.Android.requestPermission, since only
            // methods annotated with @JavascriptInterface are exposed. It only logs the permission
            // name and returns nothing to the page.
            @JavascriptInterface
            fun requestPermission(permission: String) {
                // 不执行任何操作，阻止所有权限请求
                Log.d("PrivacyH5Fragment", "Blocked permission request for $permission")
            }
        }, "Android")

        // 设置自定义的WebChromeClient来控制权限请求
        webView.webChromeClient = object : WebChromeClient() {
            // Every web permission request, such as camera or microphone, is denied, and a null
            // request is ignored.
            override fun onPermissionRequest(request: PermissionRequest?) {
                // 拒绝所有WebView的权限请求
                request?.deny()
            }
        }

        // 某些网站会通过特定的JS API请求传感器权限，我们需要阻止这些请求
        webView.loadUrl("javascript:" +
            "if (typeof(DeviceMotionEvent) !== 'undefined') {\n" +
            "    DeviceMotionEvent.requestPermission = function() {\n" +
            "        return new Promise(function(resolve, reject) {\n" +
            "            resolve(\"denied\");\n" +
            "        });\n" +
            "    };\n" +
            "    window.addEventListener('devicemotion', function(e) {\n" +
            "        e.preventDefault();\n" +
            "    }, true);\n" +
            "}\n" +
            "\n" +
            "if (typeof(DeviceOrientationEvent) !== 'undefined') {\n" +
            "    DeviceOrientationEvent.requestPermission = function() {\n" +
            "        return new Promise(function(resolve, reject) {\n" +
            "            resolve(\"denied\");\n" +
            "        });\n" +
            "    };\n" +
            "    window.addEventListener('deviceorientation', function(e) {\n" +
            "        e.preventDefault();\n" +
            "    }, true);\n" +
            "}"
        )

        // 加载URL - 确保URL不为空
        url?.let {
            Log.d("PrivacyH5Fragment", "开始加载URL: $it")
            // Runs after the script injection above, as the last step of onViewCreated.
            webView.loadUrl(it)
        } ?: Log.e("PrivacyH5Fragment", "URL为空，无法加载页面")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After destroy the WebView must not be used until onViewCreated assigns a new one.
        webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses WebView activity while the fragment is not in the foreground. onResume undoes
        // this.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }
}
