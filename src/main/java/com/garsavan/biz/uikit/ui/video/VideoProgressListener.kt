/*
 * Declares a marker interface with no members, so implementers take on no methods.
 */
package com.garsavan.biz.uikit.ui.video

interface VideoProgressListener
