/*
 * Intent carrying the new password and its confirmation, both nullable.
 */
package com.garsavan.account.viewmodel

sealed class PwdResetIntent {

    data class PwdReset(val pwd: String?, val pwdAgain: String?) : PwdResetIntent()
}
