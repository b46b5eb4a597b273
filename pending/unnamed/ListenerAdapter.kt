/*
 * Adapts one object to many single-method callback interfaces, so one instance can serve as a
 * Flutter message handler, an Rx source or consumer, a navigation listener, a canvas operation, an
 * OkHttp listener factory and more. Each override casts target to the type that callback needs and
 * forwards to a single call. A target of the wrong type fails with ClassCastException only when
 * that callback fires. kind is read only by the canvas run, and only the interface an instance is
 * handed out under is expected to be invoked.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.cydevex.popcorn.activity.MTopInfoListActivity
import com.cydevex.popcorn.activity.OpenMockCaseListActivity
import com.cydevex.popcorn.dialog.TipDialog
import com.cydevex.popcorn.funcs.AbsPopItemFunc
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.flutter.GeneratedPluginRegistrant
import com.garsavan.flutter.ImsFlutter
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.util.ViewUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call
import okhttp3.EventListener

class ListenerAdapter(
    val target: Any,
    /** Selects the canvas operation performed in [run]. */
    val kind: Int,
) : BasicMessageChannel.MessageHandler<Any?>,
    Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    NavigationBarView.OnItemSelectedListener,
    ObservableOnSubscribe<Any?>,
    Consumer<Any?>,
    TipDialog.OnConfirmClickListener,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    FlutterBoost.Callback,
    KeyEventChannel.EventResponseHandler,
    ViewUtils.ViewVisitor,
    EventListener.Factory {
    /**
     * Returns the same EventListener for every call and ignores call, so one listener receives
     * events from all calls this factory serves.
     */
    override fun create(call: Call): EventListener =
        (target as EventListener)

    /**
     * Each item must be a String or null and target a List; both go unchanged to
     * saveMockCasesToDB.
     */
    override fun accept(it: Any?) {
        OpenMockCaseListActivity.saveMockCasesToDB(
            it as String?,
            target as List<*>,
        )
    }

    /**
     * Runs once per subscriber, and target may be null because the cast is nullable. The emitter
     * is handed over, so forwardRequestData drives what subscribers receive.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        MTopInfoListActivity.forwardRequestData(
            target as MTopInfoListActivity?,
            emitter,
        )
    }

    // Registers the configured plugins with the engine once, then completes the pending start
    override fun onStart(engine: FlutterEngine) {
        // target must be the deferred the caller awaits; it is completed at the end of this
        // method.
        @Suppress("UNCHECKED_CAST")
        val deferred = target as CompletableDeferred<String>
        val initConfig = ImsFlutter.initConfig
        if (initConfig != null) {
            val configPlugins = initConfig.plugins
            if (configPlugins != null) {
                val size = configPlugins.size
                for (i in 0 until size) {
                    val plugin = configPlugins[i] as BaseFlutterPlugin
                    // The shared set is created lazily on the first configured plugin, so with no
                    // configured plugins it stays null. Because it is a LinkedHashSet, plugins
                    // keep insertion order and equal ones are not added twice, even though they
                    // are copied in on every start.
                    if (GeneratedPluginRegistrant.plugins == null) {
                        GeneratedPluginRegistrant.plugins = LinkedHashSet()
                    }
                    GeneratedPluginRegistrant.plugins!!.add(plugin)
                }
            }
        }
        val binaryMessenger: BinaryMessenger = engine.dartExecutor.binaryMessenger
        // Constructed with the engine's messenger on every start, before and independent of the
        // registration check.
        HKConfigPlugin(binaryMessenger)
        val registered: AtomicBoolean = GeneratedPluginRegistrant.registered
        // registered is set only after a non-empty set was added, so a start with no plugins
        // leaves it false and a later start can still register.
        if (!registered.get()) {
            val registeredPlugins = GeneratedPluginRegistrant.plugins
            if (registeredPlugins != null && !registeredPlugins.isEmpty()) {
                for (plugin in GeneratedPluginRegistrant.plugins!!) {
                    // Each add is wrapped separately, so a plugin that throws is logged and
                    // skipped without stopping the rest.
                    try {
                        engine.plugins.add(plugin)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                registered.compareAndSet(false, true)
            }
        }
        // Reached on every path, including when registration was skipped, so awaiting callers
        // always resume.
        deferred.complete("")
    }

    override fun getInterpolation(input: Float): Float =
        Transition.d(input, target as String?)

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean = InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)

    override fun onConfirmClick(dialog: TipDialog) {
        AbsPopItemFunc.launchSwitchPage(target as Context, dialog)
    }

    override fun onFrameworkResponse(handled: Boolean) {
        KeyChannelResponder.a(
            target as KeyboardManager.Responder.OnKeyEventHandledCallback,
            handled,
        )
    }

    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        @Suppress("UNCHECKED_CAST")
        val networkChannel = target as HKTNetworkChannel
        // message must be a list with at least two elements: a String at index 0 and a
        // RequestOption or null at index 1. Otherwise a cast or index exception is thrown before
        // fetchRequest runs.
        val list = message as List<Any?>
        networkChannel.fetchRequest(
            list[0] as String,
            list[1] as RequestOption?,
            ReplyCallback(reply, 0),
        )
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.e(target as NavController, item)

    override fun perform(
        view: View?,
        arguments: AccessibilityViewCommand.CommandArguments?,
    ): Boolean = BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)

    /**
     * For example, kind 8 draws through a MaskableFrameLayout target, while kind 3 or any other
     * value draws through a NavigationView target, so the target's type must match kind.
     */
    override fun run(canvas: Canvas) {
        when (kind) {
            8 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(view: View): Boolean = ViewUtils.b(target as Array<Class<*>>, view)
}
