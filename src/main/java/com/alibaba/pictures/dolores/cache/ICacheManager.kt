package com.alibaba.pictures.dolores.cache

/**
 * Declares no members, so implementing it requires no overrides.
 */
interface ICacheManager {
}
