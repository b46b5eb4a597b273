/*
 * Subclasses FlutterTabFragment with key "tab_order" and isOptionEnabled returning false.
 */
package com.garsavan.stg.merchant.ui

import com.garsavan.flutter.FlutterTabFragment

class OrderFragment : FlutterTabFragment("tab_order") {

    override fun isOptionEnabled(): Boolean {
        return false
    }
}
