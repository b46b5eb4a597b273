// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the camera plugin's upload service type.
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
