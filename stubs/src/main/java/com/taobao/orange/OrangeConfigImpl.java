// Stand-in for the Orange remote-config SDK (com.taobao.orange.OrangeConfigImpl): namespaces of
// key/value configs held in memory. No config server can be had, so updateConfigs is where a
// config push arrives; it replaces the namespace and tells its listeners.
package com.taobao.orange;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfigImpl {
    private static final OrangeConfigImpl INSTANCE = new OrangeConfigImpl();

    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    private final Map<String, List<OConfigListener>> listeners = new ConcurrentHashMap<>();

    public static OrangeConfigImpl getInstance() {
        return INSTANCE;
    }

    /** The namespace's configs (empty when none arrived). */
    public Map<String, String> getConfigs(String namespace) {
        Map<String, String> map = configs.get(namespace);
        return map == null ? Collections.<String, String>emptyMap() : map;
    }

    /** Registers for updates; with notifyCurrent a namespace that already has configs is told at once. */
    public void registerListener(String[] namespaces, OConfigListener listener, boolean notifyCurrent) {
        for (String namespace : namespaces) {
            listeners.computeIfAbsent(namespace, k -> new CopyOnWriteArrayList<>()).add(listener);
            if (notifyCurrent && configs.containsKey(namespace)) {
                listener.onConfigUpdate(namespace, new HashMap<>(getConfigs(namespace)));
            }
        }
    }

    public void updateConfigs(String namespace, Map<String, String> values) {
        configs.put(namespace, new HashMap<>(values));
        List<OConfigListener> list = listeners.get(namespace);
        if (list != null) {
            for (OConfigListener listener : list) {
                listener.onConfigUpdate(namespace, new HashMap<>(values));
            }
        }
    }
}
