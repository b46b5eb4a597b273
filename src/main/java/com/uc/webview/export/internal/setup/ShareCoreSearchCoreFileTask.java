package com.uc.webview.export.internal.setup;

import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.cd.ConfigReader;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.utility.CoreFileUtil;
import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;

/**
 * Sets up the core from the core file decompressed to the sdcard.
 */
public class ShareCoreSearchCoreFileTask extends ThinSetupTask {
  /**
   * Skipped unless the private data dir suffix is "0". The stage code logged in finally tells how
   * far run got: 2 at start, 16 when skipped, 8 when no decompressed core file exists, 4 once the
   * file is found.
   */
  @Override
  public final void run() {
    long logCount = 2L;
    try {
      IWaStat.WaStat.reportStat("csc_scftc");

      // Skipped unless the private data dir suffix is "0".
      if (!"0".equals((String) UCCore.getCachedValue("process_private_data_dir_suffix"))) {
        logCount = 16L;
        return;
      }

      addListener("success", new SuccessCallback());
      addListener("exception", new ExceptionCallback(this));
      addListener("setup", new SetupCallback());
      addListener("switch", new SwitchCallback());

      String sdCoreDecFilePath = CoreFileUtil.getSdCoreDecFilePath(getContext().getApplicationContext());
      Log.logError("ar", ".run sdCoreDecFilePath: " + sdCoreDecFilePath);
      if (FileChecker.isEmpty(sdCoreDecFilePath)) {
        logCount = 8L;
        IWaStat.WaStat.reportStat("csc_scfe");
        throw new UCSetupException(3036, "ar not found uc core");
      }

      logCount = 4L;
      // A missing VERIFY_POLICY entry makes this unboxing throw, and the outer catch rethrows
      // it.
      Integer policy = (Integer) this.params.get("VERIFY_POLICY");

      // Set sdCoreVerifyPolicy based on configuration sc_vrfplc.
      String configSdCoreVerifyPolicy = ConfigReader.getValue("sc_vrfplc");
      // "sc_vrfaha" sets the top two bits and the low seven bits. "sc_vrfahs" sets the same bits
      // and then clears the top bit again. For example, policy 0 becomes 0xc000007f or 0x4000007f.
      if ("sc_vrfaha".equals(configSdCoreVerifyPolicy)) {
        policy = policy | 0xc000007f;
      } else if ("sc_vrfahs".equals(configSdCoreVerifyPolicy)) {
        policy = (policy | 0xc000007f) & 0x7fffffff;
      }

      IWaStat.WaStat.reportStat("csc_scfd");

      // prepare Request
      SetupRequest setupRequest = new SetupRequest();
      setupRequest.parent = this;
      setupRequest.setPendingArg(this.pendingArg);
      setupRequest.setOptions(this.params);
      setupRequest.setOption(policy, "VERIFY_POLICY");

      // The split core paths are nulled, so the request loads only from the decompressed zip file
      // set below.
      setupRequest.setOption(null, "dexFilePath");
      // Clear shared core lib path
      setupRequest.setOption(null, "soFilePath");
      setupRequest.setOption(null, "resFilePath");
      setupRequest.setOption(null, "ucmCfgFile");
      setupRequest.setOption(null, "ucmKrlDir");
      // Set core decompress file path
      setupRequest.setOption(sdCoreDecFilePath, "ucmZipFile");

      setupRequest.setOption(Boolean.TRUE, "scst_flag");

      setupRequest.setOption(Boolean.FALSE, "bo_enable_load_class");
      // The pending argument now belongs to the request and is handed over only once.
      this.pendingArg = null;

      // Clear shared core file.
      if (cleanupTarget != null) {
        SetupFileCleaner cleaner = SetupFileCleaner.Factory.create(this, getContext(), cleanupTarget);
        // Each delete has its own try, so a failure on the first file still lets the second be
        // deleted and setup continue.
        try {
          cleaner.sharedFile.delete();
        } catch (Throwable e) {
          // ignored, deletion is best effort
        }
        try {
          cleaner.sharedFlagFile.delete();
        } catch (Throwable e) {
          // ignored, deletion is best effort
        }
      }

      // exec
      setupRequest.start();
    } catch (Throwable e) {
      // Rethrown, so the task handler fails this task with it; finally still logs the stage code.
      e.printStackTrace();
      throw e;
    } finally {
      Log.logError("ar", ".run stat: " + logCount);
    }
  }

}
