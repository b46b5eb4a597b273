/*
 * Request contract; implementers return a label string via markRequestLabel.
 */
package com.alibaba.pictures.dolores.request

interface DoloresRequest<BizResponse> {

    fun markRequestLabel(): String
}
