package com.galvemex.android.h5container.api

import android.content.Context
import com.galvemex.android.h5container.utils.CalendarMo

/**
 * 日历操作
 */
interface ICalendarOperator {
    /**
     * 添加
     */
    fun addCalendar(context: Context, cm: CalendarMo): Long

    /**
     * 是否找到
     */
    fun isEventExistByTitleAndStartTime(context: Context, cm: CalendarMo): Boolean

    /**
     * 删除
     */
    fun deleteCalendarEventByTitleAndTime(context: Context, cm: CalendarMo): Long

}
