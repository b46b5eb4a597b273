package com.garsavan.common.config

/**
 * 全局配置管理器
 */
class GlobalConfigManager
