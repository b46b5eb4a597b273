/*
 * Declares an empty marker interface with no members for view state types.
 */
package com.garsavan.uikit.architecture.mvi

interface MviViewState
