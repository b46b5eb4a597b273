package com.alibaba.pictures.dolores.cache

/**
 * 缓存管理过滤器
 */
interface ICacheDataFilter {
}
