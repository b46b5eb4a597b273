/*
 * Declares one step that turns a key and a byte array into encrypted bytes.
 */
package com.efs.sdk.base.processor.action;

public interface ILogEncryptAction {
    byte[] encrypt(String key, byte[] data);
}
