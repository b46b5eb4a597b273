/*
 * Shows the Flutter page named by routePath as a tab by adding a FlutterBoostFragment to
 * childFragmentManager. The fragment is built from this fragment's arguments. A dialog listener on
 * the NavController resumes that fragment when navigation returns to "mainPage" from the dialog
 * route, and onDestroyView detaches it. Activity results are forwarded to the hosted fragment by
 * hand.
 */
package com.garsavan.flutter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.garsavan.basic.utils.bundleToMap
import com.garsavan.biz.uikit.page.NormalBaseFragment
import com.garsavan.flutter.databinding.FragmentFlutterTabPageBinding

open class FlutterTabFragment constructor(private val routePath: String) : NormalBaseFragment() {

    private var flutterFragment: FlutterBoostFragment? = null

    private val binding by lazy { FragmentFlutterTabPageBinding.inflate(layoutInflater) }

    private val dialogListener = FlutterDialogShowListener()

    override fun createContentView(inflater: LayoutInflater): View?  {
        pageStateManager.enabled = false
        val navController = findNavController()

        dialogListener.let {
            it.pageName = "mainPage"
            it.onShowCallback = {
                if (flutterFragment?.isAdded == true) {
                    flutterFragment?.onResume()
                }
            }
            it.navController = navController
            navController.addOnDestinationChangedListener(it.observer)
        }

        return binding.root
    }

    override fun setupViews() {
        this.setupBase()
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        // Stores the bundle back into arguments so that the removals below change this fragment's
        // own arguments.
        val args = arguments ?: bundleOf();
        arguments = args
        args.putString("flutter_page_name", routePath)
        // The value is read back from the bundle, so name always equals routePath. It is removed
        // afterwards so it does not end up among the url params.
        val name = args.getString("flutter_page_name")
        arguments?.remove("flutter_page_name")
        val uniqueId = arguments?.getString("unique_id")
        // unique_id is passed only through builder.uniqueId. If it is absent, the id is null.
        arguments?.remove("unique_id")
        // Whatever arguments are left become the page's url params.
        val nativeParams = bundleToMap(this.arguments)
        val builder = FlutterBoostFragment.CachedEngineFragmentBuilder(
            FlutterBoostFragment::class.java
        )
        builder.url(name)
        builder.uniqueId(uniqueId)
        builder.urlParams(nativeParams)
        val fragment = builder.build<FlutterBoostFragment>()
        this.flutterFragment = fragment
        // As a child fragment, it is removed together with this tab fragment.
        ft.add(R.id.channelFragment, fragment)
        ft.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (flutterFragment != null) {
            // Results reach the FlutterBoostFragment only through this call.
            flutterFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Whether this tab page offers its options; a tab that has none answers false.
     */
    open fun isOptionEnabled(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        dialogListener.let {
            it.onShowCallback = null
            // Removal needs the same observer instance that createContentView added.
            it.navController?.removeOnDestinationChangedListener(it.observer)
        }
    }
}
