package com.garsavan.basic.nav

import kotlin.reflect.KClass

/**
 * 标识类所属的 navigation Graph
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Graph(val value: String)

/**
 * 获取类上 @Graph 注解的值
 */
fun getGraphRoute(clazz: KClass<*>): String = clazz.annotations.firstNotNullOfOrNull { it as? Graph }?.value
    ?: error("Cannot find navigation graph route on ${clazz.qualifiedName}")
