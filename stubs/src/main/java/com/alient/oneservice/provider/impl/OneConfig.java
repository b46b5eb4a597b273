// Stand-in for the one-service configuration flags (no registry serves them): how the next update
// check runs (in the background, synchronously).
package com.alient.oneservice.provider.impl;

public class OneConfig {
    public static boolean CHECK_UPDATE_BACKGROUND = true;
    public static boolean CHECK_UPDATE_SYNC = false;
}
