package com.garsavan.uikit.architecture.mvi

/**
 * Mvi 架构下的 [ViewModel]的接口
 *
 * @param E MviSingleEvent
 */
interface MviViewModel<E : MviSingleEvent>
