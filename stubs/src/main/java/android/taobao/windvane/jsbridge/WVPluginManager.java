// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the registry of plugin classes by bridge name, and of aliases (obj.method -> obj.method).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new ConcurrentHashMap<>();
    private static final Map<String, String[]> aliases = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> cls) {
        if (name != null && cls != null) plugins.put(name, cls);
    }

    public static void unregisterPlugin(String name) {
        plugins.remove(name);
    }

    public static void registerAlias(String aliasObj, String aliasMethod, String realObj, String realMethod) {
        aliases.put(aliasObj + "::" + aliasMethod, new String[]{realObj, realMethod});
    }

    /** The {obj, method} an alias stands for, or the pair itself. */
    public static String[] resolve(String obj, String method) {
        String[] real = aliases.get(obj + "::" + method);
        return real != null ? real : new String[]{obj, method};
    }

    public static Class<? extends WVApiPlugin> getPluginClass(String name) {
        return plugins.get(name);
    }

    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> cls = plugins.get(name);
        if (cls == null) return null;
        try {
            WVApiPlugin plugin = cls.getDeclaredConstructor().newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (ReflectiveOperationException e) {
            TaoLog.e("WVPluginManager", "create plugin " + name + " failed: " + e);
            return null;
        }
    }
}
