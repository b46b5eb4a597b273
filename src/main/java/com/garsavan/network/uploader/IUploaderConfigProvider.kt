/*
 * Supplies on demand the header map sent with each upload request.
 */
package com.garsavan.network.uploader

interface IUploaderConfigProvider {

    suspend fun getConfig(): Map<String, String>?

}
