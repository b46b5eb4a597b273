/*
 * Runs as a Callable that returns null and handles the video and global-settings part of startup.
 * Apart from the log lines and the outer tracer marks, all of its work happens only when
 * AppContextHolder.isUCCore is set. In that case it gives the app context to the core, calls
 * onDestroy on an existing SDKFactory.webKit, and decides hardware video acceleration from the
 * VIDEO_AC cache entry. It then applies default global settings, adjusts SDKFactory.flags, copies
 * player options into MemoryCache, runs UpdateChecker and reloads the global settings. Marks 318
 * and 319 bracket the whole call, and marks 235 and 236 bracket the UC-core branch.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.location.LocationManager;
import android.util.Pair;

import com.uc.webview.export.extension.UCSettings;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.IGlobalSettings;
import com.uc.webview.export.internal.interfaces.UCMobileWebKit;
import com.uc.webview.export.internal.uc.CoreFactory;
import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.update.UpdateChecker;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.MemoryCache;

import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

final class VideoSettingsInitCallable implements Callable<Object> {
 @Override
 public final Object call() {
  StartupTracer.mark(318);
  if (AppContextHolder.isUCCore) {
   CoreFactory.getInstance().initContextInvoker.invoke(new Object[]{AppContextHolder.context});
  }
  UCMobileWebKit ucMobileWebKit;
  LocationManager locationManager;
  AtomicBoolean initialized = CoreDirHelper.initialized;
  if (!AppContextHolder.isUCCore) {
  } else {
   ucMobileWebKit = SDKFactory.webKit;
   if (ucMobileWebKit != null) {
    locationManager = (LocationManager) AppContextHolder.context.getSystemService("location");
    ucMobileWebKit.onDestroy();
   }
  }
  Log.logWarn("InitUtil", "initVideoSetting begin");
  Context context = AppContextHolder.context;
  if (!AppContextHolder.isUCCore) {
  } else {
   StartupTracer.mark(235);
   boolean hardwareSupported = AppContextHolder.hardwareAccelerationSupported;
   Integer val = (Integer) MemoryCache.getInstance().get("VIDEO_AC");
   // parInt is 1 only when VIDEO_AC is cached as exactly 1. An absent entry reads as -1 and gives
   // 0, a cached 2 gives 0, and a cached 1 gives 1.
   int parInt = (val != null ? val.intValue() : -1) != -1 && (val = (Integer) MemoryCache.getInstance().get("VIDEO_AC")) != null && val.intValue() == 1 ? 1 : 0;
   // If acceleration is requested on hardware that does not support it, it is turned off, so
   // VIDEO_AC=1 on such a device ends as 0.
   if(parInt!=0) if (!hardwareSupported && parInt == 1) {
    Log.logWarn("InitUtil", "UC Core not support Hardware accelerated.");
    parInt = 0;
   }
   ((IGlobalSettings)CoreFactory.getInstance().globalSettingsInvoker.getValue()).applyDefaults();
   // Bit 0x100000 is set only when parInt survived the hardware check. Bit 0x40000 is cleared on
   // every UC-core run either way.
   if (parInt!=0) {
    SDKFactory.flags |= 0x100000L;
   }
   SDKFactory.flags &= ~0x40000L;
   // Settings are reloaded only when the core is ready and a settings object exists.
   if (SDKFactory.isCoreReady()) {
    IGlobalSettings globalSettings = SDKFactory.getGlobalSettings();
    if (globalSettings != null) {
     globalSettings.reload();
    }
   }
   ConcurrentHashMap configMap = AppContextHolder.options;
   MemoryCache memoryCache = MemoryCache.getInstance();
   // With no options map, MemoryCache keeps whatever ucPlayer and ucPlayerRoot values it already
   // held, and the log line below shows those values.
   if (configMap != null) {
    Object object = configMap.get("ucPlayerRoot");
    if (object != null) {
     memoryCache.put(object, "ucPlayerRoot");
    }
    Boolean useUCPlayer = (Boolean) configMap.get("ucPlayer");
    // An absent ucPlayer option defaults to true.
    memoryCache.put(useUCPlayer != null ? useUCPlayer.booleanValue() : true, "ucPlayer");
   }
   String string = "UCPlayer";
   Log.logError(string, "setUCPlayerOptions use:" + memoryCache.getBoolean("ucPlayer") + ", soDir:" + memoryCache.get("ucPlayerRoot"));
   UpdateChecker.check(context);
   IGlobalSettings globalSettings = SDKFactory.getGlobalSettings();
   if (globalSettings != null) {
    globalSettings.reload();
   }
   BasePackageInfo p = AppContextHolder.packageInfo;
   if (p != null) {
    Pair pendingSetting = p.pendingSetting;
    // When a pending setting is present, its pair is read and the global settings are reloaded
    // once more.
    if (pendingSetting != null) {
     string = (String) pendingSetting.first;
     String second = (String) pendingSetting.second;
     HashSet settingKeys = UCSettings.settingKeys;
     IGlobalSettings settings = SDKFactory.getGlobalSettings();
     if (settings != null) {
      settings.reload();
     }
    }
   }
   StartupTracer.mark(236);
  }
  Log.logWarn("InitUtil", "initVideoSetting end");
  StartupTracer.mark(319);
  return null;
 }
}
