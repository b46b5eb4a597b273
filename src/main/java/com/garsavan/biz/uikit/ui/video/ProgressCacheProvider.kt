/*
 * Empty marker interface; implementing it adds no required members.
 */
package com.garsavan.biz.uikit.ui.video

interface ProgressCacheProvider
