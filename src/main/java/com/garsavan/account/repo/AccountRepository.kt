/*
 * Runs each account call the same way: it wraps a request object in a Dolores signed instance,
 * sometimes configures it, suspends on await and casts the raw result to the type expected. Login,
 * validation and password reset call configure before awaiting. The other calls await the bare
 * instance. The field and protocol queries return their result inside a single-value Flow, and the
 * others return it directly. A null result passes through as null, or as false for the Boolean
 * calls.
 */
package com.garsavan.account.repo

import com.alibaba.pictures.dolores.Dolores
import com.garsavan.account.repo.request.register.CityListRequest
import com.garsavan.account.repo.request.register.ProvinceListRequest
import com.garsavan.account.repo.request.login.UserLoginRequest
import com.garsavan.account.repo.request.register.PwdResetRequest
import com.garsavan.account.repo.request.register.RegisterProtocolRequest
import com.garsavan.account.repo.request.register.RegisterQueryFieldRequest
import com.garsavan.account.repo.request.register.RegisterRequest
import com.garsavan.account.repo.request.register.RegisterValidateUserRequest
import com.garsavan.account.repo.response.register.CityInfoBean
import com.garsavan.account.repo.response.register.ProvinceInfoBean
import com.garsavan.common.account.UserInfo
import com.garsavan.network.await
import com.garsavan.network.configure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AccountRepository {

    suspend fun doResetPassword(request: PwdResetRequest) : Boolean {
        val dolores = Dolores.newSignInstance(request)
        dolores.configure { }
        // A null result counts as failure. A non-null value that is not a Boolean makes the cast
        // throw instead of returning false.
        return dolores.await() as Boolean? ?: false
    }


    suspend fun doLogin(request: UserLoginRequest): UserInfo? {
        val dolores = Dolores.newSignInstance(request)
        dolores.configure()
        // Returns null when the awaited result is null, and throws on any other value that is not
        // a UserInfo.
        return dolores.await() as UserInfo?
    }

    suspend fun doGetRegisterFields(): Flow<Any?> {
        val dolores = Dolores.newSignInstance(RegisterQueryFieldRequest())
        // The request is awaited before the Flow is built, so collecting it only emits the one
        // value fetched here and does not send the request again.
        return flowOf(dolores.await())
    }

    suspend fun doValidateUser(request: RegisterValidateUserRequest) : Boolean {
        val dolores = Dolores.newSignInstance(request)
        dolores.configure()
        return dolores.await() as Boolean? ?: false
    }

    suspend fun doGetAgreementProtocol(): Flow<Any?> {
        val dolores = Dolores.newSignInstance(RegisterProtocolRequest())
        return flowOf(dolores.await())
    }

    suspend fun doGetProvinceList(): ProvinceInfoBean? {
        return Dolores.newSignInstance(ProvinceListRequest()).await() as ProvinceInfoBean?
    }

    suspend fun doGetCityList(provinceId: String): CityInfoBean? {
        // The province id is passed straight into the request without any check, so an empty id is
        // still sent.
        return Dolores.newSignInstance(CityListRequest(provinceId)).await() as CityInfoBean?
    }

    suspend fun doRegister(request: RegisterRequest): UserInfo? {
        return Dolores.newSignInstance(request).await() as UserInfo?
    }
}
