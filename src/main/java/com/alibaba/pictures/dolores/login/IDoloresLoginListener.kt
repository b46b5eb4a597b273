/*
 * Receives the end of a login opened by doLogin; either outcome wakes the waiting threads.
 */
package com.alibaba.pictures.dolores.login

interface IDoloresLoginListener {
    fun onLoginCancel()
    fun onLoginSuccess()
}
