/*
 * Shows a swipeable gallery of PicInfo images passed in the arguments, with a white-on-black
 * toolbar and a page counter. onViewCreated reads the start index, draws the counter, attaches the
 * adapter and a page listener, then moves to the start page. The listener and updateIndicator
 * share the position field, so each page selection redraws the counter.
 */
package com.garsavan.biz.uikit.ui.browseimage

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.garsavan.basic.nav.Graph
import com.garsavan.biz_uikit.databinding.FragmentImageBrowseLayoutBinding
import com.garsavan.resource.R
import com.garsavan.uikit.ui.page.BasicFragment

@Graph("imageBrowsePage")
class ImageBrowseFragment: BasicFragment() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentImageBrowseLayoutBinding.inflate(layoutInflater) }

    /**
     * Null when arguments are absent or lack "pic_info"; the adapter then gets null and no counter
     * is drawn.
     */
    private val imageList by lazy {
        arguments?.getParcelableArrayList<PicInfo>("pic_info")
    }

    private var position = INITIAL_POSITION

    private lateinit var adapter: ImageBrowseAdapter

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onViewCreated(view: View) {
        // Passed as a string; a missing or non-numeric value falls back to INITIAL_POSITION.
        position = arguments?.getString("position")?.toIntOrNull() ?: INITIAL_POSITION
        getToolBar().setTitleTextColor(R.color.color_white)
        getToolBar().setToolBarBackgroundColor(R.color.color_black)
        getToolBar().setBackButtonTextColor(R.color.color_white)

        // Drawn before paging starts, so index 2 of 5 images already reads "3/5".
        updateIndicator()

        adapter = ImageBrowseAdapter(context, imageList)
        binding.viewPager.adapter = adapter
        pageChangeListener = object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Qualified because the parameter shadows the field.
                this@ImageBrowseFragment.position = position
                updateIndicator()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        binding.viewPager.addOnPageChangeListener(pageChangeListener!!)
        binding.viewPager.currentItem = position
    }

    override fun onCreateContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    private fun updateIndicator() {
        imageList?.let {
            if (it.size > 1) {
                // 只有一张时不显示
                binding.indicator.text = "${this.position + 1}/${it.size}"
            }
        }
    }

    companion object {
        const val INITIAL_POSITION = 0;
    }
}
