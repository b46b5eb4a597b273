package com.alibaba.ut.abtest.event;

/**
 * 事件传送的用户登陆信息
 * 
 */
public class LoginUser {
}
