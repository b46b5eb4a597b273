// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the server environments.
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
