/*
 * Describes a call to the api/msg/sendEmailMsg path that yields a JsonObject; the private
 * constructor leaves create as the only way to build one, and create sets all four fields.
 */
package com.garsavan.account.repo.request.register

import com.google.gson.JsonObject
import com.garsavan.account.repo.request.SignParam
import com.garsavan.account.repo.request.login.SendCodeType
import com.garsavan.network.DoloresBasicRequest

class SendEmailMsgRequest private constructor():DoloresBasicRequest<JsonObject>() {
    override val apiPath: String
        get() = "api/msg/sendEmailMsg"
    var email:String? = null
    var supportEmail:Boolean = true
    var sendCodeType:String? = null
    var signParam: SignParam?= null
    companion object{
        fun create(email:String,sendCodeType:SendCodeType):SendEmailMsgRequest{
            val request = SendEmailMsgRequest()
            request.email = email
            request.supportEmail = true
            // Keeps only the string in SendCodeType.type, not the SendCodeType object itself.
            request.sendCodeType =  sendCodeType.type
            request.signParam = SignParam.create()
            return request
        }
    }
}
