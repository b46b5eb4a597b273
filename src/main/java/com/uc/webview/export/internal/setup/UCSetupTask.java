/*
 * Base for the top-level setup tasks: every instance adds itself to a static list so refreshAll
 * can republish each task's params, and all instances share one lazily built NoopAsyncTask that
 * drives the actual setup. startSetup copies the priority and thread options from the task's
 * params into static fields before that shared task is built. appendConfig formats one param for
 * the log and pushes its value into MemoryCache.
 */
package com.uc.webview.export.internal.setup;

import android.os.SystemClock;

import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.cd.ConfigReader;
import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.MemoryCache;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 初始化任务类，此类定义了若干接口供外部调用，以此来控制 SDK 的初始化流程及过程。
 */
public abstract class UCSetupTask<RETURN_TYPE extends UCSetupTask<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends UCSetupTask<RETURN_TYPE, CALLBACK_TYPE>> extends
                                                                                                                                            BaseSetupTask<RETURN_TYPE, CALLBACK_TYPE> {

  // 用于标识该类任务的标签
  public String tag;

  // 内核运行信息
  public UCMRunningInfo setupInfo;

  // 当前活跃的初始化任务
  public static UCAsyncTask sharedTask;

  // 框架任务优先级
  public static int setupPriority;

  /**
   * Holds every constructed task; guarded by its own monitor both in the constructor and in
   * refreshAll.
   */
  public static final ArrayList instances = new ArrayList(2);
  public static UCMRunningInfo runningInfo = null;
  public static boolean createThread = true;
  public static final AtomicBoolean started = new AtomicBoolean(false);

  public UCSetupTask() {
    super();

    synchronized (instances) {
      instances.add(this);
    }
  }

  /**
   * The class-level lock ensures only one shared task is built, and its start and die listeners
   * are attached before it is published.
   */
  public static synchronized UCAsyncTask getOrCreateTask() {
    if (sharedTask == null) {
      int priority = setupPriority;
      UCAsyncTask task = new NoopAsyncTask(priority, createThread);
      task.addListener("start", new SetupReadyCallback());
      task.addListener("die", new SetupFinishedCallback());
      sharedTask = task;
    }
    return sharedTask;
  }

  public static void refreshAll() {
    synchronized (instances) {
      for (int i = 0; i < instances.size(); i++) {
        ((UCSetupTask)instances.get(i)).refresh();
      }
    }
  }

  /** Publishes this task's params again: each configured value goes to the shared cache and the log. */
  public void refresh() {
    StringBuilder sb = new StringBuilder("setup config:\n");
    for (Object key : params.keySet()) {
      appendConfig(sb, (String) key, null);
    }
    Log.logInfo(tag, sb.toString());
  }

  @Override
  public final UCAsyncTask startTask() {
    startSetup();
    return this;
  }

  // 将配置项追加到 sb 中，未配置时部分配置项可回退到传入的默认值
  public final void appendConfig(StringBuilder sb, String key, Object value) {
    Object object = params.get(key);
    boolean fallback = false;
    boolean useDefault = true;
    boolean binary = false;
    boolean defaultApplied = false;
    // Each case may rename the key, convert the value, decide whether a passed default may stand
    // in for a missing value (fallback), and decide whether Integers print in binary.
    switch (key) {
      case "PRIVATE_DATA_DIRECTORY_SUFFIX": {
        // Here the passed value replaces a stored suffix that FileChecker.isValid accepts, and the
        // line is marked [UseDefault]; with fallback off, a missing suffix never takes the passed
        // value.
        if (FileChecker.isValid((String) object) && value != null) {
          object = value;
          defaultApplied = true;
        }
        key = "process_private_data_dir_suffix";
        break;
      }

      case "VIDEO_AC": {
        Boolean enabled = (Boolean) object;
        // Unset or false prints 0 and true prints 1, so these keys never show [NoConfig]; for
        // example AC=true gives "AC=1".
        object = enabled != null && enabled.booleanValue() ? 1 : 0;
        break;
      }

      case "AC": {
        Boolean enabled = (Boolean) object;
        object = enabled != null && enabled.booleanValue() ? 1 : 0;
        break;
      }

      case "startup_policy": {
        try {
          ConfigReader.getValue(key);
        } catch (Throwable e) {
        }
        binary = true;
        fallback = true;
        break;
      }

      case "ucbsinit_log_policy":
      case "VERIFY_POLICY": {
        binary = true;
        fallback = true;
        break;
      }

      case "app_st_t": {
        if (object != null) {
          // The stored value is treated as an elapsedRealtime timestamp; for example, a stored
          // 1000 read when the clock is at 4500 logs st_el_b_uc_and_app=3500.
          object = SystemClock.elapsedRealtime() - (Long) object;
          key = "st_el_b_uc_and_app";
        }
        break;
      }

      default: {
        fallback = true;
      }
    }

    // The stored value wins unless fallback is on, a default was passed and nothing is stored;
    // only in that case the default stays and useDefault remains true. refresh passes null, so it
    // never takes a default.
    if (!fallback || value == null || object != null) {
      value = object;
      useDefault = defaultApplied;
    }

    // Nothing is cached for an unconfigured key.
    if (value == null) {
      sb.append("    ").append(key).append("= [NoConfig]\n");
      return;
    }

    String printValue = null;
    // For example, a policy of 5 prints as 0b101; non-Integer values print as they are.
    if (binary && value instanceof Integer) {
      printValue = "0b" + Integer.toBinaryString((Integer) value);
    }
    sb.append("    ").append(key).append("=").append(printValue == null ? value : printValue).append(useDefault ? " [UseDefault]" : "").append("\n");

    MemoryCache.getInstance().put(value, key);
  }

  public final synchronized UCSetupTask startSetup() {
    // Only the first call reads options and starts the shared task; later calls only restart this
    // task's own part through the superclass.
    if (this.asyncTask == null) {
      StartupTracer.mark(328);

      Integer priority = (Integer) this.params.get("setup_priority");
      if (priority != null)
        setupPriority = priority.intValue();

      Boolean create = (Boolean) this.params.get("setup_create_thread");
      String ucm = (String) this.params.get("ucmUpdUrl");
      // Without a usable update URL a new thread is always requested, overriding
      // setup_create_thread.
      if (!FileChecker.isValid(ucm)) {
        create = Boolean.TRUE;
      }

      if (create != null) {
        createThread = create.booleanValue();
      }

      StartupTracer.mark(329);
      // The statics must be set above this line because getOrCreateTask reads them only when it
      // builds the task; if another task already built it, the values set here do not reach it.
      UCAsyncTask task = asyncTask = getOrCreateTask();
      StartupTracer.mark(330);
      // This task's own start runs before the shared task is started.
      super.startTask();
      task.startTask();
    } else {
      super.startTask();
    }

    return this;
  }
}
