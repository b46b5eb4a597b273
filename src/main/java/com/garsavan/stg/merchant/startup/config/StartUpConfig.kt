/*
 * Supplies the startup framework's configuration through the config property, which builds a new
 * StartupConfig on every read. The builder sets debug-level logging, an await timeout of 12000 (in
 * whatever unit the builder expects), statistics collection, and a listener that logs how many
 * per-task cost entries were reported once startup completes.
 */
package com.garsavan.stg.merchant.startup.config

import android.util.Log
import com.garsavan.basic.startup.StartupListener
import com.garsavan.basic.startup.model.CostTimesModel
import com.garsavan.basic.startup.model.LoggerLevel
import com.garsavan.basic.startup.model.StartupConfig
import com.garsavan.basic.startup.provider.StartupProviderConfig

class StartUpConfig : StartupProviderConfig {
    override
    val config: StartupConfig
        get() {
            return StartupConfig.Builder().setLoggerLevel(LoggerLevel.DEBUG)
                .setAwaitTimeout(12000)
                .setOpenStatistics(true)
                .setListener(object : StartupListener {
                    override fun onCompleted(totalTime: Long, costTimesModels: List<CostTimesModel>) {
                        // Only the size of costTimesModels is logged, so a run with three timed
                        // tasks logs "onCompleted: 3".
                        Log.d("StartupTrack", "onCompleted: ${costTimesModels.size}")
                    }
                })
                .build()

        }
}
