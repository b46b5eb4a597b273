/*
 * Wraps AesCipher.encrypt for the log upload chain so that an encryption failure never throws to
 * the caller.
 */
package com.efs.sdk.base.core.upload;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.hash.AesCipher;
import com.efs.sdk.base.processor.action.ILogEncryptAction;

public final class AesLogEncryptAction implements ILogEncryptAction {

    @Override
    public final byte[] encrypt(String key, byte[] data) {
        try {
            return AesCipher.encrypt(key, data);
        } catch (Exception e) {
            Log.error("WPK.DE", "aes encrypt error", e);
            // A null result makes EncryptHandler keep the packet's plaintext data and priority
            // unchanged.
            return null;
        }
    }
}
