/*
 * Full-screen dialog that hosts a BaseFlutterFragment in its child fragment manager. After
 * recreation it reuses the restored child; otherwise it creates a new one from its own arguments.
 * The child is shown on resume, hidden on pause and removed on destroy, and its results are
 * forwarded to the parent fragment manager under KEY_RESULT. On start it draws edge to edge with
 * light status bar icons. On stop it calls onResume again on every resumed Flutter fragment in the
 * activity.
 */
package com.garsavan.flutter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.utils.mapToBundle
import com.garsavan.flutter.databinding.FragmentFlutterFragmentBinding
import io.flutter.embedding.android.FlutterFragment

@Graph("flutterNavDialogPage")
class FlutterNavDialogFragment:DialogFragment() {

    companion object {
        private const val defaultStyle = DialogFragment.STYLE_NORMAL
    }
    private var viewInitialized = false
    private val binding by lazy { FragmentFlutterFragmentBinding.inflate(layoutInflater) }
    private var flutterFragment:BaseFlutterFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(defaultStyle,R.style.DialogFullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lazy, so the layout is inflated on first access and the same root is returned
        // on later calls.
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // A failure here, such as committing after state was saved, is ignored.
        try {
            val transaction = childFragmentManager.beginTransaction()
            flutterFragment?.let { transaction.remove(it).commit() }
        }catch (e:Exception){
            //ignore
        }
    }

    override fun onPause() {
        super.onPause()
        val transaction = childFragmentManager.beginTransaction()
        // Hiding on pause and showing on resume are separate commits on the child fragment
        // manager.
        flutterFragment?.let { transaction.hide(it).commit() }
    }

    override fun onResume() {
        super.onResume()
        val transaction = childFragmentManager.beginTransaction()
        flutterFragment?.let { transaction.show(it).commit() }
        WindowCompat.getInsetsController(requireActivity().window,requireActivity().window.decorView).isAppearanceLightStatusBars = true
    }

    override fun onStart() {
        super.onStart()
        val root = view
        //全屏
        dialog?.window?.apply {
            //是为了状态栏图标显示深色
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // If the dialog has no view yet, onStart returns here and skips the navigation bar
            // setting below.
            WindowInsetsControllerCompat(this, root?:return).isAppearanceLightStatusBars = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }
        }

    }

    override fun onStop() {
        super.onStop()
        val fragmentList = requireActivity().supportFragmentManager.fragments
        resumeFlutterFragments(fragmentList)
    }

    private fun resumeFlutterFragments(fragments: List<Fragment>) {
        fragments.forEach { fragment ->
            if (fragment is FlutterFragment) {
                if (fragment.isResumed && fragment.isAdded) {
                    // Only Flutter fragments that are both added and already resumed get this
                    // extra onResume call.
                    fragment.onResume()
                }
            }
            // Recurses into the children of every fragment, Flutter or not, so nested hosts are
            // reached at any depth.
            resumeFlutterFragments(fragment.childFragmentManager.fragments)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Guards against a second call setting up the child again.
        if(viewInitialized) return
        viewInitialized = true
        val transaction = childFragmentManager.beginTransaction()

        // Replaces the root's default inset handling with a listener that returns the insets
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets -> insets }
        // After recreation the child fragment manager already holds the fragment in this
        // container, and reusing it avoids adding a duplicate.
        val restored = childFragmentManager.findFragmentById(R.id.flutterFragment) as? BaseFlutterFragment
        flutterFragment = restored ?: ImsFlutter.createFlutterFragment(arguments)
        // The callback is set on restored and new fragments alike, since a plain property is not
        // kept across recreation.
        flutterFragment?.onResultCallback = callback@{
            // Each result entry is written by its type; other values become JSON strings.
            parentFragmentManager.setFragmentResult(KEY_RESULT, mapToBundle(it, false))
        }
        // Only a newly created fragment is added, because a restored one is already in the
        // container.
        if (restored == null) transaction.add(R.id.flutterFragment,flutterFragment!!).commit()
        super.onViewCreated(view, savedInstanceState)
    }

}
