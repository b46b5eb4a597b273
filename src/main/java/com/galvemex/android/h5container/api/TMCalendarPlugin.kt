/*
 * Exposes three calendar-reminder actions to web pages: add an event, cancel it, and check whether
 * it exists. Each action parses the JSON params into a CalendarMo and hands it to the
 * ICalendarOperator set through register, which every instance shares through the companion
 * object. Add and cancel first request calendar read and write permission and answer from the
 * permission listener. Check answers at once without asking. Every reply, including failures, goes
 * through callback.success with a result flag and a returnCode string from the companion
 * constants.
 */
package com.galvemex.android.h5container.api

import android.Manifest
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import com.alibaba.pictures.picpermission.Permission
import com.alibaba.pictures.picpermission.custom.IPermissionListener
import com.alibaba.pictures.picpermission.manage.PermissionModel
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.utils.CalendarMo
import com.galvemex.android.h5container.utils.LogUtil
import com.galvemex.android.h5container.utils.fastJSONfy
import java.util.LinkedList

/**
 * 日历提醒插件
 */
class TMCalendarPlugin : GalveMexApiPlugin() {

    /**
     * Failures go through success rather than error, so the page reads result=false plus the code,
     * e.g. "10001" for params that cannot be parsed.
     */
    private fun callbackError(code: String, callback: WVCallBackContext?) {
        val result = WVResult()
        result.addData("result", false)
        result.addData("returnCode", code)
        callback?.success(result)
    }

    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        // Unknown action names return false and send no reply.
        return when (actionName) {
            ACTION_ADD_CALENDAR_PLAN -> {
                addCalendarPlan(params, callback)
            }
            ACTION_CANCEL_CALENDAR_PLAN -> {
                cancelCalendarPlan(params, callback)
            }
            ACTION_CHECK_CALENDAR_PLAN -> {
                checkCalendarPlan(params, callback)
            }
            else -> {
                false
            }
        }
    }

    fun addCalendarPlan(params: String?, callback: WVCallBackContext?): Boolean {
        val jsonPrams = params?.fastJSONfy()
        // This is null when params is null or fastJSONfy gives null; the reply is 10001, sent
        // before any permission prompt.
        if (jsonPrams == null){
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }
        val permissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val cameraPermissionModel = PermissionModel(permissions, "日历权限使用说明", null, null)
        val set = LinkedList<PermissionModel>()
        set.add(cameraPermissionModel)
        val permission = Permission(context, set)
        // The result reaches the page only from these listener methods, and both refusal paths
        // reply 10002.
        permission.request(object : IPermissionListener {
            override fun onShowRationale(deniedPermissions: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionDenied(permission: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionGranted() {
                // If CalendarMo construction fails, the reply is 10001 and the operator is never
                // touched.
                var calendarMo: CalendarMo? = null
                try {
                    calendarMo = CalendarMo(jsonPrams)
                } catch (e: Exception) {
                    callbackError(RETURN_PARMAS_ERROR, callback)
                    return
                }
                // With no operator registered, the duplicate check yields null rather than true,
                // so the flow goes on; the add below then falls back to -1 and replies 10003.
                try {
                    // 查重
                    if (true == calendarOperator?.isEventExistByTitleAndStartTime(context, calendarMo)) {
                        callbackError(RETURN_CONTAIN_CAL, callback)
                        LogUtil.d(BRIDGE_NAME, "日历事件已存在")
                        return
                    }
                    // 添加
                    val id = calendarOperator?.addCalendar(mContext, calendarMo!!) ?: -1L
                    // -1 is the failure marker, so an operator that returns -1 and a missing
                    // operator both give 10003; any other id counts as added.
                    if (id != -1L) {
                        val result = WVResult()
                        result.addData("result", true)
                        // success is sent as the string "true" alongside the Boolean result.
                        result.addData("success", "true")
                        result.addData("returnCode", RETURN_SUCCESS)
                        callback?.success(result)
                        LogUtil.d(BRIDGE_NAME, "日历添加成功")
                    } else {
                        callbackError(RETURN_SYSTEM_ERROR, callback)
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by the operator become a 10003 reply instead of
                    // propagating.
                    callbackError(RETURN_SYSTEM_ERROR, callback)
                }
            }
        })

        Permission.runPending()

        // Returns true at once; the reply is sent later from the listener.
        return true
    }

    /**
     * Uses the same permission request as addCalendarPlan but has no duplicate check, calling
     * deleteCalendarEventByTitleAndTime directly.
     */
    fun cancelCalendarPlan(params: String?, callback: WVCallBackContext?): Boolean {
        val jsonPrams = params?.fastJSONfy()
        if (jsonPrams == null) {
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }

        val permissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val cameraPermissionModel = PermissionModel(permissions, "日历权限使用说明", null, null)
        val set = LinkedList<PermissionModel>()
        set.add(cameraPermissionModel)
        val permission = Permission(context, set)
        permission.request(object : IPermissionListener {

            override fun onShowRationale(deniedPermissions: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionDenied(permission: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionGranted() {
                var calendarMo: CalendarMo? = null
                try {
                    calendarMo = CalendarMo(jsonPrams)
                } catch (e: Exception) {
                    callbackError(RETURN_PARMAS_ERROR, callback)
                    return
                }
                try {
                    // 删除
                    val id = calendarOperator?.deleteCalendarEventByTitleAndTime(mContext, calendarMo!!) ?: -1L
                    // As with add, -1 from the operator or a missing operator replies 10003, and
                    // any other value replies success.
                    if (id != -1L) {
                        val result = WVResult()
                        result.addData("result", true)
                        result.addData("returnCode", RETURN_SUCCESS)
                        callback?.success(result)
                    } else {
                        callbackError(RETURN_SYSTEM_ERROR, callback)
                    }
                } catch (e: Exception) {
                    callbackError(RETURN_SYSTEM_ERROR, callback)
                }
            }
        })

        Permission.runPending()

        return true
    }

    /**
     * Runs without a permission request and replies synchronously.
     */
    fun checkCalendarPlan(params: String?, callback: WVCallBackContext?): Boolean {
        val jsonPrams = params?.fastJSONfy()
        if (jsonPrams == null) {
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }
        var calendarMo: CalendarMo? = null
        try {
            calendarMo = CalendarMo(jsonPrams)
        } catch (e: Exception) {
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }
        try {
            // 查重
            if (true == calendarOperator?.isEventExistByTitleAndStartTime(mContext, calendarMo)) {
                val result = WVResult()
                result.addData("result", true)
                result.addData("returnCode", RETURN_SUCCESS)
                result.addData("hasAddedRemind", true)
                callback?.success(result)
            } else {
                callbackError(RETURN_EVENT_ERROR, callback)
            }
        } catch (e: Exception) {
            callbackError(RETURN_SYSTEM_ERROR, callback)
        }
        return true
    }

    companion object {
        // bridge名字
        const val BRIDGE_NAME = "TMCalendar"
        /**
         * These strings are matched exactly against actionName in execute; the check action's name
         * differs from its method name.
         */
        const val ACTION_ADD_CALENDAR_PLAN = "addCalendarPlan"
        const val ACTION_CANCEL_CALENDAR_PLAN = "cancelCalendarPlan"
        const val ACTION_CHECK_CALENDAR_PLAN = "checkCalendarPlanIsExist"

        // 0：成功
        const val RETURN_SUCCESS = "0"
        // 10001：参数错误
        const val RETURN_PARMAS_ERROR = "10001"
        // 10002：权限问题
        const val RETURN_PERMISSION_ERROR = "10002"
        // 10003：系统异常
        const val RETURN_SYSTEM_ERROR = "10003"

        // 10011：有相同的日历事件
        const val RETURN_CONTAIN_CAL = "10011"

        // 10021：日历事件不存在
        const val RETURN_EVENT_ERROR = "10021"

        /**
         * One operator serves every TMCalendarPlugin instance in the process, and register
         * replaces any earlier one.
         */
        private var calendarOperator: ICalendarOperator? = null

        fun register(proxy: ICalendarOperator) {
            calendarOperator = proxy
        }
    }
}
