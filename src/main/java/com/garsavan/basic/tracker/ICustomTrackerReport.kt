/*
 * Declares two custom event reporting overloads that are identical except that the first also
 * takes an Int eventId.
 */
package com.garsavan.basic.tracker

import androidx.annotation.Keep

@Keep
interface ICustomTrackerReport {
    fun custom(
            pageName: String,
            eventId: Int,
            arg1: String,
            arg2: String,
            arg3: String,
            args: Map<String, String>)

    fun custom(
            pageName: String,
            arg1: String,
            arg2: String,
            arg3: String,
            args: Map<String, String>)
}
