/*
 * Holds a key and value pair in final fields, plus a nested CommandFilter interface with one
 * accept check.
 */
package com.taobao.android.riverlogger;

public class RVLRemoteInfo {

    public final String key;
    public final String value;

    public RVLRemoteInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public interface CommandFilter {
        boolean accept();
    }
}
