package com.youku.arch.v3.core

/**
 * Parsed properties of a model, read from its [Node].
 */
open class ModelValue(val node: Node)
