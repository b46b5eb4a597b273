/*
 * Runs the core-directory cleanup for the application context held in AppContextHolder, and
 * returns null.
 */
package com.uc.webview.export.internal.setup;

import java.util.concurrent.Callable;

final class CoreDirCleanupCallable implements Callable<Object> {
 @Override
 public final Object call() {
  CoreDirHelper.cleanupCoreDir(AppContextHolder.context);
  return null;
 }
}
