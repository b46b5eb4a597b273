package com.youku.arch.v3.core

/**
 * Parsed properties of a module, read from its [Node].
 */
open class ModuleValue(val node: Node)
