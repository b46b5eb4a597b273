/*
 * Attaches a class reference to a class, kept at runtime so it can be read reflectively.
 */
package com.garsavan.datas.reporter.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class EventReporter(val clazz: KClass<*>)
