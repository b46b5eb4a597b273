// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the FileProvider authority the SDK's file APIs use.
package android.taobao.windvane.file;

public class WVFileUtils {
    public static String authority;

    public static void setAuthority(String value) {
        authority = value;
    }
}
