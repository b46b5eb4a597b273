package com.alibaba.pictures.dolores.expection

/**
 * Thrown when a Dolores request cannot be set up, e.g. no kernel matches the request type.
 */
class DoloresException(message: String?) : RuntimeException(message)
