/*
 * Attaches a key string to a method parameter, retained at runtime for reflective reading.
 */
package com.garsavan.datas.reporter.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class EventParam(val key: String)
