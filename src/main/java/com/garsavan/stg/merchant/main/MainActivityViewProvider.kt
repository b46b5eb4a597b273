/*
 * Builds one of two objects for the main activity, chosen by kind: the view binding for a freshly
 * inflated activity_main layout, or the navigation host fragment already attached under the
 * content container id.
 */
package com.garsavan.stg.merchant.main

import android.view.ViewStub
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.databinding.ActivityMainBinding

class MainActivityViewProvider(private val activity: MainActivity, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        // Kind 0 builds the binding, and any other value looks up the nav host.
        return when (kind) {
            0 -> {
                val layoutInflater = activity.layoutInflater
                val root = layoutInflater.inflate(R.layout.activity_main, null, false)
                var rootId = R.id.debugView
                // rootId moves on only after each check passes, so when a view is missing it holds
                // the id that failed; the binding is returned only when both the stub and the
                // container exist.
                if (ViewBindings.findChildViewById<ViewStub>(root, rootId) != null) {
                    rootId = R.id.nav_host_fragment_content_main
                    if (ViewBindings.findChildViewById<FragmentContainerView>(root, rootId) != null) {
                        return ActivityMainBinding(root as FrameLayout)
                    }
                }
                val missingId = root.resources.getResourceName(rootId)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            else -> {
                // The activity's layout must already be set so the fragment is registered, because
                // a null lookup fails the non-null cast.
                activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            }
        }
    }
}
