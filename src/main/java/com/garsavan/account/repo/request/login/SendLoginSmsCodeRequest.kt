/*
 * Builds the request for the api/sendSmsCode path from a phone number and nation prefix,
 * parameterized with LoginSmsBean.
 */
package com.garsavan.account.repo.request.login

import com.garsavan.account.repo.request.LoginSmsBean
import com.garsavan.basic.utils.RSAUtil
import com.garsavan.network.DoloresBasicRequest

/**
 * 登录验证码
 */
class SendLoginSmsCodeRequest : DoloresBasicRequest<LoginSmsBean>() {

    var mobile: String? = null
    var nationPrefix: String? = null

    companion object {
        fun create(phone:String, nationPrefix: String): SendLoginSmsCodeRequest {
            return SendLoginSmsCodeRequest().apply {
                // The phone is stored only as the output of RSAUtil.encrypt, while the nation
                // prefix is kept exactly as given.
                mobile = RSAUtil.encrypt(phone)
                this.nationPrefix = nationPrefix
            }
        }
    }

    override val apiPath: String
        get() = "api/sendSmsCode"
}
