/*
 * Declares a single hook for implementers to record network requests.
 */
package com.garsavan.common.debug

interface DebugNetRecordService {

    fun recordNetRequests()
}
