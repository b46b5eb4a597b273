/*
 * Builds a page from fragment_basic, wiring its title bar's back action and placing the subclass's
 * content view in the container; after the view is created, initView and then onViewCreated(view)
 * run.
 */
package com.garsavan.uikit.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garsavan.uikit.R
import com.garsavan.uikit.ui.widget.IMSTitleBar

/**
 * Page with a title bar above the content that [onCreateContentView] supplies.
 */
abstract class BasicFragment : Fragment() {

    private var toolBar: IMSTitleBar? = null

    abstract fun onCreateContentView(inflater: LayoutInflater): View?

    /**
     * Runs once the page view exists, before [onViewCreated].
     */
    open fun initView(view: View) {}

    open fun onViewCreated(view: View) {}

    /**
     * Throws NullPointerException if called before onCreateView has set the bar.
     */
    fun getToolBar(): IMSTitleBar = toolBar!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_basic, container, false)
        // fragment_basic must contain titlebar and container; the !! turns a missing one into a
        // NullPointerException.
        val bar = root.findViewById<IMSTitleBar>(R.id.titlebar)!!
        // Back on the bar goes through the activity's back dispatcher, like the system back key.
        bar.clickBackCallback = { activity?.onBackPressedDispatcher?.onBackPressed() }
        toolBar = bar
        // A null content view leaves the container empty.
        onCreateContentView(inflater)?.let {
            // A content view kept across view re-creation is taken out of its old page first.
            (it.parent as? ViewGroup)?.removeView(it)
            root.findViewById<FrameLayout>(R.id.container)!!.addView(it)
        }
        return root
    }

    /**
     * The one-argument onViewCreated is an overload, not this override, so subclasses hook there
     * without calling super.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        onViewCreated(view)
    }
}
