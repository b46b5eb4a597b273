/*
 * Field marker kept at runtime so reflection can detect annotated fields.
 */
package com.alibaba.pictures.request

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreParams
