// Stand-in for Alibaba SecurityGuard's entry (com.alibaba.wireless.security.open.SecurityGuardManager):
// hands out the components the app asks for. The risk-control component really reads the server's
// signal (see IFCComponent); the static data store holds no keys and answers null.
package com.alibaba.wireless.security.open;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public final class SecurityGuardManager {
    /** errorCode of a call made before initialize. */
    public static final int ERROR_NOT_INITIALIZED = 1001;
    private static volatile SecurityGuardManager instance;
    private static volatile boolean initialized;

    private final Context context;
    private final AtomicLong fcSessions = new AtomicLong();

    private SecurityGuardManager(Context context) {
        this.context = context;
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    Context app = context == null ? null : context.getApplicationContext();
                    instance = new SecurityGuardManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public static IInitializeComponent getInitializer() {
        return context -> {
            if (context == null) {
                throw new SecException("context is null", 101);
            }
            getInstance(context);
            initialized = true;
            return 0;
        };
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getExtraData(String key, String authCode) throws SecException {
                checkInitialized();
                return null;
            }

            @Override
            public String getAppKeyByIndex(int index, String authCode) throws SecException {
                checkInitialized();
                return null;
            }
        };
    }

    /** Supports IUnifiedSecurityComponent and IFCComponent; other types give null. */
    @SuppressWarnings("unchecked")
    public <T> T getInterface(Class<T> type) throws SecException {
        checkInitialized();
        if (type == IUnifiedSecurityComponent.class) {
            return (T) (IUnifiedSecurityComponent) params -> 0;
        }
        if (type == IFCComponent.class) {
            return (T) new FCComponent();
        }
        return null;
    }

    private static void checkInitialized() throws SecException {
        if (!initialized) {
            throw new SecException("SecurityGuard is not initialized", ERROR_NOT_INITIALIZED);
        }
    }

    private final class FCComponent implements IFCComponent {
        @Override
        public void setUp(Context context, Map<String, Object> params) {
        }

        @Override
        public boolean needFCProcessOrNot(int code, HashMap<String, List<String>> headers, ResponseHeaderType type) {
            return code == 419 || code == 429 || header(headers, "bx-action") != null;
        }

        @Override
        public void processFCContent(int code, HashMap<String, List<String>> headers, IFCActionCallback callback,
                                     ResponseHeaderType type) {
            long session = fcSessions.incrementAndGet();
            callback.onPreAction(session, false);
            String action = header(headers, "bx-action");
            HashMap<String, Object> info = new HashMap<>();
            if ("retry".equalsIgnoreCase(action)) {
                callback.onAction(session, FCAction.FCMainAction.RETRY, 0, info);
                return;
            }
            if ("sleep".equalsIgnoreCase(action) || code == 429) {
                info.put("bx-sleep", sleepMillis(headers));
                callback.onAction(session, FCAction.FCMainAction.FAIL, FCAction.FCSubAction.FL.getValue(), info);
                return;
            }
            callback.onAction(session, FCAction.FCMainAction.FAIL, FCAction.FCSubAction.DENY.getValue(), info);
        }

        private long sleepMillis(HashMap<String, List<String>> headers) {
            try {
                String sleep = header(headers, "bx-sleep");
                if (sleep != null) {
                    return Long.parseLong(sleep.trim());
                }
                String after = header(headers, "Retry-After");
                return after == null ? 0L : Long.parseLong(after.trim()) * 1000L;
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        private String header(HashMap<String, List<String>> headers, String name) {
            if (headers == null) {
                return null;
            }
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (name.equalsIgnoreCase(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }
}
