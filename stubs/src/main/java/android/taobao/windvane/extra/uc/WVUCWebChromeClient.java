// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the chrome client of WVUCWebView. A file input starts the chooser's intent for a result on the
// page's activity; onActivityResult (forwarded by the web view's host) hands the picked files to it.
package android.taobao.windvane.extra.uc;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class WVUCWebChromeClient extends WebChromeClient {
    public static final int FILE_CHOOSER_REQUEST = 0x5c1;

    protected Context mContext;
    private ValueCallback<Uri[]> pendingFiles;

    public WVUCWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (filePathCallback == null || !(mContext instanceof Activity)) {
            return false;
        }
        if (pendingFiles != null) {
            pendingFiles.onReceiveValue(null);
        }
        pendingFiles = filePathCallback;
        Intent intent = fileChooserParams != null ? fileChooserParams.createIntent()
                : new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        ((Activity) mContext).startActivityForResult(intent, FILE_CHOOSER_REQUEST);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) {
            return;
        }
        ValueCallback<Uri[]> callback = pendingFiles;
        pendingFiles = null;
        Uri[] files = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                files = new Uri[clip.getItemCount()];
                for (int i = 0; i < files.length; i++) {
                    files[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                files = new Uri[]{data.getData()};
            }
        }
        callback.onReceiveValue(files);
    }
}
