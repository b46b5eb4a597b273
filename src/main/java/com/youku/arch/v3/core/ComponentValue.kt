package com.youku.arch.v3.core

/**
 * Parsed properties of a component, read from its [Node].
 */
open class ComponentValue(val node: Node)
