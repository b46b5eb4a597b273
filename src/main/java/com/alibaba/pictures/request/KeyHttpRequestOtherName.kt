/*
 * Runtime field annotation carrying an alternate name string, readable through reflection.
 */
package com.alibaba.pictures.request

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeyHttpRequestOtherName(val value: String)
