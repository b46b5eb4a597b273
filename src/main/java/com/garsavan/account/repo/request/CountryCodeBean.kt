/*
 * Kept country entry that carries the id, dialing code and name, plus a flag that controls how the
 * code is shown. For example, code "86" with isInitial false shows "+86", and a null code with
 * isInitial true shows only the placeholder.
 */
package com.garsavan.account.repo.request

import androidx.annotation.Keep
import com.garsavan.basic.language.getTextByResId
import com.garsavan.resource.R

@Keep
data class CountryCodeBean(
    val countryId: String?,
    val areaCode: String?,
    val areaName: String?,
    val isInitial: Boolean
) {

    /**
     * Both code and name must be non-empty, so code "86" with a null name is not valid.
     */
    val valid: Boolean
        get() = !areaCode.isNullOrEmpty() && !areaName.isNullOrEmpty()

    // Initial entries show no "+" prefix; a missing code shows the placeholder text
    val areaCodeText: String
        get() = (if (isInitial) "" else "+") +
            (if (areaCode.isNullOrEmpty()) DEFAULT_AREA_CODE_TEXT else areaCode)

    companion object {
        // This is evaluated once when the companion loads, and every later use reuses that text.
        @JvmField
        val DEFAULT_AREA_CODE_TEXT = R.string.mz_placeHolder_needSelect.getTextByResId()
    }

}
