/*
 * Hosts the app in a single activity. onCreate builds the navigation graph in code, opening on the
 * splash page, with plain fragment and dialog fragment destinations, and shares the NavController
 * and the host's child FragmentManager through ImsNav. It registers a gallery picker launcher and
 * a permission launcher and hands itself to ActivityResultLauncherManager as their producer, so
 * results come back through that manager. AppUtils foreground and background callbacks time the
 * current explore event. A fragment lifecycle callback sends the user to the main page once after
 * account initialization, and onDestroy removes the listeners added in onCreate.
 */
package com.garsavan.stg.merchant.main

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.account.LoginFragment
import com.garsavan.account.PwdForgotFragment
import com.garsavan.account.PwdResetFragment
import com.garsavan.account.RegisterFragment
import com.garsavan.account.SetAccountInfoFragment
import com.garsavan.account.widget.dialog.ProtocolBottomSheetDialogFragment
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IGalleryLauncherProducer
import com.garsavan.basic.manager.IPermissionLauncherProducer
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.RouteOption
import com.garsavan.basic.nav.getGraphRoute
import com.garsavan.basic.nav.withNativeRoute
import com.garsavan.basic.utils.blankj.AppUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.biz.uikit.ui.browseimage.ImageBrowseFragment
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.h5windvane.ImsH5ContainerFragment
import com.garsavan.common.network.proxycheck.NetProxyObserver
import com.garsavan.datas.trace.ExploreEventManager
import com.garsavan.flutter.FlutterNavDialogFragment
import com.garsavan.flutter.FlutterNavFragment
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.databinding.ActivityMainBinding
import com.garsavan.stg.merchant.ui.PrivacyH5Fragment
import com.garsavan.stg.merchant.ui.dialog.PrivacyDialogFirstFragment
import com.garsavan.stg.merchant.ui.dialog.PrivacyDialogSecondFragment
import com.galvemex.android.h5container.utils.ActivityStackManager
import com.galvemex.android.h5container.webview.AndroidBug5497Workaround

class MainActivity : AppCompatActivity(),
  Utils.OnAppStatusChangedListener,
  IGalleryLauncherProducer,
  IPermissionLauncherProducer {

  companion object {
    private const val INITIAL_VALUE = 0
  }

  /**
   * Both launchers are lateinit and are set near the end of onCreate; reading them through the
   * producer interfaces before then throws UninitializedPropertyAccessException.
   */
  private lateinit var galleryResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>
  private lateinit var requestStoragePermissionLauncher: ActivityResultLauncher<Array<String>>
  /**
   * Inflated on first use, which is the setContentView call in onCreate.
   */
  private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
  /**
   * Resolved lazily, on first access in onCreate, after setContentView has inflated the layout
   * that holds the nav host container.
   */
  private val navHostFragment by lazy {
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
  }

  private val fragmentLifecycleCallbacks =
    object : FragmentManager.FragmentLifecycleCallbacks() {
      override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        // IMSAccount.initialized works as a one-shot flag. The first fragment resume after it is
        // set clears it and navigates to mainPage, so later resumes do nothing until it is set
        // again.
        if (IMSAccount.initialized) {
          IMSAccount.initialized = false
          NavigatorProxy.newHandler(null)
            .withNativeRoute("mainPage", RouteOption("mainPage", true))
            .navigate(null)
        }
      }
    }

  /**
   * The count argument is not used; the launcher was registered with a fixed limit of three items.
   */
  override fun getGalleryLauncher(count: Int): ActivityResultLauncher<PickVisualMediaRequest> =
    galleryResultLauncher

  override val permissionLauncher: ActivityResultLauncher<Array<String>>
    get() = requestStoragePermissionLauncher

  /**
   * Order matters: setContentView must run before the nav host lookup, and both result launchers
   * must be registered while onCreate is still running.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    Log.i("MainActivity", "onCreate")
    // Passing null instead of savedInstanceState means the activity does not restore saved
    // fragment state and always builds its pages fresh.
    super.onCreate(null)
    enableEdgeToEdge()

    AppUtils.registerAppStatusChangedListener(/* listener = */ this)
    requestedOrientation =
      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 全局竖屏

    setContentView(binding.rootLayout)
    // A listener that returns the insets unchanged replaces the root view's default inset
    // handling, so the root adds no system-bar padding itself and the insets still reach its
    // children.
    ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { _, insets -> insets }

    // This callback is always enabled and has no lifecycle owner, so it takes every system back
    // press that no page handles: at the task root the app goes to the background.
    onBackPressedDispatcher.addCallback(
      owner = null,
      true,
    ) {
      LogProxy.d("MainActivity", "onBackPressedDispatcher callback  isTaskRoot = $isTaskRoot")
      if (isTaskRoot) {
        // When this activity is not the task root, the press is still consumed here and has no
        // effect.
        moveTaskToBack(false)
      }
    }

    // Clearing the intent means any later read of this activity's intent, from here or from
    // fragments, gets null instead of the launch intent.
    intent = null

    navHostFragment.let { host ->
      host.navController.let { navController ->
        ImsNav.navController = navController
        // Fragment destinations are added to the host's child FragmentManager, so that manager,
        // not supportFragmentManager, is the one shared through ImsNav.
        ImsNav.fragmentManager = host.childFragmentManager

        // Extra graph configuration, applied after the fixed destinations are added
        val graphBuilder: NavGraphBuilder.() -> Unit = {}
        // The start route splashPage must match the route getGraphRoute gives SplashFragment for
        // the graph to open on the splash page.
        val builder = NavGraphBuilder(navController.navigatorProvider, "splashPage", null)
        // Each route comes from getGraphRoute on the fragment class, so code that navigates by
        // route must build its strings the same way to find these destinations.
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(SplashFragment::class),
            SplashFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(MainFragment::class),
            MainFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(LoginFragment::class),
            LoginFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(PrivacyH5Fragment::class),
            PrivacyH5Fragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(FlutterNavFragment::class),
            FlutterNavFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(RegisterFragment::class),
            RegisterFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(PwdForgotFragment::class),
            PwdForgotFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(PwdResetFragment::class),
            PwdResetFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(SetAccountInfoFragment::class),
            SetAccountInfoFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(ImsH5ContainerFragment::class),
            ImsH5ContainerFragment::class
          )
        )
        builder.destination(
          FragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(FragmentNavigator::class.java),
            getGraphRoute(ImageBrowseFragment::class),
            ImageBrowseFragment::class
          )
        )
        // Destinations added through DialogFragmentNavigator are shown as dialogs on top of the
        // current page instead of replacing it.
        builder.destination(
          DialogFragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(DialogFragmentNavigator::class.java),
            getGraphRoute(FlutterNavDialogFragment::class),
            FlutterNavDialogFragment::class
          )
        )
        builder.destination(
          DialogFragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(DialogFragmentNavigator::class.java),
            getGraphRoute(PrivacyDialogFirstFragment::class),
            PrivacyDialogFirstFragment::class
          )
        )
        builder.destination(
          DialogFragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(DialogFragmentNavigator::class.java),
            getGraphRoute(PrivacyDialogSecondFragment::class),
            PrivacyDialogSecondFragment::class
          )
        )
        builder.destination(
          DialogFragmentNavigatorDestinationBuilder(
            builder.provider.getNavigator(DialogFragmentNavigator::class.java),
            getGraphRoute(ProtocolBottomSheetDialogFragment::class),
            ProtocolBottomSheetDialogFragment::class
          )
        )
        builder.graphBuilder()
        // Setting the graph makes the NavController navigate to its start destination, splashPage.
        navController.graph = builder.build()

        // When ActivityStackManager invokes its popup callback, one entry is popped off this
        // NavController's back stack.
        ActivityStackManager.instance.setPopupCallBack { navController.popBackStack() }
      }
    } // navHost end.

    lifecycle.addObserver(NetProxyObserver())

    // The true flag registers recursively, so fragments nested in the nav host also trigger the
    // callback; this lets a resume inside the graph start the jump to the main page.
    supportFragmentManager.registerFragmentLifecycleCallbacks(
      fragmentLifecycleCallbacks,
      true
    )
    AndroidBug5497Workaround.assistActivity(this)
    // registerForActivityResult must be called before the activity reaches STARTED, which is why
    // it is done in onCreate. The picker allows at most three items.
    galleryResultLauncher =
      registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(3)
      ) { uri: List<Uri> ->
        ActivityResultLauncherManager.onGetAlbumLauncherResult(uri)
      }
    // The producer is set only after its launcher is assigned, so the manager never gets a
    // producer whose launcher is still uninitialized.
    ActivityResultLauncherManager.galleryLauncherProducer = this
    requestStoragePermissionLauncher =
      registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
      ) { result: Map<String, Boolean> ->
        ActivityResultLauncherManager.onGetPermissionsLauncherResult(
          result
        )
      }
    // Same ordering as the gallery producer: the permission launcher is assigned before this
    // activity is published as its producer.
    ActivityResultLauncherManager.permissionLauncherProducer = this
  }

  /**
   * Undoes the app-status listener and the fragment lifecycle callback registered in onCreate.
   */
  override fun onDestroy() {
    Log.i("MainActivity", "onDestroy")
    super.onDestroy()
    AppUtils.unregisterAppStatusChangedListener(/* listener = */ this)
    supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
  }

  /**
   * Resets the start time of the current explore event, if there is one, when the app returns to
   * the foreground; onBackground then logs the time elapsed since.
   */
  override fun onForeground() {
    ExploreEventManager.curExploreEventObserver?.startTime =
      System.currentTimeMillis()
  }

  /**
   * Passes the current explore event observer, which may be null, to logDuration when the app goes
   * to the background.
   */
  override fun onBackground() {
    ExploreEventManager.logDuration(ExploreEventManager.curExploreEventObserver)
  }
}
