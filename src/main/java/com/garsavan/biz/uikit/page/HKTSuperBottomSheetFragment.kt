/*
 * Base bottom sheet that takes its view from createContentView and applies the subclass's peek
 * height each time it starts.
 */
package com.garsavan.biz.uikit.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog whose content, peek height and view set-up come from the subclass.
 */
abstract class HKTSuperBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Runs before the dialog is created, e.g. to read arguments.
     */
    open fun onPreCreate() {}

    abstract fun createContentView(): View

    open fun getPeekHeight(): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    abstract fun initBottomSheetView()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the superclass's onCreate, so anything read here is ready before any dialog
        // or view work.
        onPreCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = createContentView()
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomSheetView()
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = getPeekHeight()
    }
}
