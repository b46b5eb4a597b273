/*
 * Writes each packet's bytes to its own file in dir and encodes the header fields in the file
 * name. Later it rebuilds a packet from such a file for upload. The name format is
 * logType~compressType~priority~protocolFlag~millis-seq, and load reads the first four parts back
 * by position.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps packets of one protocol as files named type~compress~priority~flag~seq until they are
 * uploaded.
 */
public final class CacheModule {
    /**
     * Shared by every module, so two saves in the same millisecond still get distinct names within
     * one process.
     */
    private static final AtomicLong SEQ = new AtomicLong();
    public final File dir;

    public CacheModule(File dir) {
        this.dir = dir;
    }

    public void save(LogPacket packet) {
        // Recreated on each save in case the directory was removed since the last one.
        dir.mkdirs();
        String name = packet.header.logType + "~" + packet.header.compressType + "~" + packet.header.priority + "~"
                + packet.header.protocolFlag + "~" + System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(packet.data);
        } catch (Exception e) {
            // A failed write is only logged; the packet is not kept anywhere else.
            Log.error("WPK.Cache", "save error", e);
        }
    }

    public File[] list() {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is missing or unreadable; an empty array lets callers loop
        // without a check.
        return files == null ? new File[0] : files;
    }

    /** The packet a cached file holds, ready to upload; null when the file is unreadable. */
    public static LogPacket load(File file) {
        try {
            String[] parts = file.getName().split("~");
            // Index 0 is the type and 3 the flag; a name with fewer than four parts throws and
            // lands in the catch, returning null.
            LogPacket packet = new LogPacket(parts[0], Byte.parseByte(parts[3]));
            packet.header.compressType = parts[1];
            packet.header.priority = Integer.parseInt(parts[2]);
            packet.data = Files.readAllBytes(file.toPath());
            // The length comes from the bytes read back, not from the name.
            packet.updateLength();
            packet.state.uploadNow = true;
            return packet;
        } catch (Exception e) {
            Log.error("WPK.Cache", "load error", e);
            return null;
        }
    }
}
