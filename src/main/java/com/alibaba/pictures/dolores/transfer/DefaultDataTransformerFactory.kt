/*
 * Gives every request, whatever it holds, a new StandardDataTransformer, so it never returns null
 * despite the nullable type.
 */
package com.alibaba.pictures.dolores.transfer

import com.alibaba.pictures.dolores.request.DoloresRequest

class DefaultDataTransformerFactory : IDataTransformerFactory {
    override fun <BizResponse> createDataTransformer(request: DoloresRequest<*>): IRemoteDataTransformer<BizResponse>? {
        return StandardDataTransformer()
    }
}
