/*
 * Callback interface notified with a Stage whenever it changes.
 */
package com.taobao.monitor.terminator;

import com.taobao.monitor.terminator.impl.Stage;

public interface StageObserver {

  void onStageChanged(Stage stage);

}
