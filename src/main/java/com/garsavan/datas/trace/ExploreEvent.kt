/*
 * Records one timed page visit: its start time, the previous page and the page details.
 */
package com.garsavan.datas.trace

data class ExploreEvent(
	var startTime: Long,
	var fromPageName: String = "",
	val pageName: String,
    private val pageParam: Map<String,Any?>,
	val screenClass: String
)
