/*
 * Loads the native riverlogger library at most once per process and then pushes the current log
 * level and inspector connection state into it. The other static methods turn plain arguments into
 * Java-side actions: log records through RVLLog, client info through Inspector, and messages on
 * the current remote channel. Load state lives in soLoaded, and lock keeps two threads from
 * loading at the same time. The sync methods call loadSO when the library is not loaded yet, and a
 * successful load calls both sync methods back.
 */
package com.taobao.android.riverlogger;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.taobao.android.riverlogger.inspector.Inspector;
import com.taobao.android.riverlogger.remote.Remote;
import com.taobao.android.riverlogger.remote.RemoteChannel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Keep
public class NativeAdaptor {

    /**
     * Reentrant, so the sync calls made inside loadSO by the same thread can re-enter loadSO and
     * find soLoaded already true.
     */
    private static final Lock lock = new ReentrantLock();
    private static final AtomicBoolean soLoaded = new AtomicBoolean(false);

    public static void loadSO() {
        // Fast path once loaded, taken without touching the lock.
        if (soLoaded.get()) {
            return;
        }
        // A thread that finds another thread loading returns at once instead of waiting, so the
        // library may still be unloaded when this call returns.
        if (!lock.tryLock()) {
            return;
        }
        // Checked again under the lock, because another thread may have finished loading between
        // the first check and tryLock.
        if (!soLoaded.get()) {
            try {
                System.loadLibrary("riverlogger");
                soLoaded.set(true);
            } catch (Throwable e) {
                // escape quotes so the message stays valid inside the JSON string
                String reason = String.valueOf(e.getMessage()).replace("\"", "\\\"");
                // Failure is only logged; soLoaded stays false, so a later loadSO or sync call
                // tries the load again.
                RVLLog.log(RVLLevel.Error, "RiverLogger", "{\"event\":\"loadSO\",\"errorCode\":\"101\", \"errorMsg\":\"" + reason + "\"}");
            }
            // Runs the syncs only after a successful load; soLoaded is already true here, so each
            // sync goes straight to its native setter.
            if (soLoaded.get()) {
                syncLogLevel();
                syncConnected();
            }
        }
        lock.unlock();
    }

    public static void log(int level, String tag, String message) {
        // Native code passes the level as an int, which is mapped to an RVLLevel with Verbose as
        // the fallback argument.
        RVLLog.log(RVLLevel.valueOf(level, RVLLevel.Verbose), tag, message);
    }

    /**
     * Builds a structured record in which empty id or parentId keep the RVLInfo defaults and
     * errorMsg is kept only when errorCode is accepted.
     */
    public static void logInfo(int level, String tag, String id, String parentId, String event, String errorCode, String errorMsg, long time, String ext) {
        RVLInfo info = new RVLInfo(RVLLevel.valueOf(level, RVLLevel.Verbose), tag);
        info.structured = true;
        if (!TextUtils.isEmpty(id)) {
            info.id = id;
        }
        if (!TextUtils.isEmpty(parentId)) {
            info.parentId = parentId;
        }
        info.setEvent(event);
        // An accepted code such as "101" can also raise the record's level to Error.
        if (info.setErrorCode(errorCode)) {
            info.errorMsg = errorMsg;
        }
        info.time = time;
        info.ext = ext;
        RVLLog.logInfo(info);
    }

    public static void registerInfo(@NonNull String key, @NonNull String value) {
        Inspector.setClientInfo(key, value);
    }

    public static void sendMessage(String message) {
        // Read once into a local so a concurrent change to Remote.channel cannot turn the null
        // check stale.
        RemoteChannel channel = Remote.channel;
        if (channel != null) {
            channel.sendMessage(message);
        }
    }

    /**
     * Without the library loaded this triggers a load, and a successful load pushes the state
     * itself.
     */
    public static void syncConnected() {
        if (soLoaded.get()) {
            setConnectedNative(Inspector.connected);
        } else {
            loadSO();
        }
    }

    public static void syncLogLevel() {
        if (soLoaded.get()) {
            setLogLevelNative(RVLLog.logLevel.value);
        } else {
            loadSO();
        }
    }

    public static native void setConnectedNative(boolean connected);

    public static native void setLogLevelNative(int level);

}
