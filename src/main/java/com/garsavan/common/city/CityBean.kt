/*
 * Immutable value pairing a numeric city code with its display name.
 */
package com.garsavan.common.city

data class CityBean(val code: Long, val name: String)
