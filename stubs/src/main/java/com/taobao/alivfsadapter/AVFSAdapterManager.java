// Stand-in for the alivfs file-system adapter (com.taobao.alivfsadapter.AVFSAdapterManager).
package com.taobao.alivfsadapter;

import android.app.Application;

public class AVFSAdapterManager {
    private static final AVFSAdapterManager INSTANCE = new AVFSAdapterManager();
    private boolean initialized;

    public static AVFSAdapterManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void ensureInitialized(Application application) {
        initialized = application != null;
    }
}
