/*
 * Creates a random device id by hashing a random UUID with MD5, and stores it in a file under the
 * SDK directory.
 */
package com.efs.sdk.base.core.util;

import android.content.Context;

import com.efs.sdk.base.core.util.hash.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public final class DeviceIdUtil {
    public static volatile String deviceId;

    private DeviceIdUtil() {
    }

    /** A new random id, kept in the SDK dir's "efsid" file for later starts. */
    public static String createDeviceId(Context context) {
        String id = Md5Util.md5(UUID.randomUUID().toString());
        try (FileOutputStream out = new FileOutputStream(new File(PathUtil.getRootDir(context), "efsid"))) {
            // A failed write is only logged; the id is still returned but is not kept on disk.
            out.write(id.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.exception("WPK.UD", e);
        }
        return id;
    }
}
