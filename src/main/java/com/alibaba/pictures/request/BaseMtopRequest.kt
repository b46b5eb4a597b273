/*
 * Adds nothing to BaseRequest; subclasses only gain a distinct base type.
 */
package com.alibaba.pictures.request

abstract class BaseMtopRequest<BizResponse> : BaseRequest<BizResponse>()
