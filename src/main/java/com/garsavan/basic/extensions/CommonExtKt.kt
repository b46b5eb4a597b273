package com.garsavan.basic.extensions

import java.util.ServiceLoader

/**
 * ServiceLoader扩展：获取第一个可用服务，或返回null。
 */
fun <S> ServiceLoader<S>.firstServiceOrNull(): S? =
    if (iterator().hasNext()) iterator().next() else null
