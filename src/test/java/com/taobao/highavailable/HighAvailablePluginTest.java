/*
 * Drives the high_available method channel on the engine that the app's own start-up sequence
 * creates, the same way Dart would. The call helper encodes a method call, hands it to the
 * engine's Dart executor and decodes the reply envelope. The test checks that the start time is
 * handed out once and afterwards reads as "-1". It also checks that the refresh rate comes out as
 * 60, both when Dart asks for it and when a display change pushes it back to Dart.
 */
package com.taobao.highavailable;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.garsavan.stg.merchant.startup.CornerstoneStartUp;
import com.garsavan.stg.merchant.startup.FlutterStartUp;
import com.garsavan.stg.merchant.startup.UtilsStartUp;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HighAvailablePluginTest {

    /**
     * Returns the decoded result, or null if no reply arrived before sendFromDart returned. A
     * one-slot array holds the reply because a lambda can only capture effectively final locals.
     * decodeEnvelope throws for an error envelope, so a failing handler fails the test here.
     */
    private static Object call(FlutterEngine engine, String method) {
        final Object[] answer = new Object[1];
        engine.getDartExecutor().sendFromDart("high_available",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, null)),
                reply -> answer[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
        return answer[0];
    }

    @Test
    public void startTimesAreReadOnceAndRefreshRateIsBucketed() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's engine, as the Flutter start-up sets it up
        new UtilsStartUp().initUtils(app);
        new CornerstoneStartUp().initCornerstone(app);
        // The engine is held by the process-wide FlutterBoost instance and may already exist, so
        // the Flutter start-up runs only when it does not.
        if (FlutterBoost.instance().getEngine() == null) new FlutterStartUp().init(app);
        FlutterEngine engine = FlutterBoost.instance().getEngine();

        // The static field is set directly so that the first read has a known value. The second
        // read returning "-1" shows that each start time is given out only once.
        HighAvailablePlugin.startTime = 1234L;
        assertEquals("1234", call(engine, "getStartTime"));
        assertEquals("-1", call(engine, "getStartTime"));
        assertEquals("-1", call(engine, "getPreheatStartTime"));

        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A delta of 0 demands exactly 60.0 for the default display.
        assertEquals(60.0, ((Number) call(engine, "getRefreshRate")).doubleValue(), 0);

        // a display change is pushed to Dart with the (bucketed) rate
        final List<Object> pushed = new ArrayList<>();
        // Replacing the Dart-side handler captures what the plugin sends towards Dart. Only the
        // arguments of each decoded call are kept.
        engine.getDartExecutor().setDartHandler("high_available", (message, reply) ->
                pushed.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message).arguments));
        ShadowDisplayManager.changeDisplay(display.getDisplayId(), "w400dp");
        // Idling runs whatever the display change posted to the main looper. Only the last push is
        // checked, so earlier pushes do not matter.
        ShadowLooper.idleMainLooper();
        assertEquals(60.0, ((Number) pushed.get(pushed.size() - 1)).doubleValue(), 0);
    }
}
