// Stand-in for the WindVane H5 container SDK (no registry serves it):
// dispatches container events to the listeners.
package android.taobao.windvane.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVEventService {
    private static final WVEventService INSTANCE = new WVEventService();
    private final List<WVEventListener> listeners = new CopyOnWriteArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(WVEventListener listener) {
        listeners.add(listener);
    }

    public void onEvent(int id, Object context, Object... args) {
        for (WVEventListener listener : listeners) {
            listener.onEvent(id, context, args);
        }
    }
}
