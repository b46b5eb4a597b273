/*
 * A PagerAdapter whose page count follows dataSet, whose pages are Fragments, and which tracks the
 * visible page in currentFragment. GenericActivity creates it through createPagerAdapter, then
 * replaces dataSet and calls notifyDataSetChanged when tab data arrives.
 */
package com.youku.arch.v3.page

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter

/**
 * 有tab的情况必须作为容器页的适配器
 */
abstract class BaseViewPagerAdapter : PagerAdapter() {

    var currentFragment: Fragment? = null
    var dataSet: List<Any?>? = null

    override fun finishUpdate(container: ViewGroup) {

    }

    override fun startUpdate(container: ViewGroup) {
        // The pager container must have a view id, so a container with View.NO_ID fails at the
        // start of each update.
        if (container.id == View.NO_ID) {
            throw IllegalStateException("ViewPager with adapter $this requires a view id")
        }
    }


    override fun getCount(): Int {
        // A null dataSet counts as zero pages.
        return dataSet?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Every page object is cast to Fragment, so pages must be Fragments, and a page matches
        // only its own root view.
        return (`object` as Fragment).view === view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        throw NullPointerException()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        throw NullPointerException()
    }

    override fun saveState(): Parcelable? {
        throw NullPointerException()
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state != null) {
            val bundle = state as Bundle
            bundle.classLoader = loader
            val states = bundle.getParcelableArray("states")
            throw NullPointerException()
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Flags change only when the primary page changes: moving from page A to page B hides A's
        // menu and hint, then shows B's. Selecting B again does nothing.
        if (fragment !== currentFragment) {
            currentFragment?.let { currentFragment ->
                currentFragment.setMenuVisibility(false)
                currentFragment.setUserVisibleHint(false)
            }
            fragment.setMenuVisibility(true)
            fragment.setUserVisibleHint(true)
            currentFragment = fragment
        }
    }

    companion object
}
