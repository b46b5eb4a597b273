/*
 * Registers the container's bridge plugins with WindVane's plugin manager, wires the calendar
 * plugin to the device calendar and adds the JS-API auth check as a bridge preprocessor. All of
 * this happens in registerInner, which keeps no state of its own. Each plugin class is registered
 * under a name, so a page's call to that name is routed to that class. DeviceCalendar is a
 * stateless adapter that forwards the calendar plugin's three operations to CalendarUtil.
 */
package com.galvemex.android.h5container

import android.content.Context
import android.taobao.windvane.jsbridge.WVJsbridgeService
import android.taobao.windvane.jsbridge.WVPluginManager
import com.galvemex.android.h5container.api.TMActionPlugin
import com.galvemex.android.h5container.api.TMBase
import com.galvemex.android.h5container.api.TMCalendarPlugin
import com.galvemex.android.h5container.api.TMCamera
import com.galvemex.android.h5container.api.ICalendarOperator
import com.galvemex.android.h5container.api.TMCookie
import com.galvemex.android.h5container.api.TMImage
import com.galvemex.android.h5container.api.TMNavigationBarPlugin
import com.galvemex.android.h5container.api.TMPromptPlugin
import com.galvemex.android.h5container.api.TMStoragePlugin
import com.galvemex.android.h5container.api.auth.GalveMexH5APIAuthCheck
import com.galvemex.android.h5container.api.business.TMAppUpdatePlugin
import com.galvemex.android.h5container.api.business.TMUserInfoPlugin
import com.galvemex.android.h5container.utils.CalendarMo
import com.galvemex.android.h5container.utils.CalendarUtil

/**
 * The container's own bridge plugins: the business ones, its overrides of the SDK's "Base",
 * "WVImage", "WVCookie" and "WVCamera", the action dispatcher, the prompt and storage plugins, the
 * title-bar plugin, the calendar over the device calendar, and the JS-API auth check.
 */
object CommonPluginRegister {

    const val ACTION_PLUGIN_NAME = "TMAction"

    /**
     * Plugins are registered by class under fixed names: each plugin's BRIDGE_NAME constant, or
     * ACTION_PLUGIN_NAME for the action dispatcher.
     */
    fun registerInner() {
        WVPluginManager.registerPlugin(TMCalendarPlugin.BRIDGE_NAME, TMCalendarPlugin::class.java)
        WVPluginManager.registerPlugin(TMUserInfoPlugin.BRIDGE_NAME, TMUserInfoPlugin::class.java)
        WVPluginManager.registerPlugin(TMAppUpdatePlugin.BRIDGE_NAME, TMAppUpdatePlugin::class.java)
        // These four use the SDK's own plugin names, so page calls to Base, WVImage, WVCookie and
        // WVCamera map to the container's classes.
        WVPluginManager.registerPlugin("Base", TMBase::class.java)
        WVPluginManager.registerPlugin("WVImage", TMImage::class.java)
        WVPluginManager.registerPlugin("WVCookie", TMCookie::class.java)
        WVPluginManager.registerPlugin("WVCamera", TMCamera::class.java)
        WVPluginManager.registerPlugin(ACTION_PLUGIN_NAME, TMActionPlugin::class.java)
        WVPluginManager.registerPlugin(TMPromptPlugin.BRIDGE_NAME, TMPromptPlugin::class.java)
        WVPluginManager.registerPlugin(TMStoragePlugin.BRIDGE_NAME, TMStoragePlugin::class.java)
        WVPluginManager.registerPlugin(TMNavigationBarPlugin.BRIDGE_NAME, TMNavigationBarPlugin::class.java)
        // TMCalendarPlugin.register receives DeviceCalendar as its ICalendarOperator.
        TMCalendarPlugin.register(DeviceCalendar)
        // The auth check becomes a bridge preprocessor, which the bridge service consults for
        // incoming JS-API calls.
        WVJsbridgeService.registerJsbridgePreprocessor(GalveMexH5APIAuthCheck())
    }

    /** The device calendar provider (CalendarUtil). */
    private object DeviceCalendar : ICalendarOperator {
        override fun addCalendar(context: Context, cm: CalendarMo): Long = CalendarUtil.addCalendar(context, cm)

        override fun isEventExistByTitleAndStartTime(context: Context, cm: CalendarMo): Boolean =
            CalendarUtil.isEventExistByTitleAndStartTime(context, cm)

        /**
         * CalendarUtil's delete result is widened with toLong() to match the interface's Long
         * return type.
         */
        override fun deleteCalendarEventByTitleAndTime(context: Context, cm: CalendarMo): Long =
            CalendarUtil.deleteCalendarEventByTitleAndTime(context, cm).toLong()
    }
}
