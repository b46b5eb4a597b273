/*
 * Carries a pushed experiment version, its data file and that file's MD5.
 */
package com.alibaba.evo.internal.push;

/**
 * Pushed pointer to the experiment data file.
 */
public class PushConfigData {
    public long expVersion;
    public String expFile;
    public String expFileMd5;
}
