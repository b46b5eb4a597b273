/*
 * Entry point for running a request. A factory method builds an instance, picks a kernel from the
 * request's runtime type, gives it the request and a data transformer, then `execute` delegates to
 * that kernel. Both the factories and `execute` read the `DoloresBusiness` singleton, so its
 * instance must be set first or a RuntimeException is thrown. A request type with no kernel makes
 * construction throw `DoloresException`. The transformer factory is stored on the shared
 * singleton, so the first instance to find it empty installs the default for all later ones.
 */
package com.alibaba.pictures.dolores

import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.business.DoloresKernelManager
import com.alibaba.pictures.dolores.expection.DoloresException
import com.alibaba.pictures.dolores.log.logError
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.transfer.DefaultDataTransformerFactory
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.alibaba.pictures.request.BaseHttpRequest
import com.alibaba.pictures.request.BaseMtopRequest
import com.alibaba.pictures.request.BaseRequest
import com.alibaba.pictures.request.SignHttpRequest
import mtopsdk.mtop.domain.IMTOPDataObject
import mtopsdk.mtop.domain.MtopRequest

class Dolores<BizResponse> {
    companion object {
        fun <T> newInstance(request: BaseRequest<T>): Dolores<T> {
            val dolores = Dolores<T>()
            dolores.prepareKernel(request)
            return dolores
        }

        /**
         * 创建一个带有签名的Dolores
         */
        fun <T> newSignInstance(request: SignHttpRequest<T>): Dolores<T> {
            val dolores = Dolores<T>()
            dolores.prepareKernel(request)
            return dolores
        }
    }

    var kernel: DoloresKernel<BizResponse>? = null
        private set

    fun executeAsync(): AsyncResult<BizResponse> {
        return execute(true)
    }

    fun execute(useCache: Boolean): AsyncResult<BizResponse> {
        // Called only for its check: it throws if the singleton was never set.
        DoloresBusiness.getInstance()
        kernel?.let {
            // A null result from the kernel falls through to an empty `AsyncResult`.
            it.execute(useCache, false)?.let { return it }
        }
        return AsyncResult()
    }


    private fun prepareKernel(request: DoloresRequest<*>) {

        val kind = DoloresKernelManager.defaultKind


        // Branches are tested in order and the first match wins. A request that is also a
        // `BaseRequest` therefore gets the Mtop kernel even if it matches a later type.
        this.kernel = when (request) {
            is BaseMtopRequest<*>, is BaseRequest<*>, is IMTOPDataObject, is MtopRequest -> DoloresMtopKernel<BizResponse>()
            is BaseHttpRequest<*> -> DoloresHttpKernel<BizResponse>()
            is SignHttpRequest<*> -> DoloresSignHttpKernel<BizResponse>()
            else -> null.also {
                logError(
                    "DoloresKernelManager",
                    "request : ${request::class.java.simpleName} ,没有对应的请求kernel，需要新写！！！！"
                )
            }
        }
        // Reached as null only through the logging else branch above.
        this.kernel ?: throw DoloresException("DoloresKernel prepare fail,mDoloresKernel = null, you need check it!!")
        this.kernel!!.setRequest(request)
        val b = DoloresBusiness.getInstance()
        // Installs the default factory lazily on the shared singleton, so every later instance
        // reuses it.
        if (b.transformerFactory == null) {
            b.transformerFactory = DefaultDataTransformerFactory()
        }
        val curTransformerFactory = b.transformerFactory

        var dataTransformer: IRemoteDataTransformer<BizResponse>? = null
        curTransformerFactory?.let {
            dataTransformer = it.createDataTransformer(request)
        }
        // Without a factory or transformer, the kernel keeps whatever transformer it already has.
        dataTransformer?.let { kernel?.setRemoteDataTransformer(it) }
    }
}
