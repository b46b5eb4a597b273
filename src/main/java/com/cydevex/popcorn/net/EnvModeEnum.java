/*
 * Three environment choices a host can switch between.
 */
package com.cydevex.popcorn.net;

/**
 * The network environment a host switches to (Popcorn.OnPopcornCallback.onEnvChange).
 */
public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
