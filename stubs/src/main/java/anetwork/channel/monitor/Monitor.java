// Stand-in for Alibaba ANet's network quality monitor (anetwork.channel.monitor.Monitor): the
// network stand-in reports each finished download here; listeners hear when the measured speed
// turns slow or fast.
package anetwork.channel.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.QualityChangeFilter;

public final class Monitor {
    private static final QualityChangeFilter DEFAULT_FILTER = new QualityChangeFilter();
    private static final Map<INetworkQualityChangeListener, QualityChangeFilter> LISTENERS = new ConcurrentHashMap<>();
    private static final Map<INetworkQualityChangeListener, NetworkSpeed> LAST = new ConcurrentHashMap<>();

    private Monitor() {
    }

    /** A null filter uses the default threshold. */
    public static void addListener(INetworkQualityChangeListener listener, QualityChangeFilter filter) {
        if (listener != null) {
            LISTENERS.put(listener, filter == null ? DEFAULT_FILTER : filter);
        }
    }

    public static void removeListener(INetworkQualityChangeListener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
            LAST.remove(listener);
        }
    }

    /** Called by the network stand-in after a body of the given size took the given time. */
    public static void onDataReceived(long bytes, long millis) {
        if (bytes <= 0) {
            return;
        }
        double kbps = bytes / 1024.0 / (Math.max(millis, 1) / 1000.0);
        for (Map.Entry<INetworkQualityChangeListener, QualityChangeFilter> e : LISTENERS.entrySet()) {
            NetworkSpeed speed = e.getValue().detectNetSpeedSlow(kbps) ? NetworkSpeed.Slow : NetworkSpeed.Fast;
            // Listeners hear changes only, starting with the first measurement.
            if (LAST.put(e.getKey(), speed) != speed) {
                e.getKey().onNetworkQualityChanged(speed);
            }
        }
    }
}
