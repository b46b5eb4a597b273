package com.youku.arch.v3.view.render

/**
 * Makes the render plugins of a page's items.
 */
interface RenderPluginFactory
