/*
 * Declares one callback per fragment lifecycle step, plus hooks for the refresh layout's refresh,
 * load-more, state change and header and footer animations, and for each API response. None has a
 * default body, so an implementer must override every method; as a LifecycleObserver it can also
 * get annotated lifecycle callbacks once registered.
 */
package com.youku.arch.v3.page

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.youku.arch.v3.io.IResponse

/**
 * Hooks into a page fragment's lifecycle, its refresh layout and its API responses. As a
 * lifecycle observer it can also be registered on the fragment's lifecycle.
 */
interface FragmentInterceptor : LifecycleObserver {
    fun onFragmentAttach(context: Context?)
    fun onFragmentInflate(context: Context?, attrs: AttributeSet?, savedInstanceState: Bundle?)
    fun onFragmentCreate(savedInstanceState: Bundle?)
    fun onFragmentCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?)
    fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?)
    fun onFragmentActivityCreated(savedInstanceState: Bundle?)
    fun onFragmentViewStateRestored(savedInstanceState: Bundle?)
    fun onFragmentStart()
    fun onFragmentResume()
    fun onFragmentPause()
    fun onFragmentStop()
    fun onFragmentDestroyView()
    fun onFragmentDestroy()
    fun onFragmentDetach()
    fun onFragmentHiddenChanged(hidden: Boolean)
    fun onFragmentUserVisibleHint(isVisibleToUser: Boolean)
    fun onFragmentSelected(isSelected: Boolean)
    fun onFragmentMultiWindowModeChanged(isInMultiWindowMode: Boolean)
    fun onConfigurationChanged(configuration: Configuration?)
    fun onLowMemory()
    /**
     * outState is never null here, unlike the bundles passed to the create and restore callbacks.
     */
    fun onSaveInstanceState(outState: Bundle)
    /**
     * The two arrays are parallel: grantResults[i] is the result for permissions[i].
     */
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray)
    /**
     * Refresh gets the concrete SmartRefreshLayout, while load-more gets only the RefreshLayout
     * interface.
     */
    fun onRefresh(refreshLayout: SmartRefreshLayout)
    fun onLoadMore(refreshLayout: RefreshLayout)
    /**
     * Both states are passed so an implementer can react to one particular transition.
     */
    fun onRefreshStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState)
    fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int)
    /**
     * success tells whether the refresh this header closes ended well; the footer hook below does
     * the same for loading more.
     */
    fun onHeaderFinish(header: RefreshHeader, success: Boolean)
    fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int)
    fun onFooterFinish(footer: RefreshFooter, success: Boolean)
    /**
     * The response may be null, so implementers must check before reading it.
     */
    fun onApiResponse(response: IResponse?)
}
