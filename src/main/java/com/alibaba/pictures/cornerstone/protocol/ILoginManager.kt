/*
 * Reports whether a user is logged in and their id, and defines enums for user-name kinds and
 * user-info key names.
 */
package com.alibaba.pictures.cornerstone.protocol

interface ILoginManager {
    fun isLogin(): Boolean

    val userId: String?

    enum class UserNameType(val value: Int) {
        NORMAL(0),
        NICK(1),
        DISPLAY_NICK(2);
    }

    enum class UserInfoKey(val keyName: String) {
        HeadIcon("userIcon"),
        UserPhone("userPhone");
    }
}
