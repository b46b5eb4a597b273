/*
 * Factory type implementing RenderPluginFactory without adding members of its own.
 */
package com.youku.arch.v3.view.render

class GenericRenderPluginFactory : RenderPluginFactory {
}
