// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the offline package-app configuration.
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
