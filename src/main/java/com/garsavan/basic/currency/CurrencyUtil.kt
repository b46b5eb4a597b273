/*
 * Process-wide holder for the selected currency, null until something assigns it.
 */
package com.garsavan.basic.currency

object CurrencyUtil {
    var currentCurrency: CurrencyBean? = null
}
