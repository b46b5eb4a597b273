package com.alibaba.pictures.dolores.cache

/**
 * Default implementation of ICacheManager, which declares no members to implement.
 */
class DefaultCacheManager : ICacheManager {

    companion object
}
