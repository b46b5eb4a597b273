/*
 * Holds a process-wide weak-network flag, created lazily through the holder class on the first
 * getInstance call and set by the network quality listener.
 */
package com.taobao.monitor.terminator.network;

/**
 * desc: 当前网络状态抓取
 */

public class NetworkStatus {

    public static NetworkStatus getInstance() {
        return Holder.instance;
    }

    public boolean weakNet = false;

    public static final class Holder {
        public static final NetworkStatus instance = new NetworkStatus();
    }

}
