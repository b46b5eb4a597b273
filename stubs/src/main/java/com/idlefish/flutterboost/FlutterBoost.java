// Stand-in for FlutterBoost (com.idlefish.flutterboost.FlutterBoost): setup creates the one cached
// engine every container shows and hands it to the start callback; event listeners are kept per key.
package com.idlefish.flutterboost;

import android.app.Application;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        FlutterEngine engine = getEngine();
        if (engine == null) {
            // FlutterBoost's setup also runs the Dart entrypoint on this engine; here the engine
            // is only created and cached, so no Dart code runs.
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        plugin.setDelegate(delegate);
        if (callback != null) callback.onStart(engine);
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    public ListenerRemover addEventListener(String key, EventListener listener) {
        LinkedList<EventListener> list = plugin.listeners.get(key);
        if (list == null) {
            list = new LinkedList<>();
            plugin.listeners.put(key, list);
        }
        list.add(listener);
        LinkedList<EventListener> added = list;
        return () -> added.remove(listener);
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    /** FlutterBoost's native-side plugin: the route delegate and the event listeners. */
    public static class FlutterBoostPlugin {
        final Map<String, LinkedList<EventListener>> listeners = new HashMap<>();
        private FlutterBoostDelegate delegate;

        public FlutterBoostDelegate getDelegate() {
            return delegate;
        }

        public void setDelegate(FlutterBoostDelegate delegate) {
            this.delegate = delegate;
        }

        /** Events native code sent to the Dart side, in order (key and arguments). */
        public final java.util.List<Map.Entry<String, Map<String, Object>>> sentToFlutter = new java.util.ArrayList<>();

        /** An event native code sends to the Dart side's listeners of the key. */
        public void sendEventToFlutter(String key, Map<String, Object> args) {
            // FlutterBoost sends this over its channel to Dart listeners; here it is only recorded
            // in sentToFlutter.
            sentToFlutter.add(new java.util.AbstractMap.SimpleEntry<>(key, args));
        }

        /** An event the Dart side sends to native listeners of the key. */
        public void sendEventToNative(String key, Map<String, Object> args) {
            LinkedList<EventListener> list = listeners.get(key);
            if (list == null) return;
            for (EventListener listener : new LinkedList<>(list)) listener.onEvent(key, args);
        }
    }
}
