/*
 * Serves a ViewPager2 from a plain list of fragments filled through addFragment, and returns the
 * stored instances rather than creating new ones.
 */
package com.garsavan.stg.merchant.main.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garsavan.flutter.FlutterTabFragment

class MainFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val fragments = arrayListOf<Fragment>()

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: FlutterTabFragment) {
        fragments.add(fragment)
    }

}
