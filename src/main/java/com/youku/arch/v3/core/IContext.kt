package com.youku.arch.v3.core

import com.youku.arch.v3.creator.ComponentCreatorManager

/**
 * Page context shared by a page's elements: its parser configuration, event dispatch and
 * registered component creators.
 */
interface IContext {
    val configManager: ConfigManager?
    val eventDispatcher: EventDispatcher?
    val componentCreatorManager: ComponentCreatorManager?
}
