package com.garsavan.account.repo.request.login

/**
 *@Description 验证码类型 ，
 *
 */
@Deprecated("旧代码、已弃用")
enum class SendCodeType(val type: String) {
    /**
     * 登录
     */
    LOGIN("1"),

    /**
     * 注册
     */
    REGISTER("2"),

    /**
     * 找回密码
     */
    FIND_PASSWORD("3"),

    /**
     * 重置登录密码
     */
    RESET_LOGIN_PASSWORD("4"),

    /**
     * 修改原始邮箱重置密码
     */
    RESET_EMAIL_PASSWORD("5"),

    /**
     * 修改手机
     */
    CHANGE_PHONE("6"),

    /**
     * 修改原始邮箱-修改邮箱
     */
    CHANGE_EMAIL("7"),

    /**
     * 账户安全-重置邮箱
     */
    SET_EMAIL("9"),

    /**
     * 座位分享-添加观影人
     */
    ADD_VIEWER("12"),

    /**
     * 验证原手机
     */
    CHECK_ORIGINAL_PHONE("13"),

    /**
     * 实名认证
     */
    REAL_NAME_AUTHENTICATION("14"),

    /**
     * 电子票绑定
     */
    ELECTRONIC_TICKET_BINDING("15"),

    /**
     * 公共存储发票
     */
    PUBLIC_STORE_INVOICE("16")
}
