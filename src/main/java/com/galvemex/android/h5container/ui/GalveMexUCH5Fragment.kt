/*
 * Hosts an H5 page in a UC web view inside a fragment, with a title bar, a progress bar,
 * pull-to-refresh and an error view. Arguments are parsed in onCreate and again whenever
 * setArguments runs. onCreateView binds the views, and onActivityCreated installs the web clients,
 * registers the fragment as JS objects and loads the first URL if the fragment is visible;
 * otherwise setUserVisibleHint loads it later. Web client callbacks go to the handleOnPage*
 * methods, which drive progress, title, error view and the listener lambdas. Flags set by the JS
 * bridge are cleared at every page start, so they only apply to the page that set them.
 */
package com.galvemex.android.h5container.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.taobao.windvane.WindVaneSDK
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSONObject
import com.galvemex.android.h5container.R
import com.galvemex.android.h5container.GalveMexH5Container
import com.galvemex.android.h5container.config.GalveMexGlobalConfig
import com.galvemex.android.h5container.config.GalveMexUrlChecker
import com.galvemex.android.h5container.event.GalveMexH5EventDispatcher
import com.galvemex.android.h5container.provider.IH5EventDispatcher
import com.galvemex.android.h5container.provider.IKeyboardHookProvider
import com.galvemex.android.h5container.provider.INavigationBarProvider
import com.galvemex.android.h5container.utils.ActivityStackManager
import com.galvemex.android.h5container.utils.H5Uitls
import com.galvemex.android.h5container.utils.ImageTool
import com.galvemex.android.h5container.utils.LogUtil
import com.galvemex.android.h5container.utils.isValid
import com.galvemex.android.h5container.webview.GalveMexUCWebChromeClient
import com.galvemex.android.h5container.webview.GalveMexUCWebView
import com.galvemex.android.h5container.webview.GalveMexUCWebViewClient
import com.galvemex.android.h5container.widget.H5Progress
import com.galvemex.android.h5container.widget.H5ToolBar
import com.galvemex.android.h5container.widget.TitleBar
import com.galvemex.android.h5container.widget.TransparentNavbarUCHelper
import com.uc.webview.export.WebResourceError
import com.uc.webview.export.WebResourceRequest
import com.uc.webview.export.WebView

/**
 * Serves as the bridge target for the keyboard, navigation bar and event interfaces and answers
 * activity-stack back events. Subclasses can override the client factories, the error handlers and
 * the appear/disappear hooks.
 */
open class GalveMexUCH5Fragment : Fragment(), IKeyboardHookProvider, IH5EventDispatcher,
    ActivityStackManager.IActivityStackBackEvent,
    INavigationBarProvider {

    lateinit var toolbar: H5ToolBar

    lateinit var titleBar: TitleBar

    /**
     * Set to null in onDestroy after doDestory, so every later use goes through a safe call.
     */
    var webView: GalveMexUCWebView? = null
        private set

    private var webContainer: ViewGroup? = null

    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Set true in handleOnPageFinished and false in handleOnPageStarted; setUserVisibleHint reads
     * it so a page that already finished is not loaded again.
     */
    var isLoadSuccess = false
        private set


    /**
     * Each listener lambda is invoked at the end of its handler, after the fragment has updated
     * its own views.
     */
    var pageLoadFinishListener: ((WebView?, String?) -> Unit)? = null

    var pageLoadErrorListener: ((WebView?, Int, String?, String?) -> Unit)? = null

    var pageLoadStartListener: ((WebView?, String?, Bitmap?) -> Unit)? = null

    /**
     * True only when the hidenavbar argument is the string "1"; initView applies it.
     */
    private var needHideTitleBar = false

    /**
     * 通过jsapi设置过透明标题
     */
    private var hasSetTransparentTitleFromBridge = false

    /**
     * 通过jsapi设置过标题
     */
    private var hasSetTitleFromBridge = false

    /**
     * Set through the bridge and reset to false at each page start, so a hook lasts only for the
     * page that asked for it.
     */
    private var hookBackEvent = false

    private lateinit var h5ProgressView: H5Progress

    var url: String? = null

    private var title: String? = null

    /**
     * Changed only when an "rt" argument is present ("1" gives true), so by default the document
     * title is shown.
     */
    private var readTitle = true

    private var enableProgressBar = true

    private var transparentTitleHelper: TransparentNavbarUCHelper? = null

    /**
     * Reads needHideTitleBar and title, so parseArguments must have run first, which onCreate
     * ensures.
     */
    private fun initView(view: View) {

        toolbar = view.findViewById(R.id.toolbar)!!
        titleBar = toolbar.findViewById(R.id.titlebar)!!
        titleBar.updateStyle()
        titleBar.setType(2)
        if (needHideTitleBar)
            hideTitleBar()

        titleBar.setLeftButtonText(getString(R.string.h5_ic_arrow_back))
        titleBar.setLeftButtonListener { activity?.onBackPressed() }
        title?.apply { titleBar.setTitle(this) }


        refreshLayout = view.findViewById(R.id.refresh_layout)!!
        refreshLayout.setColorScheme(android.R.color.holo_red_light)
        // Pull-to-refresh is enabled only when the pullRefresh argument is exactly "YES".
        refreshLayout.setEnabled("YES".equals(arguments?.getString("pullRefresh")))

        refreshLayout.setOnRefreshListener { onRefresh() }
        // Returning true means the child can still scroll up, so when the page is scrolled
        // (realScrollY greater than 0) the swipe scrolls the page instead of refreshing. A missing
        // web view or an exception falls through to false, which lets the refresh start.
        refreshLayout.setOnChildScrollUpCallback { swipeRefreshLayout, view ->
            try {
                webView?.apply { return@setOnChildScrollUpCallback realScrollY() > 0 }
            } catch (e: Exception) {
            }
            return@setOnChildScrollUpCallback false
        }
        webView = view.findViewById(R.id.webview)
        webContainer = view.findViewById(R.id.web_container)
        h5ProgressView = view.findViewById(R.id.horizontal_progress)!!

        h5ProgressView.setNotifier(object : H5Progress.ProgressNotifier {
            override fun onProgressBegin() {

            }

            // Hiding and resetting at the end means the next page start begins from an empty bar.
            override fun onProgressEnd() {
                h5ProgressView.hideAndResetProgress()
            }

        })

        // The non-null assertion means the layout must contain a web view with id webview, or this
        // throws.
        transparentTitleHelper = TransparentNavbarUCHelper(toolbar, webView!!)

        toolbar.setType(2)
        // Only the exact string "false" switches the web view to a software layer; a boolean
        // argument is not checked.
        if (arguments?.getString("hardwareAccelerated") == "false") {
            //关闭硬件加速
            try {
                webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                if (GalveMexGlobalConfig.enableDebug) {
                    Toast.makeText(activity, "关闭硬件加速", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * A null or empty url loads nothing. fromQr may arrive as the string "true" or as a boolean
     * true; a Bundle returns null from getString for a boolean value, so the else branch covers
     * that form, and both forms pass the url through prepareSafeCheckUrl before loading.
     */
    private fun loadInitUrl() {
        if (!url.isNullOrEmpty()) {
            if (arguments?.getString("fromQr", null) == "true") {
                url = GalveMexUrlChecker.prepareSafeCheckUrl(url, true)
            } else {
                if (arguments?.getBoolean("fromQr", false) == true) {
                    url = GalveMexUrlChecker.prepareSafeCheckUrl(url, true)
                }
            }
            webView?.loadUrl(url!!)
        }
    }

    /**
     * The page receives wvBackClickEvent when it has hooked the back key.
     */
    private fun notifyH5BackPressed() {
        this.fireEvent("wvBackClickEvent", null)
    }

    /**
     * 解析Fragment的参数
     */
    private fun parseArguments() {
        url = arguments?.getString("url")
        title = arguments?.getString("title")
        if (title == null) {
            title = arguments?.getString("defaultTitle")
        }
        needHideTitleBar = arguments?.getString("hidenavbar") == "1"
        arguments?.getString("rt")?.run {
            readTitle = this == "1"
        }
        arguments?.apply {
            // A non-empty string decides by equality with "true"; otherwise the boolean form is
            // used. For example, "false" gives false, while a boolean true gives a null string and
            // then getBoolean returns true.
            if (containsKey("showProgress")) {
                val showProgress = arguments?.getString("showProgress")
                enableProgressBar = if (!showProgress.isNullOrEmpty()) {
                    showProgress == "true"
                } else {
                    arguments?.getBoolean("showProgress") == true
                }
            }
        }

    }

    /**
     * 注册各种JsApi
     */
    private fun registerProvider4Bridge() {
        // The same fragment is exposed to page scripts under three names, one for each interface
        // it implements.
        webView?.addJsObject("fragment", this)
        webView?.addJsObject("NavigationBarProvider", this)
        webView?.addJsObject("KeyboardHookProvider", this)
    }

    fun reload() {
        webView?.reload()
    }

    /**
     * 页面出现时回调
     */
    open fun pageAppear() {}

    /**
     * 页面消失时回调
     */
    open fun pageDisappear() {}

    /**
     * When a lateInitHandler is set and the SDK is not yet initialized, it runs here, before
     * onCreateView inflates the web view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //lazy init
        GalveMexH5Container.lateInitHandler?.apply {
            if (!WindVaneSDK.isInitialized()) {
                this.lateInit()
            }
        }
        parseArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(
            R.layout.fragment_galvemex_h5_container_layout,
            container,
            false
        )
        initView(root)
        return root
    }

    /**
     * Clients are installed and JS objects registered before the first load; the load happens here
     * only if the fragment is visible to the user.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupWebView()
        registerProvider4Bridge()
        if (userVisibleHint) {
            loadInitUrl()
        }
    }

    /**
     * The web view is resumed before super, and pageAppear fires only when the fragment is neither
     * hidden nor marked invisible.
     */
    override fun onResume() {
        webView?.onResume()
        super.onResume()
        if (!isHidden && userVisibleHint) {
            pageAppear()
        }
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
        if (!isHidden && userVisibleHint) {
            pageDisappear()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Loads only when the fragment becomes visible, is already shown on screen, and the last load
     * has not finished. The check runs before super updates the hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && isVisible && !isLoadSuccess) {
            loadInitUrl()
        }
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            pageAppear()
        } else {
            pageDisappear()
        }
    }

    /**
     * The web view is torn down and cleared first; an exception from super.onDestroy is caught and
     * printed.
     */
    override fun onDestroy() {
        webView?.apply {
            doDestory()
            webView = null
        }
        try {
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pageDisappear()
        } else {
            pageAppear()
        }
    }

    /**
     * Re-parsing here keeps the fields in step with arguments set after creation.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        parseArguments()
    }

    override fun setHookBackKey(enableHook: Boolean) {
        hookBackEvent = enableHook
    }

    override fun enableHookBackBtn() {
        setHookBackKey(true)
    }


    /**
     * Events are posted only while the web view exists and isValid() returns true.
     */
    override fun fireEvent(type: String?, data: String?) {
        if (webView != null && isValid()) {
            GalveMexH5EventDispatcher.postNotification2Js(webView, type, data)
        }
    }

    /**
     * Global events go to the dispatcher without naming a particular web view.
     */
    override fun fireGlobalEvent(eventName: String?, data: String?) {
        GalveMexH5EventDispatcher.postNotificationToJS(eventName, data)
    }


    override fun isBackHooked(): Boolean {
        return hookBackEvent
    }

    override fun setTransparentTitle(transparentTitle: String?) {
        hasSetTransparentTitleFromBridge = true
        transparentTitleHelper?.apply {
            setTransparentTitle(transparentTitle)
        }
    }

    /**
     * Returns true when the press is consumed. A hooked back key is forwarded to the page;
     * otherwise the result of webView.back() decides, or false when the web view is gone.
     */
    override fun onBackPressed(): Boolean {
        return if (isBackHooked()) {
            notifyH5BackPressed()
            true
        } else {
            webView?.back() ?: false
        }
    }

    /**
     * Wraps the JSON as {"data": ...}; for example {"a":1} becomes {"data":{"a":1}}. Text that is
     * not a JSON object makes org.json throw JSONException. Null passes through as null.
     */
    override fun onPageBackResult(jsonData: String?) {
        val data = if (jsonData != null) {
            val result = org.json.JSONObject()
            result.put("data", org.json.JSONObject(jsonData))
            result.toString()
        } else {
            null
        }
        webView?.setDataOnActive(data)
        fireEvent("wvPopToDataEvent", data)
    }


    /**
     * Clicking the error view reloads the page.
     */
    private fun setupWebView() {
        webView?.apply {
            webChromeClient = createWebViewChromeClient()
            webViewClient = createWebViewClient()
            wvUIModel?.errorView?.setOnClickListener {
                webView?.reload()
            }

            settings?.applyDefaults()
        }
    }

    /**
     * Open factory; the anonymous client forwards each progress value to updateProgress.
     */
    open fun createWebViewChromeClient(): GalveMexUCWebChromeClient = object : GalveMexUCWebChromeClient(requireActivity()) {

        override fun onProgressChanged(webview: WebView?, progress: Int) {
            super.onProgressChanged(webview, progress)
            updateProgress(progress)
        }

    }

    /**
     * Open factory; each callback calls super first and then the matching handle method, which
     * covers both error overloads.
     */
    open fun createWebViewClient(): GalveMexUCWebViewClient = object : GalveMexUCWebViewClient(requireActivity(), true) {

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            handleOnPageFinished(webView, url)
        }

        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(webView, url, favicon)
            handleOnPageStarted(webView, url, favicon)
        }

        override fun onReceivedError(
            webView: WebView?,
            errorCode: Int,
            s: String?,
            failedUrl: String?
        ) {
            super.onReceivedError(webView, errorCode, s, failedUrl)
            handleOnReceivedError(webView, errorCode, s, failedUrl)
        }


        override fun onReceivedError(
            webview: WebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceResponse: WebResourceError?

        ) {
            super.onReceivedError(webview, webResourceRequest, webResourceResponse)
            handleOnReceivedError(webview, webResourceRequest, webResourceResponse)
        }

    }

    /**
     * On finish it stops the refresh spinner, marks the load successful, sets the title, drives
     * the progress to max and hides the error view. It applies the default transparent title
     * unless the bridge set one, then calls the listener.
     */
    fun handleOnPageFinished(view: WebView?, url: String?) {
        refreshLayout.isRefreshing = false
        isLoadSuccess = true
        setTitleIfNeed(view?.title)
        notifyProgressEnd()
        hideLoading()
        hideEmptyOrErrorView()
        if (!hasSetTransparentTitleFromBridge) {
            transparentTitleHelper?.applyTransparentTitle(null)
        }
        pageLoadFinishListener?.invoke(view, url)
    }

    /**
     * Clears the back hook and the bridge title flags so values set by the previous page do not
     * carry over, then shows progress and marks the load unfinished.
     */
    fun handleOnPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        setHookBackKey(false)
        resetTitleStatus()
        showLoading()
        showProgressIfEnable()
        isLoadSuccess = false
        pageLoadStartListener?.invoke(view, url, favicon)
    }

    /**
     * Logs the failure and blanks the document body through a javascript: URL, so the failed
     * content does not show behind the error view. It requires a live web view.
     */
    open fun handleOnReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        LogUtil.e(
            "TaoMaiH5Container",
            "H5Page load error: code:$errorCode   description:$description   url:$failingUrl"
        )
        refreshLayout.isRefreshing = false
        hideLoading()
        showEmptyOrErrorView()
        webView!!.loadUrl("javascript:document.body.innerHTML=\"\"")
        pageLoadErrorListener?.invoke(view, errorCode, description, failingUrl)
    }

    /**
     * Handles only errors for the main URL, found by comparing the request URL string with url.
     * For example, code 404 becomes "404", which starts with "4", so the error view is shown;
     * failures of other resources, and other codes, are ignored. This overload does not call
     * pageLoadErrorListener.
     */
    open fun handleOnReceivedError(
        webview: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceError?
    ) {
        val requestUrl = webResourceRequest?.url?.toString()
        if (requestUrl == url) {
            // 只处理主页面的4xx/5xx错误
            val errorCode = webResourceResponse?.errorCode.toString()
            if (errorCode.startsWith("4") || errorCode.startsWith("5")) {
                refreshLayout.isRefreshing = false
                hideLoading()
                webView!!.loadUrl("javascript:document.body.innerHTML=\"\"")
                showEmptyOrErrorView()
            }
        }
    }

    private fun resetTitleStatus() {
        hasSetTitleFromBridge = false
        hasSetTransparentTitleFromBridge = false
    }

    fun showTitleBar() {
        toolbar.visibility = View.VISIBLE
    }

    fun hideTitleBar() {
        toolbar.visibility = View.GONE
    }

    /**
     * Skipped when the bridge set a title for this page. Otherwise the document title is shown if
     * readTitle is on and filterSysTitle accepts it; in every other case the title is cleared.
     */
    private fun setTitleIfNeed(title: String?) {
        if (!hasSetTitleFromBridge) {
            if (readTitle && title != null && H5Uitls.filterSysTitle(title)) {
                titleBar.setTitle(title)
            } else {
                titleBar.setTitle("")
            }
        }
    }

    open fun hideEmptyOrErrorView() {
        webView?.wvUIModel?.hideErrorPage()
    }

    open fun showEmptyOrErrorView() {
        webView?.wvUIModel?.loadErrorPage()
    }

    private fun hideLoading() {}

    private fun showLoading() {}

    /**
     * Starts at 10 so the bar shows movement at once, before the first progress callback.
     */
    fun showProgressIfEnable() {
        if (enableProgressBar) {
            h5ProgressView.showProgress()
            h5ProgressView.updateProgress(10)
        }
    }

    fun updateProgress(progress: Int) {
        if (enableProgressBar) {
            h5ProgressView.updateProgress(progress)
        }
    }

    /**
     * Sets the bar to its max value to mark the load as complete.
     */
    fun notifyProgressEnd() {
        if (enableProgressBar) {
            updateProgress(h5ProgressView.max)
        }
    }

    /**
     * Enabling shows the bar at once, even when no load is running.
     */
    fun setEnableProgress(enable: Boolean) {
        enableProgressBar = enable
        if (enable) {
            h5ProgressView.showProgress()
        } else {
            h5ProgressView.hideProgress()
        }
    }

    /**
     * 隐藏菜单操作
     */
    override fun hideWebOptionMenu() {
        titleBar.rightButton?.visibility = View.GONE
    }

    /**
     * 显示菜单操作
     */
    override fun showWebOptionMenu() {
        titleBar.rightButton?.visibility = View.VISIBLE
    }

    /**
     * 隐藏标题和返回键
     */
    override fun hideWebTitle() {
        toolbar.visibility = View.GONE
    }

    /**
     * 显示标题和返回键
     */
    override fun showWebTitle() {
        toolbar.visibility = View.VISIBLE
    }

    /**
     * 隐藏返回键
     */
    override fun hideWebTitleBackBtn() {
        titleBar.leftButton.visibility = View.GONE

    }

    /**
     * 显示返回键
     */
    override fun showWebTitleBackBtn() {
        titleBar.leftButton.visibility = View.VISIBLE

    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun setWebTitle(title: String?) {
        hasSetTitleFromBridge = true
        titleBar.setTitle(title ?: "")
    }

    /**
     * Returns early for a null menu or when title, icon and icon type are all empty. The icon type
     * is read from "icontype" and then from "iconType". A "reset" of true clears the image, the
     * text and the listener.
     */
    override fun setWebOptionMenu(menu: JSONObject?, listener: View.OnClickListener) {
        if (menu == null) {
            return
        }
        var menuTitle = menu.getString("title")
        val menuColor = menu.getString("color")

        val logo = menu.getString("icon")
        val icontype = menu.getString("icontype") ?: menu.getString("iconType")
        val hideIcon = menu.getBooleanValue("reset")

        if (menuTitle.isNullOrEmpty() && logo.isNullOrEmpty() && icontype.isNullOrEmpty()) {
            return
        }

        // The right button must contain a titlebar_image view, or the assertion throws.
        val menuLogoView = titleBar.rightButton.findViewById<ImageView>(R.id.titlebar_image)!!

        if (hideIcon) {
            menuLogoView.setImageBitmap(null)
            titleBar.setRightButtonText("")
            titleBar.setRightButtonListener(null)
            return
        }

        // A click first sends an optionMenu event with the menu JSON to the page, then calls the
        // caller's listener.
        titleBar.setRightButtonListener {
            fireEvent("optionMenu", menu.toJSONString())
            listener.onClick(it)
        }

        if (!logo.isNullOrEmpty()) {
            titleBar.rightButton.visibility = View.VISIBLE
            menuLogoView.visibility = View.VISIBLE
            ImageTool.loadImage(logo, menuLogoView)
        } else {
            menuLogoView.visibility = View.GONE
        }
        if (menuTitle.isNullOrEmpty()) {//给一个兜底的显示
            // Only "share" and "settings" have fallback texts; any other icon type leaves the text
            // empty.
            menuTitle = if ("share" == icontype) {
                getString(R.string.h5_ic_share)
            } else if ("settings" == icontype) {
                getString(R.string.h5_ic_settings)
            } else {
                null
            }
        }

        // Text is 22 when an icon type is given and 16 otherwise.
        if (!icontype.isNullOrEmpty()) {
            titleBar.setRightButtonTextSize(22)
        } else {
            titleBar.setRightButtonTextSize(16)
        }

        titleBar.setRightButtonText(menuTitle ?: "")
        // A color that Color.parseColor rejects is ignored, and the current text color stays.
        if (menuColor != null) {
            try {
                titleBar.setRightButtonTextColor(Color.parseColor(menuColor))
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Open so subclasses can change what a pull-to-refresh does; by default it reloads the web
     * view.
     */
    open fun onRefresh() {
        reload()
    }

}
