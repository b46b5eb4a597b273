/*
 * Registered as a display listener, it reacts only to change events: it reads the default
 * display's rate, snaps it to a supported value and sends that value to Dart.
 */
package com.taobao.highavailable;

import android.hardware.display.DisplayManager;
import android.view.WindowManager;

/**
 * Pushes the bucketed default-display refresh rate to Dart whenever any display changes.
 */
class RefreshRateDisplayListener implements DisplayManager.DisplayListener {
    public final WindowManager windowManager;

    public RefreshRateDisplayListener(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }

    @Override
    public final void onDisplayChanged(int i) {
        // Reads the default display, whichever display id changed.
        float rate = this.windowManager.getDefaultDisplay().getRefreshRate();
        // Stays -1 when the rate falls outside every bucket, e.g. 75 Hz.
        float newRefreshRate = -1.0f;
        // Bounds are exclusive, 3 Hz either side, so 59.94 becomes 60 and 143.9 becomes 144, while
        // exactly 57 or 63 gives -1.
        if (57 < rate && rate < 63) {
            newRefreshRate = 60;
        } else if (77 < rate && rate < 83) {
            newRefreshRate = 80;
        } else if (87 < rate && rate < 93) {
            newRefreshRate = 90;
        } else if (117 < rate && rate < 123) {
            newRefreshRate = 120;
        } else if (141 < rate && rate < 147) {
            newRefreshRate = 144;
        }
        // HighAvailablePlugin.refreshRate is not updated here; the value goes only over the
        // channel, which must already be set.
        HighAvailablePlugin.channel.invokeMethod("updateRefreshRate", Float.valueOf(newRefreshRate));
    }
}
