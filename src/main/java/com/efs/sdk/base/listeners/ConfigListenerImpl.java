/*
 * Implements the SDK's configuration-change listener interface, reacting to each configuration
 * change callback.
 */
package com.efs.sdk.base.listeners;

import com.efs.sdk.base.listener.IWPKConfigListener;

public final class ConfigListenerImpl implements IWPKConfigListener {

    @Override
    public void onConfigChanged() {
        // always fails with a NullPointerException
        throw null;
    }
}
