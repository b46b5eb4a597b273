/*
 * Options for one network request; every field is nullable and defaults to null, so missing
 * settings stay unset.
 */
package unnamed

/**
 * Request Option to config network request
 */
data class RequestOption (
    val parameters: Map<*, *>? = null,
val extHeaders: Map<*, *>? = null,
val enableLogin: Boolean? = null,
val methodType: MethodType? = null,
val responseDataType: ResponseDataType? = null,
val requestBodyType: RequestBodyType? = null
) {
    companion object
}
