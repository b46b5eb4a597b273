package com.garsavan.uikit.architecture.mvi

/**
 * It is recommended to use [SingleEvent]
 */
interface MviSingleEvent
