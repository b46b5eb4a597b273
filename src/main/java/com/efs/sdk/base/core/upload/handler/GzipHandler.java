/*
 * Gzip-compresses a packet's data in memory when it is still uncompressed, is not under protocol
 * flag 1 unless uploaded now, and is not storage type 1. On success the data, length and
 * compressType change together, and on any failure the packet goes on unchanged.
 */
package com.efs.sdk.base.core.upload.handler;

import com.efs.sdk.base.core.model.LogMeta;
import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipHandler extends LogHandler {

    @Override
    public final void handle(LogPacket packet) {
        LogMeta header = packet.header;

        // 只有当压缩类型为none 并且(协议标志不为1或直接上传) 同时存储类型不为1 才压缩
        if ("none".equals(header.compressType)
                && (1 != header.protocolFlag || packet.state.uploadNow)
                && 1 != header.storageType) {
            byte[] gzip;
            try {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                OutputStream gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(packet.data);
                // Closing the GZIP stream writes its trailer, so the byte array must be read only
                // after this.
                gzipStream.close();
                gzip = byteStream.toByteArray();
                byteStream.flush();
                byteStream.close();
            } catch (Exception e) {
                Log.error("WPK.CP", "gzip error", e);
                gzip = null;
            }
            if (gzip == null) {
                Log.debug("WPK.CP", "gzip error");
                forward(packet);
            } else {
                packet.data = gzip;
                packet.updateLength();
                // Setting gzip makes the none check fail on any later pass, so data is never
                // compressed twice.
                header.compressType = "gzip";
                forward(packet);
            }
        } else {
            forward(packet);
        }
    }
}
