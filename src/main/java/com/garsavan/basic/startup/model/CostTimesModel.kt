package com.garsavan.basic.startup.model

/** How long one start-up task took, in milliseconds. */
data class CostTimesModel(
    val name: String,
    val callOnMainThread: Boolean,
    val waitOnMainThread: Boolean,
    val startTime: Long,
    var endTime: Long = 0L
)
