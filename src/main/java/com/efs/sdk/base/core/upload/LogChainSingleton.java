/*
 * Holds the single LogChainBuilder shared by all LogHandleTask instances; the nested holder class
 * defers creation until INSTANCE is first read.
 */
package com.efs.sdk.base.core.upload;

/**
 * 采用holder模式的单例
 */
public final class LogChainSingleton {

    public LogChainBuilder builder;

    public static final class InstanceHolder {
        public static final LogChainSingleton INSTANCE;

        static {
            LogChainSingleton singleton = new LogChainSingleton();
            singleton.builder = new LogChainBuilder();
            INSTANCE = singleton;
        }
    }
}
