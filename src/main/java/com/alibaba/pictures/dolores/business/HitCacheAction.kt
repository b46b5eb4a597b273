/*
 * Generic marker interface with no members, keyed by the business response type.
 */
package com.alibaba.pictures.dolores.business

interface HitCacheAction<BizResponse>
