/*
 * Public entry points for preparing the UC core: starting the setup task, extracting a compressed
 * core into a stamped directory and building that path, reading MemoryCache, forwarding events to
 * the loaded web kit, and running numbered pre-init steps. The steps share static state in
 * SetupPreprocess: once-only atomic flags, and sDecompressRootDir, which step 5 sets and steps 8
 * and 9 need. Step 0 calls decompressCore, and most later steps go through StartupBridge.
 * runPreInitStep catches every Throwable, so no step failure reaches the caller.
 */
package com.uc.webview.export.extension;

import android.content.Context;

import com.uc.webview.export.WebView;
import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.annotations.Interface;
import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.InvokeObject;
import com.uc.webview.export.internal.interfaces.UCMobileWebKit;
import com.uc.webview.export.internal.setup.AppContextHolder;
import com.uc.webview.export.internal.setup.SetupPreprocess;
import com.uc.webview.export.internal.setup.WebViewPreInit;
import com.uc.webview.export.internal.setup.SdkSetupTask;
import com.uc.webview.export.internal.uc.startup.StartupBridge;
import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.uc.CoreClassPreLoader;
import com.uc.webview.export.internal.uc.CoreEventParam;
import com.uc.webview.export.internal.utility.ReflectionUtil;
import com.uc.webview.export.internal.utility.MemoryCache;
import com.uc.webview.export.internal.utility.FileChecker;

import java.io.File;

/**
 * Core配置接口
 */
@Api
public class UCCore {
    /**
     * 默认值为0
     */
    public static final int DEFAULT_CODE = 0;

    static {
        // Reading a non-constant static field of Log means initializing UCCore also initializes
        // Log.
        String[] strings = Log.STRINGS;
    }

    /**
     * 初始化Core
     *
     * @param context 上下文
     * @return 初始化Task
     */
    public static SdkSetupTask initCore(Object context, String tag) {
        // The stage gets the context only when it is an Android Context, otherwise null; the task
        // from getInstance is then initialized with context and tag and returned.
        AppContextHolder.onStage(AppContextHolder.Stage.INIT_START, context instanceof Context ? context : null);
        SdkSetupTask task = SdkSetupTask.getInstance();
        task.init(context, tag);
        return task;
    }

    /**
     * 解压core
     *
     * @param context    上下文
     * @param path       Core所在绝对路径
     * @param targetPath 核心解压目录
     * @return 解压结果
     */
    public static boolean decompressCore(Context context, String path, String tag, String targetPath, boolean force) {
        // Trace mark 20 opens the extraction; 21 closes it, and 19 carries the result as "1" or
        // "0".
        StartupTracer.mark(20);
        File file = new File(path);
        File file2 = new File(targetPath);
        Context appContext = AppContextHolder.context;
        // Both absolute paths are published in AppContextHolder before extraction, so they are set
        // even if extraction fails or throws.
        AppContextHolder.compressedCorePath = file.getAbsolutePath();
        AppContextHolder.decompressRootPath = file2.getAbsolutePath();
        boolean uCExtract;
        // Holding the UCCyclone class monitor serializes these extractions with any other code
        // locking that class; File reports length and last-modified as 0 for a missing path.
        synchronized (UCCyclone.class) {
            uCExtract = UCCyclone.decompress(context, tag, file.getAbsolutePath(), file.length(), file.lastModified(), file, file2, force, 1);
        }
        StartupTracer.mark(21);
        StartupTracer.mark(19, uCExtract ? "1" : "0");
        return uCExtract;
    }

    /**
     * 获取解压后Core的路径
     *
     * @param context  上下文
     * @param coreFile 原始core路径
     * @return 解压后的core路径
     */
    public static String getDecompressedCorePath(Context context, String coreFile) {
        return buildCorePath(FileChecker.getDir(context, "decompresses2").getAbsolutePath(), coreFile);
    }

    /**
     * Builds decompressPath/<dir name>/<stamp>, taking the name from the core file's absolute path
     * and the stamp from its length and last-modified time, so a replaced file of another size or
     * time maps to a new directory.
     */
    public static String buildCorePath(String decompressPath, String coreFile) {
        File file = new File(coreFile);
        return new File(decompressPath, UCCyclone.getDecompressDirName(file.getAbsolutePath()) + "/" + UCCyclone.getFileStampName(file.length(), file.lastModified())).getAbsolutePath();
    }

    /**
     * 获取全局缓存对象
     *
     * @param key key
     * @return 对象返回
     */
    public static Object getCachedValue(String key) {
        // Returns whatever MemoryCache holds for key; steps 5 and 10 of runPreInitStep put
        // Boolean.TRUE there with gk_preload_so and gk_init_pre.
        return MemoryCache.getInstance().get(key);
    }

    /**
     * 通知内核事件
     *
     * @param code 事件类型
     * @param obj  事件参数
     */
    public static void dispatchCoreEvent(int code, Object obj) {
        // For core type 1 with a loaded webKit the event is forwarded, and this branch returns
        // whatever happens; otherwise control reaches the type 3 check.
        if (WebView.getCoreType() == 1 && SDKFactory.webKit != null) {
            Log.debug("notifyCoreEvent", "notifyCoreEvent");
            try {
                // The static field is copied to a local and rechecked, so a change to
                // SDKFactory.webKit after the check above cannot reach the call.
                UCMobileWebKit uCMobileWebKit = SDKFactory.webKit;
                Class[] clsArr = new Class[1];
                clsArr[0] = InvokeObject.class;
                Object[] objArr = new Object[1];
                // code and obj travel together in one CoreEventParam, the single argument matching
                // the InvokeObject parameter type given in clsArr.
                CoreEventParam eventParam = new CoreEventParam();
                eventParam.value = obj;
                eventParam.code = code;
                objArr[0] = eventParam;
                if (uCMobileWebKit != null) {
                    ReflectionUtil.invokeByName(uCMobileWebKit, uCMobileWebKit.getClass(), "notifyCoreEvent", clsArr, objArr);
                }
                return;
            } catch (Throwable th) {
                Log.log(3, "notifyCoreEvent", "notifyCoreEvent", th);
                return;
            }
        }
        // For core type 3 the event is not forwarded; the only action is calling getContext on the
        // web kit and logging any Exception it throws.
        if (WebView.getCoreType() == 3) {
            UCMobileWebKit uCMobileWebKit = SDKFactory.webKit;
            if (uCMobileWebKit != null) {
                try {
                    uCMobileWebKit.getContext();
                } catch (Exception e) {
                    Log.log(3, "notifyCoreEvent", "notifyCoreEvent error=", e);
                }
            }
        }
    }

    /**
     * 手动执行初始化前置的操作
     *
     * @param context 上下文
     * @param type    步骤类型
     * @param objArr  传递参数
     */
    public static void runPreInitStep(Context context, int type, Object[] objArr) {
        // type selects step 0 to 10, and other values do nothing. The outer catch prints and
        // swallows any Throwable, so a short objArr or a wrong element type ends the step early
        // without its closing markStep.
        try {
            SetupPreprocess.setContext(context);
            switch (type) {
                case 0: {
                    SetupPreprocess.markStep("preInitCore.decompress.start", "done");
                    // objArr holds the compressed core path, the tag and the target directory as
                    // Strings, followed by a Boolean; the Boolean is only logged, because
                    // extraction below passes false for force.
                    String str = (String) objArr[0];
                    String str2 = (String) objArr[1];
                    String str3 = (String) objArr[2];
                    boolean booleanValue = ((Boolean) objArr[3]).booleanValue();
                    android.util.Log.e("SetupPreprocess", "preDecompress " + context + ", " + str + ", " + str2 + ", " + str3 + ", " + booleanValue);
                    if (context != null && !FileChecker.isEmpty(str) && !FileChecker.isEmpty(str3)) {
                        // compareAndSet lets only one caller per process extract, even when calls
                        // run concurrently, and the flag stays set after a failed extraction. If
                        // the guard above fails, the flag is left untouched and a later call may
                        // still extract.
                        if (SetupPreprocess.sDecompressed.compareAndSet(false, true)) {
                            StartupTracer.mark(528);
                            try {
                                // The target directory is created first; extraction failures are
                                // printed and swallowed, and mark 529 is written in finally either
                                // way.
                                new File(str3).mkdirs();
                                boolean decompressCore = decompressCore(context, str, str2, str3, false);
                                com.uc.webview.export.internal.utility.Log.logError("SetupPreprocess", "preDecompress extract: " + decompressCore);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            } finally {
                                StartupTracer.mark(529);
                            }
                        }
                    }
                    SetupPreprocess.markStep("preInitCore.decompress.end", "done");
                    return;
                }
                case 1: {
                    // Step 1 passes objArr[0] as a String to preloadIO and has no once-only flag.
                    SetupPreprocess.preloadIO(context, (String) objArr[0]);
                    SetupPreprocess.markStep("preInitCore.loadIO", "done");
                    return;
                }
                case 2: {
                    SetupPreprocess.preloadSdkClasses();
                    SetupPreprocess.preloadSetupClasses();
                    SdkSetupTask.getInstance().loadClasses();
                    SetupPreprocess.markStep("preInitCore.loadSdkClass", "done");
                    return;
                }
                case 3: {
                    android.util.Log.e("SetupPreprocess", "preloadCoreClass");
                    // Core class preloading runs at most once per process; when the preloader is
                    // off and StartupBridge.sCore is null, nothing loads, yet the flag stays set
                    // and the step is still marked done.
                    if (SetupPreprocess.sCoreClassPreloaded.compareAndSet(false, true)) {
                        try {
                            if (FileChecker.useCoreClassPreLoader()) {
                                CoreClassPreLoader.preload(SetupPreprocess.class.getClassLoader());
                            } else if (StartupBridge.sCore != null) {
                                StartupBridge.invoke(9001, null);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    SetupPreprocess.markStep("preInitCore.loadCoreClass", "done");
                    return;
                }
                case 4: {
                    SetupPreprocess.markStep("preInitCore.loadJar.start", "done");
                    String str4 = (String) objArr[0];
                    android.util.Log.e("SetupPreprocess", "preloadJar " + context + ", decompressRootDir:" + str4);
                    StartupTracer.mark(530);
                    // objArr[0] is the decompress root; the jar is loaded only when root/core.jar
                    // and its odex in the odexs directory both exist, with the odex name derived
                    // from the jar's file key. Mark 530 is written both before and after.
                    String absolutePath = new File(str4, "core.jar").getAbsolutePath();
                    if (new File(absolutePath).exists()) {
                        File odexFile = FileChecker.getFile(FileChecker.getDir(context, "odexs"), FileChecker.getOdexName(FileChecker.getFileKey(context, absolutePath)));
                        if (odexFile.exists()) {
                            AppContextHolder.loadDex(absolutePath, odexFile.getAbsolutePath(), null);
                            StartupBridge.ensureInit();
                        }
                    }
                    StartupTracer.mark(530);
                    SetupPreprocess.markStep("preInitCore.loadJar.end", "done");
                    return;
                }
                case 5: {
                    SetupPreprocess.markStep("preInitCore.loadSo.start", "done");
                    String str5 = (String) objArr[0];
                    android.util.Log.e("SetupPreprocess", "preloadSo " + context + ", decompressRootDir");
                    // ensureInit runs before the core class loader is fetched, and isReady checks
                    // that loader.
                    StartupBridge.ensureInit();
                    ClassLoader h2 = AppContextHolder.getCoreClassLoader();
                    // The conditions short-circuit in order: a null context or an empty root
                    // leaves sSoPreloaded unset for a later retry, but getAndSet claims the flag
                    // before isReady, so a call made while not ready uses up the only attempt.
                    if (context != null && !FileChecker.isEmpty(str5) && !SetupPreprocess.sSoPreloaded.getAndSet(true) && SetupPreprocess.isReady(h2)) {
                        try {
                            StartupTracer.mark(524);
                            File file = new File(str5, "lib");
                            // pick the first ABI subdirectory that exists
                            for (int i = 0; i < 4; i++) {
                                String str6 = FileChecker.ABIS[i];
                                File file2 = new File(file, str6);
                                if (file2.isDirectory()) {
                                    file = file2;
                                    break;
                                }
                            }
                            // If no ABI directory exists, file is still root/lib; the canonical
                            // form of the chosen directory is what gets checked and passed to the
                            // core.
                            String canonicalPath = file.getCanonicalPath();
                            if (new File(canonicalPath, "libwebviewuc.so").exists()) {
                                // Command 9004 receives the context and the library directory and
                                // must return a Boolean; a null result fails the unboxing and is
                                // logged by the catch below.
                                boolean booleanValue2 = ((Boolean) StartupBridge.invoke(9004, new Object[]{context, canonicalPath})).booleanValue();
                                if (booleanValue2) {
                                    // Only a successful load records the root directory that steps
                                    // 8 and 9 require and caches Boolean.TRUE with the
                                    // gk_preload_so entry.
                                    SetupPreprocess.sDecompressRootDir = str5;
                                    MemoryCache.getInstance().put(Boolean.TRUE, "gk_preload_so");
                                }
                                com.uc.webview.export.internal.utility.Log.logWarn("SetupPreprocess", "preloadSoInternal  libwebviewuc res:" + booleanValue2);
                            } else {
                                com.uc.webview.export.internal.utility.Log.logDebug("SetupPreprocess", "preloadSoInternal failed libwebviewuc not exist. libDir:" + canonicalPath);
                            }
                        } catch (Throwable e2) {
                            Log.log(3, "SetupPreprocess", "preloadSoInternal failed. ", e2);
                        } finally {
                            StartupTracer.mark(525);
                        }
                    }
                    SetupPreprocess.markStep("preInitCore.loadSo.end", "done");
                    return;
                }
                case 6: {
                    android.util.Log.e("SetupPreprocess", "prePartialInitWebView " + context);
                    // The flag is claimed before isReady is checked, so one call made while not
                    // ready blocks all later attempts; when ready, command 9005 gets the context,
                    // then WebViewPreInit.run, then command 9006.
                    if (SetupPreprocess.sWebViewPreInited.compareAndSet(false, true) && SetupPreprocess.isReady(AppContextHolder.getCoreClassLoader())) {
                        StartupTracer.mark(535);
                        StartupBridge.ensureInit();
                        android.util.Log.e("SetupPreprocess", "preInitWebviewProvider " + context);
                        String.valueOf(9005);
                        StartupBridge.invoke(9005, new Object[]{context});
                        String.valueOf(9005);
                        WebViewPreInit.run(context);
                        String.valueOf(9006);
                        StartupBridge.invoke(9006, null);
                        String.valueOf(9006);
                        StartupTracer.mark(536);
                    } else {
                        com.uc.webview.export.internal.utility.Log.logDebug("SetupPreprocess", "prePartialInitWebView failed");
                    }
                    SetupPreprocess.markStep("preInitCore.initWebViewProvider", "done");
                    return;
                }
                case 7: {
                    SetupPreprocess.markStep("preInitCore.startCoreEngine.start", "done");
                    android.util.Log.e("SetupPreprocess", "preStartCoreEngine " + context);
                    String.valueOf(9009);
                    // Step 7 sends command 9009 with the context on every call, with no flag and
                    // no ensureInit.
                    StartupBridge.invoke(9009, new Object[]{context});
                    String.valueOf(9009);
                    SetupPreprocess.markStep("preInitCore.startCoreEngine.end", "done");
                    return;
                }
                case 8: {
                    android.util.Log.e("SetupPreprocess", "preInitPak " + context);
                    com.uc.webview.export.internal.utility.Log.logWarn("SetupPreprocess", "preInitPak sDecompressRootDir:" + SetupPreprocess.sDecompressRootDir);
                    // Example: calling step 8 before a successful step 5 finds sDecompressRootDir
                    // null but has already claimed sPakPreInited, so a later step 8 skips too;
                    // when all checks pass, command 9008 gets root/assets.
                    if (SetupPreprocess.sPakPreInited.compareAndSet(false, true) && SetupPreprocess.isReady(null) && SetupPreprocess.sDecompressRootDir != null) {
                        StartupBridge.ensureInit();
                        String.valueOf(9008);
                        StartupBridge.invoke(9008, new Object[]{new File(SetupPreprocess.sDecompressRootDir, "assets").getAbsolutePath()});
                        String.valueOf(9008);
                    } else {
                        com.uc.webview.export.internal.utility.Log.logDebug("SetupPreprocess", "preInitPak failed, sDecompressRootDir:" + SetupPreprocess.sDecompressRootDir);
                    }
                    SetupPreprocess.markStep("preInitCore.initPAK", "done");
                    return;
                }
                case 9: {
                    android.util.Log.e("SetupPreprocess", "preInitIcu " + context);
                    com.uc.webview.export.internal.utility.Log.logWarn("SetupPreprocess", "preInitIcu sDecompressRootDir:" + SetupPreprocess.sDecompressRootDir);
                    // Same ordering as step 8, using sIcuPreInited: the flag is claimed first, and
                    // command 9007 runs with no arguments only once the root directory is known.
                    if (SetupPreprocess.sIcuPreInited.compareAndSet(false, true) && SetupPreprocess.isReady(null) && SetupPreprocess.sDecompressRootDir != null) {
                        StartupBridge.ensureInit();
                        String.valueOf(9007);
                        StartupBridge.invoke(9007, null);
                        String.valueOf(9007);
                    } else {
                        com.uc.webview.export.internal.utility.Log.logDebug("SetupPreprocess", "preInitIcu failed, sDecompressRootDir:" + SetupPreprocess.sDecompressRootDir);
                    }
                    SetupPreprocess.markStep("preInitCore.initICU", "done");
                    return;
                }
                case 10: {
                    android.util.Log.e("SetupPreprocess", "initPreprocess " + context);
                    // Preprocessing runs once per process; gk_init_pre and mark 519 are set only
                    // if runPreprocess returns normally, because a throw goes straight to the
                    // outer catch.
                    if (SetupPreprocess.sPreprocessed.compareAndSet(false, true)) {
                        StartupTracer.mark(518);
                        SetupPreprocess.runPreprocess(context);
                        MemoryCache.getInstance().put(Boolean.TRUE, "gk_init_pre");
                        StartupTracer.mark(519);
                    }
                    SetupPreprocess.markStep("preInitCore.initPreprocess", "done");
                    return;
                }
                default:
                    return;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Generic callable whose type parameters V and T are not used by call, which takes and returns
     * Object.
     */
    @Interface
    public interface Callable<V, T> {
        Object call(Object t);
    }
}
