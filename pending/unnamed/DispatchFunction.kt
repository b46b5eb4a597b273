/*
 * Adapts a single captured object into a one-argument function, picking the behaviour by an
 * integer kind fixed at construction. Each call casts the stored target and the incoming argument
 * to the types that kind expects, then either does the work inline or hands both to a static
 * helper and returns its result. Inline kinds answer Flutter channel replies, wire up registration
 * and main-screen UI, copy navigation rule data into config builders, publish fragment results and
 * match item types. Kinds 7 and 8 nest: kind 7 creates kind-8 instances for each parameter rule.
 */
package unnamed

import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.internal.NavGraphImpl
import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.garsavan.account.RegisterFragment
import com.garsavan.account.RegisterFragmentAction
import com.garsavan.account.viewmodel.isValidEmail
import com.garsavan.account.widget.TitleWithLocationView
import com.garsavan.basic.utils.mapToBundle
import com.garsavan.basic.utils.blankj.ext.OnNetworkStatusListenerBuilder
import com.garsavan.common.nav.interceptor.bean.ParamsRule
import com.garsavan.common.nav.interceptor.bean.RuleItem
import com.garsavan.common.network.proxycheck.NetProxyObserver
import com.garsavan.flutter.FlutterNavDialogFragment
import com.garsavan.flutter.FlutterNavFragment
import com.garsavan.profile.databinding.FragmentRegisterBinding
import com.garsavan.stg.merchant.main.MainActivity
import com.garsavan.stg.merchant.main.MainFragment
import com.garsavan.stg.merchant.main.TabSelectTask
import com.garsavan.uikit.ui.component.multitype.Type
import com.garsavan.uikit.ui.widget.IMSTitleBar
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.internal.ExceptionsConstructorKt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector

// Runs one of several bundled lambda bodies, chosen by kind, on the captured target.
public class DispatchFunction(public open val target: Any?, public open val kind: Int) : Function1<Any?, Any?> {
  /**
   * Needed because the generic casts of target and argument cannot be checked at runtime; a wrong
   * pairing of kind and target only fails when a member is used or in a later cast.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    // Kind 6 has no branch, so it and any other unlisted value (negatives too) reach the else
    // branch and need a KSerializer target.
    when (kind) {
      0 -> {
        // Errors are sent as a three-element list and successes as one element. For example,
        // Result.success("ok") replies ["ok"], while a failure that is not a FlutterError replies
        // [simple class name, toString(), cause plus stack trace].
        var reply: BasicMessageChannel.Reply<Any?> = target as BasicMessageChannel.Reply<Any?>
        var result: Result<String?> = p1 as Result<String?>
        var error: Throwable? = result.exceptionOrNull()
        if (error != null) {
          reply.reply(if (error is FlutterError) { listOf(error.code, error.message, error.details) }
            else { listOf(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}") })
        } else {
          reply.reply(listOf(result.getOrNull()))
        }
        return Unit
      }
      1 -> {
        var dest: Ref.ObjectRef<NavDestination> = target as Ref.ObjectRef<NavDestination>
        var name: String = p1 as String
        return NavGraphNavigator.c(dest, name)
      }
      2 -> {
        var navigator: FragmentNavigator = target as FragmentNavigator
        var entry: NavBackStackEntry = p1 as NavBackStackEntry
        return FragmentNavigator.i(navigator, entry)
      }
      3 -> {
        var destination: NavDestination = p1 as NavDestination
        return NavGraphImpl.b(target, destination)
      }
      4 -> {
        var binding: FragmentRegisterBinding = target as FragmentRegisterBinding
        var text: String? = p1 as String?
        binding.emailEditText.setActionEnabled(text?.isValidEmail() ?: false, true)
        return Unit
      }
      5 -> {
        var fragment: RegisterFragment = target as RegisterFragment
        var bar: IMSTitleBar = p1 as IMSTitleBar
        // The collector runs only while the fragment is at least STARTED and restarts on each
        // return to that state, keeping the title's location name in step with selectedCountry.
        fragment.lifecycleScope.launch {
          fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.selectedCountry.collect { fragment.titleView.value.locationName = it }
          }
        }
        // The click handler holds the same titleView instance that is then installed into the bar,
        // so clicks on the bar's custom title reach RegisterFragmentAction kind 2.
        var titleView: TitleWithLocationView = fragment.titleView.value
        var action = RegisterFragmentAction(fragment, 2)
        titleView.setOnClickListener { action.invoke(titleView) }
        bar.setCustomTitleView(fragment.titleView.value)
        return Unit
      }
      7 -> {
        var item: RuleItem = target as RuleItem
        var config: H2TRuleConfig.ItemConfig = p1 as H2TRuleConfig.ItemConfig
        // Copies the rule item into the config builder; when paramsRule is null, no parameter
        // rules are registered.
        config.inUrl = item.inUrl
        config.outActionHkt = item.outActionHkt
        item.paramsRule?.forEach { rule ->
          config.paramsRule(DispatchFunction(rule, 8) as H2TRuleConfig.ParamsRule.() -> Unit)
        }
        return Unit
      }
      8 -> {
        var source: ParamsRule = target as ParamsRule
        var rule: H2TRuleConfig.ParamsRule = p1 as H2TRuleConfig.ParamsRule
        rule.inKey = source.inKey
        rule.outKey = source.outKey
        // The source's isRequired flag maps to the builder's required field.
        rule.required = source.isRequired
        return Unit
      }
      9 -> {
        var observer: NetProxyObserver = target as NetProxyObserver
        var builder: OnNetworkStatusListenerBuilder = p1 as OnNetworkStatusListenerBuilder
        // The handler given to onConnected is whatever androidx.navigation.b_2 returns for this
        // observer and kind 14.
        builder.onConnected(androidx.navigation.b_2(observer, 14))
        return Unit
      }
      10 -> {
        var fragment: FlutterNavDialogFragment = target as FlutterNavDialogFragment
        var data: Map<String, Any> = p1 as Map<String, Any>
        // The map is converted to a Bundle and published under "key_flutterBackData", so only a
        // result listener registered for that key receives it; kind 11 does the same for the
        // full-screen fragment.
        fragment.setFragmentResult("key_flutterBackData", data.mapToBundle(false))
        return Unit
      }
      11 -> {
        var fragment: FlutterNavFragment = target as FlutterNavFragment
        var data: Map<String, Any> = p1 as Map<String, Any>
        fragment.setFragmentResult("key_flutterBackData", data.mapToBundle(false))
        return Unit
      }
      12 -> {
        var activity: MainActivity = target as MainActivity
        var callback: OnBackPressedCallback = p1 as OnBackPressedCallback
        LogProxy.d("MainActivity", "onBackPressedDispatcher callback  isTaskRoot = ${activity.isTaskRoot}")
        // Only the task's root activity is sent to the background, keeping the task alive instead
        // of finishing it; for any other activity the callback only logs.
        if (activity.isTaskRoot) {
          activity.moveTaskToBack(false)
        }
        return Unit
      }
      13 -> {
        var fragment: MainFragment = target as MainFragment
        var position: Int = p1 as Int
        // The page switch has no animation. The tab-selection task is posted to the bottom
        // navigation's queue, so it runs after this call returns rather than inside it.
        fragment.binding.mainPager.setCurrentItem(position, false)
        fragment.binding.bottomNav.post(TabSelectTask(fragment, position, 1))
        return Unit
      }
      14 -> {
        var clz: Class<*> = target as Class<*>
        var type: Type = p1 as Type
        // Class objects are compared with ==, so only the exact class matches: a Type whose clazz
        // is a subclass of clz gives false.
        return type.clazz == clz
      }
      15 -> {
        var future: CompletableFuture<*> = target as CompletableFuture<*>
        var ex: Throwable = p1 as Throwable
        // Kinds 15 to 20 and the else branch do no work of their own; they return whatever the
        // named static helper returns for the cast target and argument.
        return FutureKt.a(future, ex)
      }
      16 -> {
        var constructor: Function1<Throwable, Throwable> = target as Function1<Throwable, Throwable>
        var cause: Throwable = p1 as Throwable
        return ExceptionsConstructorKt.b(constructor, cause)
      }
      17 -> {
        var descriptor: SerialDescriptorImpl = target as SerialDescriptorImpl
        var index: Int = p1 as Int
        return SerialDescriptorImpl.b(descriptor, index)
      }
      18 -> {
        var serializer: ObjectSerializer<*> = target as ObjectSerializer<*>
        var builder: ClassSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
        return ObjectSerializer.a(serializer, builder)
      }
      19 -> {
        var descriptor: PluginGeneratedSerialDescriptor = target as PluginGeneratedSerialDescriptor
        var index: Int = p1 as Int
        return PluginGeneratedSerialDescriptor.a(descriptor, index)
      }
      20 -> {
        var serializer: TripleSerializer<*, *, *> = target as TripleSerializer<*, *, *>
        var builder: ClassSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
        return TripleSerializer.a(serializer, builder)
      }
      else -> {
        var serializer: KSerializer<*> = target as KSerializer<*>
        var arguments: List<*> = p1 as List<*>
        return SerializersModuleCollector.DefaultImpls.a(serializer, arguments)
      }
    }
  }
}
