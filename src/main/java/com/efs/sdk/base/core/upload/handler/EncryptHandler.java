/*
 * Encrypts eligible packet bodies with the AES action and the configured key, then passes every
 * packet on, encrypted or not. It runs after GzipHandler, so when compression applied it encrypts
 * the compressed bytes.
 */
package com.efs.sdk.base.core.upload.handler;

import android.app.Application;

import com.efs.sdk.base.core.config.AppConfig;
import com.efs.sdk.base.core.model.LogMeta;
import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.upload.AesLogEncryptAction;
import com.efs.sdk.base.processor.action.ILogEncryptAction;

public final class EncryptHandler extends LogHandler {

    public final ILogEncryptAction encryptAction;

    public EncryptHandler() {
        Application application = AppConfig.application;
        this.encryptAction = new AesLogEncryptAction();
    }

    @Override
    public final void handle(LogPacket packet) {

        LogMeta header = packet.header;
        // 1.只对最高优先级的数据进行加密
        // 2.不加密wa事件
        if (1 == header.priority
                && !"wa".equals(header.logType)
                // 并且(协议标志不为1或直接上传) 同时存储类型不为1
                && (1 != header.protocolFlag || packet.state.uploadNow)
                && 1 != header.storageType) {
            String deviceKey = AppConfig.encryptKey;
            byte[] encrypt = this.encryptAction.encrypt(deviceKey, packet.data);

            if (encrypt != null) {
                packet.data = encrypt;
                packet.updateLength();
                // Raising priority to 2 means this condition no longer matches if the packet
                // passes here again.
                header.priority = 2;

                packet.updateLength();
            }
        }

        forward(packet);
    }
}
