/*
 * Subscribes to the APMWhitePageEye namespace in Orange remote configuration and applies each
 * update. On every update it first stores the sample rate for ApmGodEyeLauncher. It then splits
 * semicolon-separated keys into the PageConfigure and TextConfigure collections and removes those
 * keys. Whatever keys remain are copied into Switcher.configs.
 */
package com.taobao.monitor.terminator;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.PageConfigure;
import com.taobao.monitor.terminator.configure.Switcher;
import com.taobao.monitor.terminator.configure.TextConfigure;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

/**
 * Orange initialization class
 */
@Keep
public class GodEyeOrangeLauncher {
  private static final String TAG = "GodEyeOrangeLauncher";
  private static final String ORANGE_NAMESPACE = "APMWhitePageEye";

  public void init(Application application, Map<String, Object> params) {
    OrangeConfigImpl.getInstance().getConfigs(ORANGE_NAMESPACE);
    OrangeConfigImpl.getInstance().registerListener(new String[]{ORANGE_NAMESPACE}, new OrangeListener(), true);
  }

  public static class OrangeListener implements OConfigListener {
    /**
     * The configuration change callback
     */
    @Override
    public final void onConfigUpdate(String namespace, Map args) {
      Map configs = OrangeConfigImpl.getInstance().getConfigs(GodEyeOrangeLauncher.ORANGE_NAMESPACE);
      if (configs != null && configs.size() > 0) {
        // Same key as ApmGodEyeLauncher's TAG; the value is only persisted here, so the new rate
        // applies on the next ApmGodEyeLauncher.init.
        String sampleRate = (String) configs.get("ApmGodEyeLauncher");
        try {
          if (!TextUtils.isEmpty(sampleRate)) {
            float floatValue = Float.valueOf(sampleRate).floatValue();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(Global.getInstance().context).edit();
            edit.putFloat("ApmGodEyeLauncher", floatValue);
            edit.apply();
          }
        } catch (Exception e) {
        }

        String black = (String)configs.get("BlackUrls");
        if (black != null) {
          // For example, "a;;b" splits to "a", "", "b", and the empty check skips the middle item,
          // so only a and b are added.
          for (String item : black.split(";")) {
            if (!TextUtils.isEmpty(item)) {
              PageConfigure.allowedPages.add(item);
            }
          }
          // Removing each handled key keeps it out of the putAll into Switcher.configs below.
          configs.remove("BlackUrls");
        }

        String serverErrorTexts = (String) configs.get("SERVER_ERROR_TEXTS");
        if (serverErrorTexts != null) {
          for (String item : serverErrorTexts.split(";")) {
            if (!TextUtils.isEmpty(item)) {
              TextConfigure.ignoredViews.add(item);
            }
          }
          configs.remove("SERVER_ERROR_TEXTS");
        }

        String featureTexts = (String) configs.get("FEATURE_TEXTS");
        if (featureTexts != null) {
          for (String item : featureTexts.split(";")) {
            if (!TextUtils.isEmpty(item)) {
              TextConfigure.excludedTexts.add(item);
            }
          }
          configs.remove("FEATURE_TEXTS");
        }

        String normalTexts = (String) configs.get("NORMAL_TEXTS");
        if (normalTexts != null) {
          for (String item : normalTexts.split(";")) {
            if (!TextUtils.isEmpty(item)) {
              TextConfigure.includedTexts.add(item);
            }
          }
          configs.remove("NORMAL_TEXTS");
        }

        // Receives all keys that were not removed above, including the sample-rate key, which
        // stays in the map.
        Switcher.configs.putAll(configs);
      }
    }
  }
}
