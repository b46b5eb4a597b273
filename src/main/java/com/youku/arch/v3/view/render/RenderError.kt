package com.youku.arch.v3.view.render

/**
 * What went wrong while rendering an item.
 */
class RenderError
