/*
 * The completion callback a StartupConfig can carry for a start-up run.
 */
package com.garsavan.basic.startup

import com.garsavan.basic.startup.model.CostTimesModel

/** Told when every start-up task has finished, with the total time and each task's timing. */
interface StartupListener {
    fun onCompleted(totalTime: Long, costTimesModels: List<CostTimesModel>)
}
