/*
 * Hosts one H5 page in a system web view, with its own title bar, progress line, pull-to-refresh
 * and error view. onCreate reads the arguments, and createView builds the views.
 * handleOnActivityCreated installs the web and chrome clients, registers this fragment under three
 * JS object names and loads the first URL, which is how bridge plugins reach it as a provider.
 * Per-page state (back hook, bridge title, load flag) is reset in onPageStarted. A back press goes
 * to a hooked page first, then to the web history, then to the activity stack.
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
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSONObject
import com.galvemex.android.h5container.GalveMexH5Container
import com.galvemex.android.h5container.R
import com.galvemex.android.h5container.config.GalveMexUrlChecker
import com.galvemex.android.h5container.event.GalveMexH5EventDispatcher
import com.galvemex.android.h5container.provider.IH5EventDispatcher
import com.galvemex.android.h5container.provider.IKeyboardHookProvider
import com.galvemex.android.h5container.provider.INavigationBarProvider
import com.galvemex.android.h5container.utils.ActivityStackManager
import com.galvemex.android.h5container.utils.H5Uitls
import com.galvemex.android.h5container.utils.ImageTool
import com.galvemex.android.h5container.utils.isValid
import com.galvemex.android.h5container.webview.GalveMexWebChromeClient
import com.galvemex.android.h5container.webview.GalveMexWebClient
import com.galvemex.android.h5container.webview.GalveMexWebView
import com.galvemex.android.h5container.widget.H5Progress
import com.galvemex.android.h5container.widget.H5ToolBar
import com.galvemex.android.h5container.widget.TitleBar
import com.galvemex.android.h5container.widget.TitlebarTransparentHelper
import ui.click.DialogClickListener

/**
 * The H5 page on the system web view (twin of GalveMexUCH5Fragment): title bar, progress line,
 * pull to refresh, error view, and the page's providers ("fragment", "NavigationBarProvider",
 * "KeyboardHookProvider"). Arguments: url, title/defaultTitle, hidenavbar="1", rt,
 * showProgress, pullRefresh="YES", fromQr.
 */
open class GalveMexH5Fragment : Fragment(), IKeyboardHookProvider, IH5EventDispatcher,
    ActivityStackManager.IActivityStackBackEvent, INavigationBarProvider {

    /**
     * Set in createView; a provider call that reaches toolbar or titleBar before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: H5ToolBar
    lateinit var titleBar: TitleBar
    /**
     * Null before createView and after onDestroy, so calls made through it do nothing at those
     * times.
     */
    var webView: GalveMexWebView? = null
        private set
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var h5ProgressView: H5Progress
    private var errorView: View? = null
    private var transparentTitleHelper: TitlebarTransparentHelper? = null
    /**
     * False from each onPageStarted until onPageFinished; an error callback leaves it unchanged.
     */
    var isLoadSuccess = false
        private set
    private var url: String? = null
    private var title: String? = null
    private var needHideTitleBar = false
    /**
     * Cleared when the rt argument is anything but "1"; onPageFinished then shows the argument
     * title instead of the page's own.
     */
    private var readTitle = true
    private var enableProgressBar = true
    /**
     * Reset on each page start, so a newly loaded page has to hook the back key again.
     */
    private var hookBackEvent = false
    /**
     * Set by setWebTitle so that onPageFinished does not overwrite a title the page chose; reset
     * on each page start.
     */
    private var hasSetTitleFromBridge = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so any late SDK init is done before the layout
        // inflates the web view. A null handler or an already initialized SDK skips it.
        GalveMexH5Container.lateInitHandler?.apply {
            if (!WindVaneSDK.isInitialized()) lateInit()
        }
        parseArguments()
    }

    private fun parseArguments() {
        val args = arguments ?: return
        url = args.getString("url")
        // title takes precedence over defaultTitle when both are given.
        title = args.getString("title") ?: args.getString("defaultTitle")
        needHideTitleBar = args.getString("hidenavbar") == "1"
        // An absent rt keeps page titles on; rt="0", or any other value, turns them off.
        args.getString("rt")?.let { readTitle = it == "1" }
        if (args.containsKey("showProgress")) {
            val showProgress = args.getString("showProgress")
            // showProgress may be a string or a boolean. The string "false" gives false; a boolean
            // value makes getString return null, so getBoolean reads it instead.
            enableProgressBar = if (!showProgress.isNullOrEmpty()) showProgress == "true" else args.getBoolean("showProgress")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createView(inflater, container)

    open fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_galvemex_h5_layout, container, false)
        // The !! calls make a layout that lacks these views fail here rather than later.
        toolbar = root.findViewById<H5ToolBar>(R.id.toolbar)!!
        titleBar = toolbar.findViewById<TitleBar>(R.id.titlebar)!!
        titleBar.setType(2)
        toolbar.setType(2)
        if (needHideTitleBar) toolbar.visibility = View.GONE
        titleBar.setLeftButtonText(getString(R.string.h5_ic_arrow_back))
        titleBar.setLeftButtonListener(H5ClickListener(this, 1))
        title?.let { titleBar.setTitle(it) }
        refreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light)
        // Pull to refresh is on only for the exact string "YES"; "yes" leaves it off.
        refreshLayout.isEnabled = "YES" == arguments?.getString("pullRefresh")
        val refreshListener = H5RefreshListener(this)
        refreshLayout.setOnRefreshListener(refreshListener)
        // The same listener answers the scroll check, which blocks refresh while the web view's
        // scrollY is positive and allows it when there is no web view, since that counts as 0.
        refreshLayout.setOnChildScrollUpCallback(refreshListener)
        webView = root.findViewById(R.id.webview)
        // The helper takes the toolbar and the web view, both of which exist only from this point
        // on.
        transparentTitleHelper = TitlebarTransparentHelper(toolbar, webView!!)
        h5ProgressView = root.findViewById<H5Progress>(R.id.horizontal_progress)!!
        h5ProgressView.setNotifier(object : H5Progress.ProgressNotifier {
            override fun onProgressBegin() {}
            // Hiding and resetting at the end lets the next page's progress line start from zero.
            override fun onProgressEnd() = h5ProgressView.hideAndResetProgress()
        })
        errorView = root.findViewById(R.id.error_view)
        errorView?.setOnClickListener(H5ClickListener(this, 0))
        return root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onActivityCreated(savedInstanceState)
        // Runs once the activity exists, which setupWebView needs.
        handleOnActivityCreated()
    }

    /** Sets the web view up, hands it the providers and loads the url. */
    open fun handleOnActivityCreated() {
        // The clients and JS objects are in place before the first load, so the page's first
        // bridge calls find the providers; TMNavigationBarPlugin looks up "NavigationBarProvider".
        setupWebView()
        webView?.addJsObject("fragment", this)
        webView?.addJsObject("NavigationBarProvider", this)
        webView?.addJsObject("KeyboardHookProvider", this)
        loadInitUrl()
    }

    private fun loadInitUrl() {
        var target = url
        if (target.isNullOrEmpty()) return
        // fromQr is accepted as the string "true" or the boolean true. In that case an http(s) URL
        // not on the redirect list is replaced by the check page with scene=qr.
        if (arguments?.getString("fromQr", null) == "true" || arguments?.getBoolean("fromQr", false) == true) {
            target = GalveMexUrlChecker.prepareSafeCheckUrl(target, true)
        }
        target?.let { webView?.loadUrl(it) }
    }

    open fun setupWebView() {
        // Without an attached activity, neither client is installed.
        val activity = activity ?: return
        webView?.webViewClient = object : GalveMexWebClient(activity, true) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                hookBackEvent = false
                hasSetTitleFromBridge = false
                isLoadSuccess = false
                if (enableProgressBar) {
                    h5ProgressView.showProgress()
                    // Starting at 10 shows the line at once, before the first onProgressChanged
                    // arrives.
                    h5ProgressView.updateProgress(10)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Stops any pull-to-refresh spinner, and below the line is filled to max whatever
                // progress was last reported.
                refreshLayout.isRefreshing = false
                isLoadSuccess = true
                setTitleIfNeed(view?.title)
                if (enableProgressBar) h5ProgressView.updateProgress(h5ProgressView.max)
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                @Suppress("DEPRECATION")
                super.onReceivedError(view, errorCode, description, failingUrl)
                refreshLayout.isRefreshing = false
                // The error view stays visible until reload or hideEmptyOrErrorView hides it;
                // isLoadSuccess is not changed here.
                showEmptyOrErrorView()
            }
        }
        webView?.webChromeClient = object : GalveMexWebChromeClient(activity, this@GalveMexH5Fragment) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (enableProgressBar) h5ProgressView.updateProgress(newProgress)
            }
        }
    }

    private fun setTitleIfNeed(pageTitle: String?) {
        if (hasSetTitleFromBridge) return
        // Example: the page title "Shop", accepted by H5Uitls.filterSysTitle, is shown as "Shop".
        // With rt off, or a null or rejected page title, the argument title is shown instead, or
        // "" if there is none.
        titleBar.setTitle(if (readTitle && pageTitle != null && H5Uitls.filterSysTitle(pageTitle)) pageTitle else title ?: "")
    }

    open fun showEmptyOrErrorView() {
        errorView?.visibility = View.VISIBLE
    }

    open fun hideEmptyOrErrorView() {
        errorView?.visibility = View.GONE
    }

    fun reload() {
        // The error view is hidden before reloading, so a failing reload shows it again through
        // onReceivedError.
        hideEmptyOrErrorView()
        webView?.reload()
    }

    /** The title bar's back button: the page or its history first, then the host pops the page. */
    fun backPressed() {
        // onBackPressed returns true when the page or its history took the press. Otherwise the
        // activity stack pops, and if ActivityStackManager.popup() returns false the activity
        // finishes.
        if (onBackPressed()) return
        if (!ActivityStackManager.instance.popup()) activity?.finish()
    }

    override fun onBackPressed(): Boolean = if (hookBackEvent) {
        // A hooked page gets wvBackClickEvent with param "{}", and the press is consumed.
        fireEvent("wvBackClickEvent", null)
        true
    } else {
        // Otherwise the web view's back() decides; with no web view, the press is not consumed.
        webView?.back() ?: false
    }

    /** A file input's picked files go to the page through the chrome client. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        (webView?.webChromeClient as? GalveMexWebChromeClient)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        // The web view is resumed before super.onResume, and in onPause it is paused before
        // super.onPause.
        webView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The web view is destroyed and then dropped, so later fireEvent calls and provider calls
        // through webView do nothing.
        webView?.doDestory()
        webView = null
        super.onDestroy()
    }

    override fun setHookBackKey(enableHook: Boolean) {
        hookBackEvent = enableHook
    }

    override fun enableHookBackBtn() = setHookBackKey(true)

    override fun isBackHooked(): Boolean = hookBackEvent

    override fun fireEvent(type: String?, data: String?) {
        // Events go only to this fragment's web view, and only while that view exists and
        // isValid() holds.
        if (webView != null && isValid()) GalveMexH5EventDispatcher.postNotification2Js(webView, type, data)
    }

    /**
     * Goes to every web view registered with the dispatcher, not only to this fragment's own.
     */
    override fun fireGlobalEvent(eventName: String?, data: String?) =
        GalveMexH5EventDispatcher.postNotificationToJS(eventName, data)

    override fun setTransparentTitle(transparentTitle: String?) {
        transparentTitleHelper?.setTransparentTitle(transparentTitle)
    }

    override fun onPageBackResult(jsonData: String?) {
        // Wraps the page's JSON, so '{"a":1}' becomes '{"data":{"a":1}}'. Null sends param "{}",
        // and text that is not a JSON object makes org.json throw JSONException.
        val data = jsonData?.let { org.json.JSONObject().put("data", org.json.JSONObject(it)).toString() }
        fireEvent("wvPopToDataEvent", data)
    }

    override fun hideWebOptionMenu() {
        // The option menu is the title bar's right button; hiding it keeps its listener and
        // contents.
        titleBar.rightButton.visibility = View.GONE
    }

    override fun showWebOptionMenu() {
        titleBar.rightButton.visibility = View.VISIBLE
    }

    override fun hideWebTitle() {
        // Hides the whole toolbar, title bar included, as hidenavbar does at creation.
        toolbar.visibility = View.GONE
    }

    override fun showWebTitle() {
        toolbar.visibility = View.VISIBLE
    }

    override fun hideWebTitleBackBtn() {
        titleBar.leftButton.visibility = View.GONE
    }

    override fun showWebTitleBackBtn() {
        titleBar.leftButton.visibility = View.VISIBLE
    }

    override fun setWebTitle(title: String?) {
        // Marks the title as chosen by the page until the next page start.
        hasSetTitleFromBridge = true
        titleBar.setTitle(title ?: "")
    }

    /** Menu JSON keys: title, color, icon, icontype/iconType, reset (as GalveMexUCH5Fragment). */
    override fun setWebOptionMenu(menu: JSONObject?, listener: View.OnClickListener) {
        if (menu == null) return
        var menuTitle = menu.getString("title")
        val logo = menu.getString("icon")
        val iconType = menu.getString("icontype") ?: menu.getString("iconType")
        // A null menu, or one with no title, icon or icon type, changes nothing; icontype takes
        // precedence over iconType.
        if (menuTitle.isNullOrEmpty() && logo.isNullOrEmpty() && iconType.isNullOrEmpty()) return
        // Without the titlebar_image view inside the right button, the call stops here.
        val logoView = titleBar.rightButton.findViewById<ImageView>(R.id.titlebar_image) ?: return
        // reset clears the image, text and tap listener but leaves the button's visibility as it
        // was.
        if (menu.getBooleanValue("reset")) {
            logoView.setImageBitmap(null)
            titleBar.setRightButtonText("")
            titleBar.setRightButtonListener(null)
            return
        }
        // Taps go through DialogClickListener, which is given this fragment, the menu and the
        // caller's listener.
        titleBar.setRightButtonListener(DialogClickListener(this, 1, menu, listener))
        titleBar.rightButton.visibility = View.VISIBLE
        // An icon URL is loaded into the image. Without one the image is hidden, so a text-only
        // menu shows no stale icon.
        if (!logo.isNullOrEmpty()) {
            logoView.visibility = View.VISIBLE
            ImageTool.loadImage(logo, logoView)
        } else {
            logoView.visibility = View.GONE
        }
        if (menuTitle.isNullOrEmpty()) {
            // Example: {iconType: share} with no title shows the h5_ic_share string at text size
            // 22 and no image. An unknown icon type leaves the text empty.
            menuTitle = when (iconType) {
                "share" -> getString(R.string.h5_ic_share)
                "settings" -> getString(R.string.h5_ic_settings)
                else -> null
            }
        }
        titleBar.setRightButtonTextSize(if (!iconType.isNullOrEmpty()) 22 else 16)
        titleBar.setRightButtonText(menuTitle ?: "")
        menu.getString("color")?.let {
            // An unparsable color is ignored, and the button keeps its current color.
            try {
                titleBar.setRightButtonTextColor(Color.parseColor(it))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Open so that subclasses can change what a pull does; by default it reloads, just as a tap on
     * the error view does.
     */
    open fun onRefresh() = reload()

    companion object {
        @JvmStatic
        fun onBackButtonClick(fragment: GalveMexH5Fragment, v: View) = fragment.backPressed()

        @JvmStatic
        fun onErrorViewClick(fragment: GalveMexH5Fragment, v: View) = fragment.reload()

        /** Pull to refresh starts only when the page is scrolled to its top. */
        @JvmStatic
        fun canChildScrollUp(fragment: GalveMexH5Fragment, parent: SwipeRefreshLayout, child: View?): Boolean =
            (fragment.webView?.scrollY ?: 0) > 0

        @JvmStatic
        fun onSwipeRefresh(fragment: GalveMexH5Fragment) = fragment.onRefresh()

        /** Sends the menu JSON to the page as "optionMenu", then runs the native listener. */
        @JvmStatic
        fun onOptionMenuClick(fragment: GalveMexH5Fragment, menu: JSONObject, listener: View.OnClickListener, v: View) {
            // The page hears optionMenu before the native listener runs. With
            // TMNavigationBarPlugin's listener, that listener then answers the call that set the
            // menu.
            fragment.fireEvent("optionMenu", menu.toJSONString())
            listener.onClick(v)
        }
    }
}
