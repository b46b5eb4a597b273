/*
 * Extends WindVane's WVAppParams with a UA extra, an online flag defaulting true, and a UC core
 * switch.
 */
package com.galvemex.android.h5container.config

import android.taobao.windvane.config.WVAppParams

data class GalveMexH5Config(val uaExtra: String,val online: Boolean = true) : WVAppParams() {

    var ucCore = false

}
