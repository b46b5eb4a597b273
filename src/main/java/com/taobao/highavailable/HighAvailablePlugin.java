/*
 * Exposes start times and the display refresh rate to Flutter over the "high_available" method
 * channel. Attaching to an engine creates the channel and keeps the application context. Calls
 * then read static values that other code sets, and each start time is reported once before being
 * reset to -1. The first getRefreshRate call also registers a display listener, which detaching
 * unregisters before it clears the context.
 */
package com.taobao.highavailable;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.WindowManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * HighAvailablePlugin
 */
public class HighAvailablePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  public static long startTime = -1;
  public Context context;
  public static MethodChannel channel;
  /**
   * Last reported refresh rate, snapped to a standard value or -1; it stays at its previous value
   * when there is no context or window manager.
   */
  public static float refreshRate = 60;

  public static long preheatStartTime = -1;

  private DisplayManager.DisplayListener displayListener;

  @Override
  public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "high_available");
    channel.setMethodCallHandler(this);
    context = flutterPluginBinding.getApplicationContext();
  }

  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "getStartTime":
        result.success(String.valueOf(startTime));
        // Sent as a string and then cleared, so a second query returns "-1" until a new value is
        // set.
        startTime = -1L;
        break;
      case "getPreheatStartTime":
        result.success(String.valueOf(preheatStartTime));
        preheatStartTime = -1L;
        break;
      case "getRefreshRate":
        if (null != context) {
          WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
          if (null != windowManager) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (null != displayManager) {
              // The listener is registered once per engine attach; a null handler delivers
              // changes on the calling thread's looper.
              if (null == displayListener) {
                displayListener = new RefreshRateDisplayListener(windowManager);
                displayManager.registerDisplayListener(displayListener, null);
              }
            }
          }
          if (null != windowManager) {
            refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
            // Snaps the measured rate to 60, 80, 90, 120 or 144 Hz when it lies strictly within 3
            // Hz of one of them. For example, 59.94 becomes 60 and 143.9 becomes 144, while 75 or
            // exactly 63 is reported as -1.
            if (57 < refreshRate && refreshRate < 63) {
              refreshRate = 60;
            } else if (77 < refreshRate && refreshRate < 83) {
              refreshRate = 80;
            } else if (87 < refreshRate && refreshRate < 93) {
              refreshRate = 90;
            } else if (117 < refreshRate && refreshRate < 123) {
              refreshRate = 120;
            } else if (141 < refreshRate && refreshRate < 147) {
              refreshRate = 144;
            } else {
              refreshRate = -1;
            }
          }
        }
        result.success(refreshRate);
        break;
      default:
        result.notImplemented();
    }
  }

  @Override
  public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    // Unregisters only if a listener was created; both fields are then cleared so a later attach
    // starts fresh.
    if (null != displayListener && null != context) {
      DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
      if (null != displayManager) {
        displayManager.unregisterDisplayListener(displayListener);
      }
    }
    displayListener = null;
    context = null;
  }
}
