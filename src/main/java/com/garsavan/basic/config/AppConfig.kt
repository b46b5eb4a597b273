package com.garsavan.basic.config

/**
 * 服务于App相关配置参数
 */
class AppConfig
