/*
 * Declares a view model that adds nothing to AbstractMviViewModel's event handling.
 */
package com.garsavan.stg.merchant.viewmodel

import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel

class SplashViewModel : AbstractMviViewModel()
