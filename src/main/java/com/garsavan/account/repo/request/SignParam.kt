/*
 * Groups the scene, sessionId, sig and token strings; create sets scene, which defaults to empty,
 * and leaves the other three empty.
 */
package com.garsavan.account.repo.request

import androidx.annotation.Keep

@Keep
data class SignParam(
    val scene: String?,
    val sessionId: String?,
    val sig: String?,
    val token: String?
) {

    companion object {
        fun create(scene: String = ""): SignParam {
            return SignParam(scene, "", "", "")
        }
    }

}
