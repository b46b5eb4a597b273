/*
 * Receives the ViewPager page-change callbacks that GenericOnPagerChangeListener relays from
 * GenericActivity's pager.
 */
package com.youku.arch.v3.page

/**
 * 该接口用来用设置对Activity的生命周期方法进行一些前后置操作，目前只支持针对[onPageScrolled]、[onPageScrollStateChanged]、[onPageSelected]做干预。
 * 只能针对[GenericActivity]做干预。
 */
interface ActivityInterceptor {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageScrollStateChanged(state: Int)
    fun onPageSelected(position: Int)
}
