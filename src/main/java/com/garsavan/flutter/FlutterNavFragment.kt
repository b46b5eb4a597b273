/*
 * Hosts a Flutter page inside the navigation graph by adding a BaseFlutterFragment, built by
 * ImsFlutter from this fragment's arguments, to the activity's fragment manager. Each view
 * creation registers a PageStackEventListener with FlutterBoost for "logEventPageStack" and a
 * dialog listener on the NavController, and onDestroyView removes both. The dialog listener and
 * onResume both go through resumeFlutterFragment. The hosted fragment's results are passed on as
 * KEY_RESULT.
 */
package com.garsavan.flutter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.basic.nav.FragmentInterface
import com.garsavan.basic.nav.Graph
import com.garsavan.biz.uikit.page.NormalBaseFragment
import com.garsavan.flutter.databinding.FragmentFlutterFragmentBinding
import java.util.LinkedList

@Graph("flutterNavPage")
open class FlutterNavFragment : NormalBaseFragment(), FragmentInterface {
    //  Flutter 混合页：
    private var flutterFragment : BaseFlutterFragment? = null

    private val binding by lazy { FragmentFlutterFragmentBinding.inflate(layoutInflater) }

    private val dialogListener = FlutterDialogShowListener()

    private val pageStackListener = PageStackEventListener()

    // Removes the page stack listener from the FlutterBoost event table
    private var eventListenerRegistration: (() -> Unit)? = null

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val eventListener = pageStackListener
        val eventName = "logEventPageStack"
        val remover = FlutterBoost.instance().addEventListener(eventName, eventListener)
        // Only the remover is kept, so a later call to onCreateView replaces it and the earlier
        // registration can no longer be removed.
        this.eventListenerRegistration = { remover.remove() }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        val fm = this.activity?.supportFragmentManager
        val flutterFragment = this.flutterFragment
        if (flutterFragment != null) {
            // The Flutter fragment is in the activity's fragment manager rather than
            // childFragmentManager, so it is not removed along with this fragment.
            // commitAllowingStateLoss lets the removal go ahead even after the activity state has
            // been saved.
            fm?.beginTransaction()?.remove(flutterFragment)?.commitAllowingStateLoss()
            this.flutterFragment?.onResultCallback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration in onCreateView, so each view lifetime adds and removes one
        // listener.
        eventListenerRegistration?.invoke()

        dialogListener.let {
            it.onShowCallback = null
            // Removal needs the same observer instance that createContentView added.
            it.navController?.removeOnDestinationChangedListener(it.observer)
        }
    }

    override fun createContentView(inflater: LayoutInflater): View? {
        val navController = findNavController()

        dialogListener.let {
            it.pageName = "flutterNavPage"
            // Resumes the Flutter fragment when navigation returns to flutterNavPage from the
            // dialog destination.
            it.onShowCallback = { resumeFlutterFragment() }
            it.navController = navController
            navController.addOnDestinationChangedListener(it.observer)
        }

        return binding.root
    }

    override fun setupViews() {
        setupBase()
        // The cached binding root comes back with the child added on the first view creation, so
        // the child is added only once.
        if (this.flutterFragment != null) return
        val fm = requireActivity().supportFragmentManager
        val ft = fm.beginTransaction()
        // Takes flutter_page_name and unique_id out of this.arguments, so they appear only as the
        // url and id and not among the url params.
        val fragment = ImsFlutter.createFlutterFragment(this.arguments)
        fragment.onResultCallback = { data ->
            dispatchActionResult(KEY_RESULT, data)
        }
        this.flutterFragment = fragment
        ft.add(R.id.flutterFragment, fragment)
        // commit runs asynchronously, so the fragment may not be added yet when onResume runs.
        ft.commit()
    }

    override fun onResume() {
        super.onResume()
        resumeFlutterFragment()
    }

    private fun resumeFlutterFragment() {
        // The isAdded check skips the call before the add transaction has run and after the
        // fragment has been removed.
        flutterFragment?.takeIf { it.isAdded }?.onResume()
    }

    override fun onRouteChanged(requestCode: String) {
    }
}
