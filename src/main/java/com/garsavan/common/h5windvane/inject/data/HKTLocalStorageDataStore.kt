/*
 * Process-wide mutable holder for one untyped pair, null until assigned.
 */
package com.garsavan.common.h5windvane.inject.data

object HKTLocalStorageDataStore {

    var localStoragePair: Pair<*, *>? = null
}
