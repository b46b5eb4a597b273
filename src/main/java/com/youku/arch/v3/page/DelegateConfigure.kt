package com.youku.arch.v3.page

/**
 * The delegate configuration a page uses, held by its DelegateManager.
 */
class DelegateConfigure
