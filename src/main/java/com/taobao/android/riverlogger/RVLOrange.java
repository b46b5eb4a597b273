/*
 * Listens for updates to the remote configuration group "riverlogger" and applies its logLevel
 * value to the default log. The value is parsed as an int and used only when it lies between Off
 * and Verbose, and then RVLLog refreshes its level. If the configuration library is missing at
 * runtime, registration is skipped without an error.
 */
package com.taobao.android.riverlogger;

import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

class RVLOrange {

    public static void register() {
        try {
            OrangeConfigImpl.getInstance().registerListener(
                    new String[]{"riverlogger"},
                    new OConfigListener() {

                        @Override
                        public final void onConfigUpdate(String group, Map updated) {
                            // The group is checked again because the callback receives the group
                            // name; the whole group is then fetched again, not read from updated.
                            if ("riverlogger".equals(group)) {
                                //noinspection unchecked
                                String level = (String) OrangeConfigImpl.getInstance().getConfigs("riverlogger").get("logLevel");
                                if (level != null) {
                                    int logLevel = Integer.parseInt(level);
                                    // Out-of-range numbers leave the current level unchanged.
                                    if (logLevel >= RVLLevel.Off.value
                                            && logLevel <= RVLLevel.Verbose.value) {
                                        RVLLevel rvlLevel = RVLLevel.valueOf(logLevel, RVLLevel.Info);
                                        RVLDefaultLog.instance.level = rvlLevel;
                                        RVLLog.refreshLogLevel();
                                    }
                                }
                            }
                        }
                    }, true
            );
        } catch (NoClassDefFoundError ignore) {
        }
    }
}
