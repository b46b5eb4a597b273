package com.garsavan.stg.merchant.ui

import com.garsavan.flutter.FlutterTabFragment

class TicketFragment : FlutterTabFragment("tab_ticket") {

    /**
     * Always false for this Flutter tab, keyed "tab_ticket".
     */
    override fun isOptionEnabled(): Boolean {
        return false
    }
}
