// Stand-in for the WindVane H5 container SDK (no registry serves it):
// holds the package-app configuration.
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    private static WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig value) {
        config = value;
    }
}
