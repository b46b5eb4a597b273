/*
 * Initializes the network stack on a bare Application by running each start-up task in sequence,
 * from utilities up to Dolores.
 */
package com.garsavan.stg.merchant.startup

import android.app.Application

/** The start-up tasks that SDKInitializer's first two phases run for the network layer, in order. */
fun startNetworkLayer(app: Application) {
    UtilsStartUp().initUtils(app)
    CornerstoneStartUp().initCornerstone(app)
    SecurityGuardStartUp().initSecurityGuard(app)
    NetworkStartUp().initNetwork(app)
    DoloresStartUp().init(app)
}
