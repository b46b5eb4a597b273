/*
 * Creates a GenericModule directly from the config's context and node data, with no type lookup or
 * fallback.
 */
package com.youku.arch.v3.creator

import com.youku.arch.v3.ICreator
import com.youku.arch.v3.IModule
import com.youku.arch.v3.core.Config
import com.youku.arch.v3.core.ModuleValue
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.module.GenericModule

class ModuleCreator() : ICreator<IModule<ModuleValue>, Node> {
    override fun create(config: Config<Node>): IModule<ModuleValue> {
        return GenericModule(config.context, config.data)
    }
}
