/*
 * Walks every cache module's files, rebuilds a packet from each and hands it to the single work
 * thread as a LogHandleTask.
 */
package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.cache.CacheModule;
import com.efs.sdk.base.core.cache.LogRegistry;
import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.upload.LogHandleTask;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

import java.io.File;

/**
 * Uploads the cached packets: each is taken out of the cache and sent through the log chain
 * again, now marked to upload (so it is compressed, encrypted and flow-limited on the way).
 */
public final class Dispatcher {

    public static final class Holder {
        public static final Dispatcher instance = new Dispatcher();
    }

    public void dispatch() {
        for (CacheModule module : LogRegistry.Holder.INSTANCE.moduleTable.all()) {
            for (File file : module.list()) {
                LogPacket packet = CacheModule.load(file);
                // The file is deleted right after loading and before sending, so it is not read
                // twice. An unreadable file is dropped, and a packet leaves the cache before its
                // task has run.
                file.delete();
                if (packet != null) {
                    // Tasks queue on the single work thread, so packets go out in the order they
                    // were listed.
                    WorkThreadUtil.execute(new LogHandleTask(packet));
                }
            }
        }
    }
}
