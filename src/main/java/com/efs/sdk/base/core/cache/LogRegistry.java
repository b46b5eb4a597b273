/*
 * Maps each protocol flag to one lazily created CacheModule whose directory is cache/<flag> under
 * PathUtil's root dir. Both methods lock the table. all() first makes sure flags 1 to 3 exist, so
 * files left by earlier runs are found even when nothing was saved this run.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.config.AppConfig;
import com.efs.sdk.base.core.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The cache modules, one per protocol flag, under the SDK dir's "cache" folder.
 */
public final class LogRegistry {
    public final ModuleTable moduleTable = new ModuleTable();

    public static final class Holder {
        public static final LogRegistry INSTANCE = new LogRegistry();
    }

    public static final class ModuleTable {
        private final Map<Byte, CacheModule> modules = new HashMap<>();

        /**
         * Returns null until AppConfig.context is set; once a module exists, the same one is
         * returned for every later call with that flag.
         */
        public synchronized CacheModule find(byte protocolFlag) {
            if (AppConfig.context == null) {
                return null;
            }
            CacheModule module = modules.get(protocolFlag);
            if (module == null) {
                File dir = new File(new File(PathUtil.getRootDir(AppConfig.context), "cache"), String.valueOf(protocolFlag));
                module = new CacheModule(dir);
                modules.put(protocolFlag, module);
            }
            return module;
        }

        public synchronized Iterable<CacheModule> all() {
            // Calling find here is fine because both methods lock the same table and Java monitors
            // are reentrant.
            for (byte flag = 1; flag <= 3; flag++) {
                find(flag);
            }
            // A copy, so the caller can iterate while other threads add modules.
            return new java.util.ArrayList<>(modules.values());
        }
    }
}
