/*
 * Immutable pairing of a route with its unique key.
 */
package com.garsavan.basic.nav

internal data class PageInfo(
    val route: String,
    val uniqueKey: String
)
