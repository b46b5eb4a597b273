/*
 * Relays fragment lifecycle, pull-to-refresh and API-response callbacks onto an event bus. Every
 * override except the permission-result one builds a new Event from a fixed string key, may fill
 * its data map with the callback arguments, and posts it through the injected bus. Lifecycle hooks
 * use keys under the fragment path, while refresh, load-more, header, footer and response hooks
 * use the refresh path, so subscribers must match these exact strings. The poster imposes no call
 * order, so events reach the bus in whatever order the host invokes the hooks.
 */
package com.youku.arch.v3.event

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.youku.arch.v3.io.IResponse
import com.youku.arch.v3.page.FragmentInterceptor
import com.youku.kubus.Event
import com.youku.kubus.EventBus

/**
 * Holds only the bus passed at construction, and every event goes to that bus.
 */
class FragmentEventPoster(val eventBus:EventBus):
    FragmentInterceptor{
    /**
     * Maps built with hashMapOf keep a key even when its value is null, so a first creation with
     * no saved state posts {savedInstanceState=null} rather than an empty map.
     */
    override fun onFragmentCreate(savedInstanceState: Bundle?) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_create")
        event.data= hashMapOf<String,Any?>( "savedInstanceState" to savedInstanceState)
        eventBus.post(event)
    }

    override fun onFragmentMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_multi_window_mode_changed")
        event.data= hashMapOf<String,Any?>( "isInMultiWindowMode" to isInMultiWindowMode)
        eventBus.post(event)
    }

    override fun onFragmentViewStateRestored(savedInstanceState: Bundle?) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_view_state_restored")
        event.data= hashMapOf<String,Any?>("savedInstanceState" to savedInstanceState)
        eventBus.post(event)
    }

    /**
     * Both states are posted together, so a subscriber can pick out a specific transition by
     * comparing oldState with newState.
     */
    override fun onRefreshStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        val event=
            Event("EventBus://refresh/notification/on_refresh_state_changed")
        event.data= hashMapOf<String,Any?>(
            "refreshLayout" to refreshLayout,
            "oldState" to oldState,
            "newState" to newState
        )
        eventBus.post(event)
    }

    // Permission results are not forwarded to the event bus.
    override fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
    }

    /**
     * Data is never assigned here, so subscribers can rely only on the key. The same holds for
     * detach, start, stop, destroy, pause, low-memory and destroy-view.
     */
    override fun onFragmentResume() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_resume")
        eventBus.post(event)
    }

    override fun onFragmentUserVisibleHint(isVisibleToUser: Boolean) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_user_visible_hint")
        event.data= hashMapOf<String,Any?>("isVisibleToUser" to isVisibleToUser)
        // The flag is mirrored as text as well as in data, so a subscriber that reads only the
        // message sees "true" or "false".
        event.message="$isVisibleToUser"
        eventBus.post(event)
    }

    /**
     * Hands out the created view object itself, not a snapshot, together with the saved state.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_view_created")
        event.data= hashMapOf<String,Any?>("view" to view,
            "savedInstanceState" to savedInstanceState
        )
        eventBus.post(event)
    }

    override fun onFragmentDetach() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_detach")
        eventBus.post(event)
    }

    override fun onFragmentStart() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_start")
        eventBus.post(event)
    }

    /**
     * A null response is still posted, as data {response=null}, so subscribers must null-check it
     * rather than expect the event to be skipped.
     */
    override fun onApiResponse(response: IResponse?) {
        val event=
            Event("EventBus://refresh/notification/on_api_response")
        event.data= hashMapOf<String,Any?>("response" to response)
        eventBus.post(event)
    }

    /**
     * Carries the layout that started loading, under the refresh path rather than the fragment
     * path.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val event=
            Event("EventBus://refresh/notification/on_load_more")
        event.data= hashMapOf<String,Any?>("refreshLayout" to refreshLayout)
        eventBus.post(event)
    }

    /**
     * Header and footer animator events share one shape: the view plus its height and maximum drag
     * height, passed on unchanged.
     */
    override fun onFooterStartAnimator(
        footer: RefreshFooter,
        footerHeight: Int,
        maxDragHeight: Int
    ) {
        val event=
            Event("EventBus://refresh/notification/on_footer_start_animator")
        event.data= hashMapOf<String,Any?>("footer" to footer,"footerHeight" to footerHeight,"maxDragHeight" to maxDragHeight)
        eventBus.post(event)
    }

    override fun onFragmentActivityCreated(savedInstanceState: Bundle?) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_activity_created")
        event.data= hashMapOf<String,Any?>( "savedInstanceState" to savedInstanceState)
        eventBus.post(event)
    }

    /**
     * The key ends in on_page_selected but sits under the fragment path, so it differs from the
     * viewpager key posted by ActivityEventPoster. Its payload is the isSelected flag.
     */
    override fun onFragmentSelected(isSelected: Boolean) {
        val event=
            Event("EventBus://fragment/notification/on_page_selected")
        event.data= hashMapOf<String,Any?>( "isSelected" to isSelected)
        eventBus.post(event)
    }

    /**
     * Inflater and container may be null and are then stored as null values, so all three keys are
     * always present.
     */
    override fun onFragmentCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_create_view")
        event.data= hashMapOf<String,Any?>(
            "inflater" to inflater,
            "container" to container,
            "savedInstanceState" to savedInstanceState)
        eventBus.post(event)
    }

    /**
     * Posted under a fragment-prefixed key, and a null configuration is forwarded as a null value.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_configuration_changed")
        event.data= hashMapOf<String,Any?>( "configuration" to configuration)
        eventBus.post(event)
    }

    /**
     * The lifecycle annotation has an effect only when this object is registered as an observer on
     * a Lifecycle. Each invocation, from that path or from the interceptor, posts one event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onFragmentDestroy() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_destroy")
        eventBus.post(event)
    }


    /**
     * As with destroy, each invocation from either path posts one event that carries only the key.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onFragmentStop() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_stop")
        eventBus.post(event)
    }

    override fun onLowMemory() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_low_memory")
        eventBus.post(event)
    }

    /**
     * The outgoing bundle is published under the key bundle, not outState, and by reference, so a
     * subscriber gets the same Bundle object the fragment is saving into.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_save_instance_state")
        event.data= hashMapOf<String,Any?>( "bundle" to outState)
        eventBus.post(event)
    }

    /**
     * Finish events carry the finishing view and its success flag unchanged, and header and footer
     * use separate keys.
     */
    override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {
        val event=
            Event("EventBus://refresh/notification/on_footer_finish")
        event.data= hashMapOf<String,Any?>("footer" to footer,"success" to success)
        eventBus.post(event)
    }

    override fun onFragmentAttach(context: Context?) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_attach")
        event.data= hashMapOf<String,Any?>( "context" to context)
        eventBus.post(event)
    }

    override fun onFragmentPause() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_pause")
        eventBus.post(event)
    }

    override fun onFragmentHiddenChanged(hidden: Boolean) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_hidden_changed")
        event.data= hashMapOf<String,Any?>( "hidden" to hidden)
        eventBus.post(event)
    }

    override fun onFragmentInflate(context: Context?, attrs: AttributeSet?, savedInstanceState: Bundle?) {
        val event=
            Event("EventBus://fragment/notification/on_fragment_inflate")
        event.data= hashMapOf<String,Any?>(
            "context" to context,
            "attrs" to attrs,
            "savedInstanceState" to savedInstanceState)
        eventBus.post(event)
    }

    override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {
        val event=
            Event("EventBus://refresh/notification/on_header_finish")
        event.data= hashMapOf<String,Any?>("header" to header,"success" to success)
        eventBus.post(event)
    }

    /**
     * Unlike load-more, which receives the RefreshLayout interface, this hook receives the
     * concrete SmartRefreshLayout, and that object is what subscribers find under refreshLayout.
     */
    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        val event=
            Event("EventBus://refresh/notification/on_refresh")
        event.data= hashMapOf<String,Any?>("refreshLayout" to refreshLayout)
        eventBus.post(event)
    }

    override fun onHeaderStartAnimator(
        header: RefreshHeader,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
        val event=
            Event("EventBus://refresh/notification/on_header_start_animator")
        event.data= hashMapOf<String,Any?>("header" to header, "headerHeight" to headerHeight,"maxDragHeight" to maxDragHeight)
        eventBus.post(event)
    }

    /**
     * Destroy-view has its own key, separate from destroy, and like destroy it carries no data.
     */
    override fun onFragmentDestroyView() {
        val event=
            Event("EventBus://fragment/notification/on_fragment_destroy_view")
        eventBus.post(event)
    }
}
