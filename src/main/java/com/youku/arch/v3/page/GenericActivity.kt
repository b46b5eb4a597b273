/*
 * Base activity that posts each lifecycle step as a named event on the ActivityContext bus through
 * ActivityEventPoster, sets up an optional ViewPager with a BaseViewPagerAdapter and refreshes tab
 * data on the UI thread. eventPoster exists only when the context has an event bus, and every post
 * is skipped without it. onCreate must create the adapter before onTabDataLoaded has anything to
 * update. onDestroy unregisters the activity from the bus and releases the context.
 */
package com.youku.arch.v3.page

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.youku.arch.R
import com.youku.arch.v3.core.ActivityContext
import com.youku.arch.v3.event.ActivityEventPoster
import com.youku.arch.v3.io.RequestBuilder
import com.youku.arch.v3.loader.ActivityLoader
import com.youku.kubus.Event

abstract class GenericActivity: AppCompatActivity() {

    /**
     * Stays null when the context has no event bus, which silences every lifecycle event below.
     */
    var eventPoster: ActivityEventPoster? = null

    val activityContext = ActivityContext()

    var pagerAdapter: BaseViewPagerAdapter ? = null

    /**
     * Runs while the base class is being built, before any subclass fields are set, so getPageName
     * must not depend on subclass state.
     */
    init {
        // 设置页面名字
        activityContext.setPageName(getPageName())
        activityContext.getEventBus()?.let {
            eventPoster = ActivityEventPoster(it)
        }
    }


    abstract fun getLayoutId(): Int
    abstract fun getRequestBuilder(): RequestBuilder
    abstract fun getPageName(): String
    abstract fun getPagerViewId(): Int
    abstract fun createPagerAdapter(): BaseViewPagerAdapter?
    // 创建tab的数据
    abstract fun getTabDataSet(): List<Any?>

    /**
     * The jsonObject argument is not read. The tabs come from getTabDataSet, which runs on the
     * calling thread, and the result is handed to the adapter inside runOnUIThreadLocked.
     */
    fun onTabDataLoaded(jsonObject: JSONObject?) {
        val tabDataSet = getTabDataSet()
        // 在UI线程中刷新Tab的数据
        activityContext.runOnUIThreadLocked {
            pagerAdapter?.let { pagerAdapter ->
                pagerAdapter.dataSet = tabDataSet
            }
            // The notify call comes after dataSet is assigned, so getCount already reflects the
            // new tab list.
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onBackPressed() {
        // The back-press event is posted after the default handling has run.
        super.onBackPressed()
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_back_press")
            it.eventBus.post(event)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_configuration")
            // Listeners read the new configuration from the event data under the key newConfig.
            val data = HashMap<String, Any?>(2)
            data["newConfig"] = newConfig
            event.data = data
            it.eventBus.post(event)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The create event goes out before setContentView, so listeners get it before any view
        // exists. The saved state, which may be null, is sent under key_saved_instance_state.
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_create")
            val data = HashMap<String, Any?>(2)
            data["key_saved_instance_state"] = savedInstanceState
            event.data = data
            it.eventBus.post(event)
        }
        setContentView(getLayoutId())

        val pagerViewId = getPagerViewId()
        // Both 0 and View.NO_ID mean the page has no pager, and the whole pager setup is skipped.
        if (pagerViewId != 0 && pagerViewId != View.NO_ID) {
            // 给viewpager设置外间距及样式
            findViewById<ViewPager>(pagerViewId)?.let {viewPager ->
                viewPager.pageMargin = viewPager.resources.getDimension(R.dimen.page_margin).toInt()
                // The gap between pages is drawn with a plain drawable filled with
                // page_margin_background.
                val drawable = GradientDrawable()
                drawable.setColor(viewPager.resources.getColor(R.color.page_margin_background))
                viewPager.setPageMarginDrawable(drawable)
                supportFragmentManager
                // The adapter is created only when the pager view is found, so pagerAdapter stays
                // null without one and onTabDataLoaded does nothing.
                pagerAdapter = createPagerAdapter()
                pagerAdapter?.let {pagerAdapter ->
                    viewPager.setAdapter(pagerAdapter)
                }
                // Page changes are relayed to eventPoster through GenericOnPagerChangeListener.
                // The listener is added even when eventPoster is null.
                viewPager.addOnPageChangeListener(GenericOnPagerChangeListener(eventPoster))
            }
        }
        ActivityLoader(this)

        val delegatePageName: String? = null
        if (!TextUtils.isEmpty(delegatePageName)) {
            DelegateManager(this, delegatePageName!!)
            throw NullPointerException()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_destroy")
            it.eventBus.post(event)
        }
        // The activity is unregistered from the bus before the context is released.
        activityContext.getEventBus()?.unregister(this)
        activityContext.release()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_multi_window_mode_changed")
            val data = HashMap<String, Any?>(1)
            data["isInMultiWindowMode"] = isInMultiWindowMode
            event.data = data
            it.eventBus.post(event)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_new_intent")
            val data = HashMap<String, Any?>(2)
            data["intent"] = intent
            event.data = data
            it.eventBus.post(event)
        }
    }

    override fun onPause() {
        super.onPause()
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_pause")
            it.eventBus.post(event)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // On API level 26 the orientation request is reset to unspecified. On every other
            // level the activity is forced to portrait unless it already requests it. Any
            // exception is printed, and the resume event is still posted.
            if (Build.VERSION.SDK_INT == 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            } else if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_resume")
            it.eventBus.post(event)
        }

    }

    override fun onStart() {
        super.onStart()
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_start")
            it.eventBus.post(event)
        }
    }

    override fun onStop() {
        super.onStop()
        eventPoster?.let {
            val event = Event("EventBus://activity/notification/on_activity_stop")
            it.eventBus.post(event)
        }
    }


}
