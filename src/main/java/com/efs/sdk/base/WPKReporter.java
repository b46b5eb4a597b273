/*
 * Entry point of the log reporting SDK. getInstance creates one reporter, and its constructor
 * copies the app id, secret and config into the static AppConfig fields, then posts message 0 to a
 * handler on the shared background looper. Handling message 0 does the real setup on that thread:
 * it registers the built-in log listeners, resolves the device id, starts sampling and the stat
 * reporter, sets initialized and schedules a flush. Until then sendLog queues each log as message
 * 1. After that, logs go straight to a worker thread, where each one passes through the built-in
 * listeners, then the external listeners, and is finally handed to a LogHandleTask.
 */
package com.efs.sdk.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.efs.sdk.base.core.config.AppConfig;
import com.efs.sdk.base.core.config.sampling.SampleRegistry;
import com.efs.sdk.base.core.device.AppInfoWriter;
import com.efs.sdk.base.core.device.BizParamWriter;
import com.efs.sdk.base.core.device.DeviceInfoWriter;
import com.efs.sdk.base.core.device.NetworkStateReceiver;
import com.efs.sdk.base.core.device.SystemInfoWriter;
import com.efs.sdk.base.core.dispatch.Dispatcher;
import com.efs.sdk.base.core.dispatch.LimitManager;
import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.sender.DefaultStatReporter;
import com.efs.sdk.base.core.upload.LogChainSingleton;
import com.efs.sdk.base.core.upload.LogHandleTask;
import com.efs.sdk.base.core.util.ActivityLifeCycleManager;
import com.efs.sdk.base.core.util.DebugBridge;
import com.efs.sdk.base.core.util.DeviceIdUtil;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.PathUtil;
import com.efs.sdk.base.core.util.ProcessUtil;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;
import com.efs.sdk.base.listener.IWPKLogListener;
import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.protocol.record.AbsRecordLog;
import com.efs.sdk.base.reporting.holder.ReporterHolder;
import com.efs.sdk.base.reporting.log.LogListener;
import com.efs.sdk.base.reporting.log.LogListenerRegistry;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wpk 日志上报功能
 */
public class WPKReporter implements Handler.Callback {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built reporter.
     */
    public static volatile WPKReporter instance = null;
    /**
     * Every message this class posts runs on the single background looper, one at a time, in the
     * order it was queued.
     */
    public final Handler handler;
    /**
     * Written on the background thread at the end of setup and read by callers of sendLog. The
     * volatile write also publishes the listener list filled before it to threads that later see
     * true.
     */
    public volatile boolean initialized = false;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param appId   appId
     * @param secret  密钥
     */
    public WPKReporter(Application context, String appId, String secret, WPKConfig config) {
        // These statics are shared process-wide and are read during setup and log sending. The
        // secret is stored as both the app secret and the encryption key.
        AppConfig.context = context;
        AppConfig.application = context;
        AppConfig.appId = appId;
        AppConfig.appSecret = secret;
        AppConfig.encryptKey = secret;
        AppConfig.config = config;

        ActivityLifeCycleManager manager = ActivityLifeCycleManager.getInstance();
        // The constructor is public, so it guards against a null context here, although
        // getInstance already rejects one.
        if (context != null) {
            manager.ignoredActivities = new Class[0];
            context.registerActivityLifecycleCallbacks(manager);
        }
        // init path root dir
        PathUtil.dirName = "efs";

        // init handler
        this.handler = new Handler(BackGroundThreadUtil.thread.getLooper(), this);
        // Setup runs off the caller's thread. Message 0 is queued before the instance is
        // published, so any log deferred as message 1 is handled after setup has finished.
        this.handler.sendEmptyMessage(0);
    }

    /**
     * SDK单例初始化接口
     * params logEnabled true:打开内部日志, false：关闭内部日志
     * params context   Application
     * params appId     应用CID
     * params secret    应用Secret
     *
     * @return instance
     */
    public static WPKReporter getInstance(Application context, String appId, String secret, boolean logEnabled, WPKConfig config) {
        // Arguments are checked and used only on the first successful call. Later calls return the
        // existing instance and ignore whatever they pass.
        if (instance == null) {
            synchronized (WPKReporter.class) {
                if (instance == null) {
                    if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
                        throw new RuntimeException("context cann't be null, appId and secret can not be empty");
                    }
                    // This parameter controls only DebugBridge. The stat reporter's switch comes
                    // from config.logEnabled during setup.
                    DebugBridge.debugEnabled = logEnabled;
                    // A null config becomes the defaults: logging off and no userId, so the userId
                    // is later filled with the device id.
                    if (config == null) {
                        config = new WPKConfig();
                    }
                    instance = new WPKReporter(context, appId, secret, config);
                }
            }
        }
        return instance;
    }

    /**
     * 发送日志包裹
     *
     * @param wrapper 日志包裹
     */
    public final void sendLog(final AbsRecordLog wrapper) {
        // Before setup completes, the log is carried in a what=1 message on the same queue, so it
        // runs after message 0 rather than reaching half-built listeners.
        if (!initialized) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = wrapper;
            handler.sendMessage(message);
            return;
        }

        executeLog(wrapper);
    }

    /**
     * 在工作线程中分发日志
     *
     * @param wrapper 日志包裹
     */
    private void executeLog(final ILogProtocol wrapper) {
        // All listener and send work happens on the worker pool. Any throwable is caught and
        // logged, so one bad log never escapes into the pool.
        WorkThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The built-in listeners get the log in the order setup registered them
                    // (business params, device, system, app, network) before the external
                    // listeners see it or it is packaged.
                    for (LogListener logListener : LogListenerRegistry.Holder.instance.listeners) {
                        logListener.onLog(wrapper);
                    }

                    sendLogWrapper(wrapper);
                } catch (Throwable e) {
                    Log.error("WPK.Reporter", "log send error", e);
                }
            }
        });
    }

    /**
     * 通知外部日志监听，并投递日志
     *
     * @param wrapper 外部日志包裹对象
     */
    private void sendLogWrapper(ILogProtocol wrapper) {
        // Logs of type "wa", in any letter case, skip the external listeners but are still
        // packaged and sent below.
        if (!"wa".equalsIgnoreCase(wrapper.getLogType())) {
            for (int i = 0; i < AppConfig.logListeners.size(); i++) {
                // Each external listener is called inside its own try, so a listener that throws,
                // or an entry that is not an IWPKLogListener, is only logged and does not stop the
                // rest or the send.
                try {
                    IWPKLogListener listener = (IWPKLogListener) AppConfig.logListeners.get(i);
                    listener.onLog(wrapper);
                } catch (Throwable e) {
                    Log.exception("WPK.Log", e);
                }
            }
        }
        // The packet is built only after every listener has seen the log, and its handling is
        // handed to the worker pool as a separate task.
        LogPacket packet = LogPacket.create(wrapper);
        LogChainSingleton chain = LogChainSingleton.InstanceHolder.INSTANCE;
        WorkThreadUtil.execute(new LogHandleTask(packet));
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Codes used here: 0 runs one-time setup, 1 carries a log deferred by sendLog, 3 flushes
        // the stat reporter.
        switch (msg.what) {
            case 0:
                LogListenerRegistry registry = LogListenerRegistry.Holder.instance;
                // add biz param listener
                registry.listeners.add(BizParamWriter.Holder.instance);
                // add device listener
                Context context = AppConfig.context;
                DeviceInfoWriter deviceInfoWriter = new DeviceInfoWriter();
                // The model is normalised for reporting. For example, "Pixel 7_Pro" becomes
                // "pixel-7-pro", while rawModel keeps the original, and a null model becomes
                // "unknown".
                deviceInfoWriter.brand = Build.BRAND.toLowerCase();
                String model = Build.MODEL;
                deviceInfoWriter.model = model == null ? "unknown" : model.replace(" ", "-").replace("_", "-").toLowerCase();
                deviceInfoWriter.rawModel = model;
                // Relies on AppConfig.context being non-null, which getInstance guarantees.
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                deviceInfoWriter.screenWidth = displayMetrics.widthPixels;
                deviceInfoWriter.screenHeight = displayMetrics.heightPixels;
                registry.listeners.add(deviceInfoWriter);
                // add system listener
                SystemInfoWriter systemInfoWriter = new SystemInfoWriter();
                systemInfoWriter.osVersion = Build.VERSION.RELEASE;
                systemInfoWriter.sdkInt = Build.VERSION.SDK_INT;
                systemInfoWriter.language = Locale.getDefault().getLanguage();
                systemInfoWriter.timeZone = TimeZone.getDefault().getID();
                registry.listeners.add(systemInfoWriter);
                // add appInfo listener
                Application application = AppConfig.context;
                AppInfoWriter appInfoWriter = new AppInfoWriter();
                appInfoWriter.context = application;
                appInfoWriter.pid = android.os.Process.myPid();
                appInfoWriter.processName = ProcessUtil.getProcessName(appInfoWriter.pid);
                appInfoWriter.packageName = application.getPackageName();
                appInfoWriter.versionName = PackageUtil.getVersionName(application);
                int versionCode;
                try {
                    // Any failure while reading the package info leaves versionCode at -1 instead
                    // of aborting setup.
                    versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 16384).versionCode;
                } catch (Throwable e) {
                    Log.error("WPK.Pkg", "get version name error", e);
                    versionCode = -1;
                }
                appInfoWriter.versionCode = versionCode;
                // resolve device id, reading the saved one first
                Context appContext = appInfoWriter.context;
                // Double-checked on DeviceIdUtil.class. The id is read from the "efsid" file under
                // the SDK root dir. A missing file, a read error or empty content all lead to
                // createDeviceId.
                if (TextUtils.isEmpty(DeviceIdUtil.deviceId)) {
                    synchronized (DeviceIdUtil.class) {
                        if (TextUtils.isEmpty(DeviceIdUtil.deviceId)) {
                            String savedId;
                            try {
                                File rootDir = PathUtil.getRootDir(appContext);
                                File idFile = new File(rootDir, "efsid");
                                if (idFile.exists()) {
                                    savedId = FileUtil.readFile(idFile);
                                } else {
                                    savedId = null;
                                }
                            } catch (Exception e) {
                                Log.exception("WPK.UD", e);
                                savedId = null;
                            }
                            DeviceIdUtil.deviceId = savedId;
                            if (TextUtils.isEmpty(savedId)) {
                                DeviceIdUtil.deviceId = DeviceIdUtil.createDeviceId(appContext);
                            }
                        }
                    }
                }
                AppConfig.deviceId = DeviceIdUtil.deviceId;
                // If the caller set no userId, the device id is used as the userId.
                if (TextUtils.isEmpty(AppConfig.config.userId)) {
                    AppConfig.config.userId = AppConfig.deviceId;
                }
                registry.listeners.add(appInfoWriter);
                // add netListener
                Application netContext = AppConfig.context;
                // The network receiver is created lazily and shared. It starts in the disconnected
                // state (0), and its handler runs on the same background looper.
                if (NetworkStateReceiver.instance == null) {
                    NetworkStateReceiver receiver = new NetworkStateReceiver();
                    receiver.state = 0;
                    receiver.netType = "disconnected";
                    receiver.context = netContext;
                    Looper looper = BackGroundThreadUtil.thread.getLooper();
                    receiver.handler = new Handler(looper, receiver);
                    NetworkStateReceiver.instance = receiver;
                }
                NetworkStateReceiver netRecevier = NetworkStateReceiver.instance;
                netRecevier.handler.sendEmptyMessage(3);
                registry.listeners.add(netRecevier);

                // initialize dispatcher
                Dispatcher dispatcher = Dispatcher.Holder.instance;

                SampleRegistry sampleRegistry = SampleRegistry.getInstance();
                Handler sampleHandler = sampleRegistry.handler;
                sampleHandler.sendEmptyMessage(0);
                sampleHandler.sendEmptyMessageDelayed(2, sampleRegistry.delayMillis);

                // The stat reporter is enabled from config.logEnabled and started before
                // initialized is set, so flushes and HTTP callbacks find it in ReporterHolder.
                ReporterHolder.reporter = new DefaultStatReporter(AppConfig.appId, AppConfig.deviceId, AppConfig.context, this);
                boolean logEnabled = AppConfig.config.logEnabled;
                DefaultStatReporter reporter = ReporterHolder.reporter;
                if (reporter != null) {
                    reporter.setEnabled(logEnabled);
                }
                reporter = ReporterHolder.reporter;
                if (reporter != null) {
                    reporter.start();
                }

                // Set only after every listener and the reporter are in place, so logs taking the
                // direct path in sendLog see a complete setup.
                initialized = true;

                // Ten seconds after setup, LimitManager gets message 0 and this handler gets
                // message 3, which triggers a flush.
                LimitManager.getHandler().sendEmptyMessageDelayed(0, 10000L);
                handler.sendEmptyMessageDelayed(3, 10000L);
                break;
            case 1:
                Object obj = msg.obj;
                // Only ILogProtocol payloads are sent. Anything else, including null, is dropped
                // silently.
                if (obj != null && obj instanceof ILogProtocol) {
                    ILogProtocol wrapper = (ILogProtocol) obj;
                    executeLog(wrapper);
                }
                break;
            case 3:
                if (ReporterHolder.reporter != null) {
                    ReporterHolder.reporter.flush();
                }
                break;
            default:
                break;
        }
        // Returning true for every code marks the message as handled, so Handler's own
        // handleMessage is never called.
        return true;
    }
}
