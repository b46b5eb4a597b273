/*
 * Carries the AB connection method; the Builder constructor creates a configuration preset to
 * Pull.
 */
package com.alibaba.ut.abtest;

/**
 * UTABTest配置类，包含AB建立连接的方式
 *
 */
public class UTABConfiguration {

    /**
     * 连接方式
     */
    public UTABMethod method;

    /**
     * Builder类
     *
     */
    public final static class Builder {

        public Builder() {
            UTABConfiguration configuration = new UTABConfiguration();
            configuration.method = UTABMethod.Pull;
        }

    }

}
