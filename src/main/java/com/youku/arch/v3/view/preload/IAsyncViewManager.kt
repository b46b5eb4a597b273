package com.youku.arch.v3.view.preload

/**
 * Manages the views preloaded for a page.
 */
interface IAsyncViewManager
