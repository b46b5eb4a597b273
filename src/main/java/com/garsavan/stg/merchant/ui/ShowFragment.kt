package com.garsavan.stg.merchant.ui

import com.garsavan.flutter.FlutterTabFragment

/**
 * Always false for this Flutter tab, keyed "tab_show".
 */
class ShowFragment : FlutterTabFragment("tab_show") {

    override fun isOptionEnabled(): Boolean {
        return false
    }
}
