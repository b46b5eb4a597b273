/*
 * Hosts four tab pages (ticket, order, show, profile) in a ViewPager2 that only code can move,
 * driven by a bottom navigation bar. A tab tap goes through onTabSelected, which replaces the top
 * entry of ImsNav's back stack, starts a page event, switches the pager page and tells Flutter
 * about the tap. The activity-scoped GlobalViewModel shares a loading flow that swaps the ticket
 * tab icon to a larger "to top" icon while page 0 is showing. setupViews registers this fragment
 * as RouterPlugin.routerHandler, so Flutter route results reach onRouteChanged and jumpToTab.
 * setupViews needs createContentView to have run first, because globalViewModel is only assigned
 * there.
 */
package com.garsavan.stg.merchant.main

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.basic.nav.FragmentInterface
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.PageInfo
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.common.account.IMSAccount
import com.garsavan.datas.trace.ExploreEventManager
import com.garsavan.plugin.router.IFlutterRouter
import com.garsavan.plugin.router.RouterPlugin
import com.garsavan.profile.ProfileFragment
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.databinding.FragmentMainBinding
import com.garsavan.stg.merchant.main.adapter.MainFragmentAdapter
import com.garsavan.stg.merchant.main.tips.TipsUtils
import com.garsavan.stg.merchant.ui.OrderFragment
import com.garsavan.stg.merchant.ui.ShowFragment
import com.garsavan.stg.merchant.ui.TicketFragment
import kotlinx.coroutines.launch

@Graph("mainPage")
class MainFragment : BaseFragment<MainViewModel>(), FragmentInterface, IFlutterRouter {
    override val viewModel: MainViewModel by viewModels()

    /**
     * Created on first access and then kept for the life of this fragment object, so the back
     * callback, the collectors and the tab logic all work on the same views.
     */
    val binding by lazy {
        FragmentMainBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in createContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var globalViewModel: GlobalViewModel

    private var adapter: MainFragmentAdapter? = null

    /**
     * Enabled from the start. On page 0 the press goes to navigateBack; on any other page it
     * selects the ticket item instead, which runs onTabSelected and moves the pager back to page
     * 0.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when (binding.vpFragment.currentItem) {
                DEFAULT_TAB_INDEX -> navigateBack()
                else -> binding.btnNav.selectedItemId = R.id.navigation_ticket
            }
        }
    }

    /**
     * Passing this fragment as the lifecycle owner removes the callback again when the fragment is
     * destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 注册 Fragment 级别的返回拦截
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // 禁用父类的水波纹背景
        pageStateManager.enableBgRiple = false

        // Scoped to the activity, as the Flutter tabs' GlobalViewModel is, so their loading state reaches here.
        globalViewModel = ViewModelProvider(requireActivity())[GlobalViewModel::class.java]

        // Returning the lazy root means the binding exists once the content view is created.
        return binding.root
    }

    override fun setupViews() {
        setupBase()

        // Insertion order sets the page indices: ticket 0, order 1, show 2, profile 3.
        // onTabSelected, the loading collector and DEFAULT_TAB_INDEX all hard-code these numbers,
        // so reordering means changing them too.
        adapter = MainFragmentAdapter(this)
        adapter?.addFragment(TicketFragment())
        adapter?.addFragment(OrderFragment())
        adapter?.addFragment(ShowFragment())
        adapter?.addFragment(ProfileFragment())

        // Returns true only when the requested main page is the tab already selected. Otherwise it
        // returns false, and so does any unrecognised value. For example, MAIN_PAGE_ORDER while
        // the ticket tab is selected gives true from the when, so the lambda returns false.
        ImsNav.navCallback = navCallback@{
            binding.apply {
                if (when (it) {
                        NavConstant.MAIN_PAGE_TICKET -> {
                            btnNav.selectedItemId != R.id.navigation_ticket
                        }

                        NavConstant.MAIN_PAGE_ORDER -> {
                            btnNav.selectedItemId != R.id.navigation_order
                        }

                        NavConstant.MAIN_PAGE_SHOW -> {
                            btnNav.selectedItemId != R.id.navigation_show
                        }

                        NavConstant.MAIN_PAGE_PROFILE -> {
                            btnNav.selectedItemId != R.id.navigation_profile
                        }

                        else -> true
                    }
                ) {
                    return@navCallback false
                }
            }
            true
        }

        // 设置 ViewPager
        binding.apply {
            // With saving disabled the pager keeps no state across recreation, and with input
            // disabled swipes do nothing, so only setCurrentItem calls change the page.
            vpFragment.isSaveEnabled = false
            vpFragment.isUserInputEnabled = false
            // 获取内部的 RecyclerView
            val recyclerView = vpFragment.getChildAt(0)
            if (recyclerView is RecyclerView) {
                recyclerView.setItemViewCacheSize(4) // 缓存所有 4 个 Fragment
            }
            setupBottomNavigation()
            vpFragment.adapter = adapter
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LogUtils.d("Start collecting ${this@MainFragment} ${Lifecycle.State.STARTED}...")
                // repeatOnLifecycle starts collecting each time the fragment reaches STARTED and
                // cancels it on stop. Loading changes are ignored unless page 0 is current,
                // because the other tabs reset the ticket icon themselves when selected.
                globalViewModel.isLoading.collect { isLoading ->
                    if (binding.vpFragment.currentItem != 0) return@collect
                    if (isLoading) {
                        showTicketTabToTop()
                    } else {
                        resetTicketTabIcon()
                    }
                }
            }
        }
        // Replaces any handler set before, so the most recently set-up MainFragment receives route
        // callbacks.
        RouterPlugin.routerHandler = this

        // The same helper runs again with false from refreshTabBar on every tab selection.
        TipsUtils.handleRequestState(requireContext(), viewModel, binding, lifecycleScope, true)
    }


    /**
     * One listener per request code. A result whose "data" is "popToNative" resets navigation to
     * the ticket home page, then selects the ticket tab, which runs onTabSelected. Finally it
     * shows the to-top icon whatever the loading state is.
     */
    override fun onRouteChanged(requestCode: String) {
        setFragmentResultListener(requestCode) { _, bundle ->
            // 接受到路由请求返回
            if (bundle.containsKey("data") && bundle.getString("data") == "popToNative") {
                mainNavigation().navigateToRoot(NavConstant.HOME_PAGE_TICKET)
                binding.btnNav.selectedItemId = R.id.navigation_ticket
                showTicketTabToTop()
            }
        }
    }

    private fun refreshTabBar() {
        // The event goes to Flutter only for a logged-in account; the helper call below runs
        // either way.
        val tabBarDidClick = "tabBar_did_click"
        if (!TextUtils.isEmpty(tabBarDidClick) && IMSAccount.isLoggedIn()) {
            FlutterBoost.instance()
                .plugin
                .sendEventToFlutter(tabBarDidClick, null)
        }

        TipsUtils.handleRequestState(requireContext(), viewModel, binding, lifecycleScope, false)
    }

    /**
     * Swaps the drawable on Material's internal icon view and enlarges the icon to 40dp. The
     * LabelModeTask is posted to the item view's queue, so it runs after the current work.
     */
    private fun showTicketTabToTop() {
        val btnNavMenuView = binding.btnNav.menuView as BottomNavigationMenuView

        btnNavMenuView.findItemView(R.id.navigation_ticket)?.let {
            it.findViewById<ImageView>(com.google.android.material.R.id.navigation_bar_item_icon_view)
                ?.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.garsavan.resource.R.drawable.icon_tab_to_top
                    )
                )

            it.setIconSize(SizeUtils.dp2px(40f))
            it.post(LabelModeTask(it, 0))
        }
    }

    /**
     * Undoes showTicketTabToTop: it restores the ticket drawable at 22dp and posts LabelModeTask
     * with 1 instead of 0.
     */
    private fun resetTicketTabIcon() {
        val btnNavMenuView = binding.btnNav.menuView as BottomNavigationMenuView

        btnNavMenuView.findItemView(R.id.navigation_ticket)?.let {
            it.setIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.icon_bg_tab_ticket
                )
            )

            it.setIconSize(SizeUtils.dp2px(22f))
            it.post(LabelModeTask(it, 1))
        }
    }

    private fun setupBottomNavigation() {
        binding.apply {
            // 禁用 Material 对选中项图标的 tint 强制覆盖(回退到Drawable 的原有效果)
            btnNav.itemIconTintList = null

            // onTabSelected always returns true, so the bar always accepts the selection.
            btnNav.setOnItemSelectedListener { item ->
                onTabSelected(item)
            }
        }
    }

    private fun onTabSelected(
        item: MenuItem
    ): Boolean {
        binding.apply {
            when (item.itemId) {
                R.id.navigation_ticket -> {
                    // Inside the listener selectedItemId still holds the previous tab. So this
                    // branch runs only when switching from another tab; tapping ticket again skips
                    // the back stack change and the page event.
                    if (btnNav.selectedItemId != item.itemId) {
                        replaceNavPage(getTabName(item.itemId))
                        ExploreEventManager.instance.startPageEvent(
                            getTabName(item.itemId),
                            javaClass.simpleName,
                            emptyMap()
                        )
                    }

                    // While loading, tapping ticket again (first item already checked) emits a
                    // toast event. Coming from another tab emits none, but both cases show the
                    // to-top icon, for example going from order to ticket during a load.
                    if (globalViewModel.isLoading.value) {
                        if (btnNav.menu.getItem(0).isChecked) {
                            lifecycleScope.launch {
                                globalViewModel.toastEvents.emit(true)
                            }
                        }

                        showTicketTabToTop()
                    }

                    // false jumps straight to the page without a smooth scroll.
                    vpFragment.setCurrentItem(0, false)
                    refreshTabBar()
                }

                R.id.navigation_order -> {
                    if (btnNav.selectedItemId != item.itemId) {
                        replaceNavPage(getTabName(item.itemId))
                        ExploreEventManager.instance.startPageEvent(
                            getTabName(item.itemId),
                            javaClass.simpleName,
                            emptyMap()
                        )
                    }
                    // The loading collector ignores pages other than 0, so leaving the ticket tab
                    // must reset its icon here.
                    resetTicketTabIcon()
                    vpFragment.setCurrentItem(1, false)
                    refreshTabBar()
                }

                R.id.navigation_show -> {
                    if (btnNav.selectedItemId != item.itemId) {
                        replaceNavPage(getTabName(item.itemId))
                        ExploreEventManager.instance.startPageEvent(
                            getTabName(item.itemId),
                            javaClass.simpleName,
                            emptyMap()
                        )
                    }
                    resetTicketTabIcon()
                    vpFragment.setCurrentItem(2, false)
                    refreshTabBar()
                }

                R.id.navigation_profile -> {
                    if (btnNav.selectedItemId != item.itemId) {
                        replaceNavPage(getTabName(item.itemId))
                        ExploreEventManager.instance.startPageEvent(
                            getTabName(item.itemId),
                            javaClass.simpleName,
                            emptyMap()
                        )
                    }
                    resetTicketTabIcon()
                    vpFragment.setCurrentItem(3, false)
                    refreshTabBar()
                }
            }
            return true
        }
    }

    /**
     * Builds a new MainNavigation on each call. findNavController throws if this fragment is not
     * inside a NavHost.
     */
    private fun mainNavigation() = MainNavigation(findNavController())

    /**
     * Gives an empty string for any id other than the four tabs.
     */
    private fun getTabName(itemId: Int): String {
        return when (itemId) {
            R.id.navigation_ticket -> "tab_ticket"
            R.id.navigation_order -> "tab_order"
            R.id.navigation_show -> "tab_show"
            R.id.navigation_profile -> "tab_profile"
            else -> ""
        }
    }

    override fun jumpToTab(index: Int) {
        binding.apply {
            // The page changes at once, while the tab is selected on the next pass of the nav
            // view's queue, which runs the tab logic and moves the bar's selection along.
            vpFragment.setCurrentItem(index, false)

            btnNav.post(TabSelectTask(this@MainFragment, index, 1))
        }
    }

    companion object {
        /**
         * The ticket page's index, the one tab where back press leaves this screen.
         */
        const val DEFAULT_TAB_INDEX = 0

        /**
         * 用 target 替换返回栈顶部的页面
         * target 路由Path
         */
        fun replaceNavPage(target: String) {
            // The route is used as both PageInfo fields. The top entry is popped only when one
            // exists, so [A, tab_order] becomes [A, tab_show], and an empty stack ends up holding
            // just the new tab.
            val targetPageInfo = PageInfo(target, target)
            if (!ImsNav.backStack.isEmpty()) {
                ImsNav.backStack.pop()
            }
            ImsNav.backStack.add(targetPageInfo)
        }
    }

}
