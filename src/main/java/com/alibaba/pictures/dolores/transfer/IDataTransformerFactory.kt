/*
 * Picks the transformer for one request's response; a null result means that request gets none.
 */
package com.alibaba.pictures.dolores.transfer

import com.alibaba.pictures.dolores.request.DoloresRequest

interface IDataTransformerFactory {
    fun <BizResponse> createDataTransformer(request: DoloresRequest<*>): IRemoteDataTransformer<BizResponse>?
}
