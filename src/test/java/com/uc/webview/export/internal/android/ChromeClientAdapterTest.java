/*
 * Feeds system WebView chrome callbacks to a ChromeClientAdapter whose webView and delegate fields
 * are set by hand. The delegate logs what it receives, in call order. Each callback must arrive
 * with the wrapping WebView in place of the core view. The wrapped geolocation callback must
 * answer through the system callback. The file chooser params must still build their intent. The
 * window-creation transport must hand the popup's core view back to the system message's target.
 */
package com.uc.webview.export.internal.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ValueCallback;

import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.internal.interfaces.CommonDef;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The system core's chrome callbacks reach the page's UC chrome client with UC types. */
@RunWith(RobolectricTestRunner.class)
public class ChromeClientAdapterTest {

    @Test
    public void systemCallbacksReachTheUcClientWithTheUcViewAndAnswersGoBack() {
        Context context = RuntimeEnvironment.getApplication();
        final WebView ucView = new WebView(context);
        final WebView popup = new WebView(context);
        final List<String> seen = new ArrayList<>();
        ChromeClientAdapter adapter = new ChromeClientAdapter();
        // webView is the view that the delegate must receive in place of the core view the system
        // passes.
        adapter.webView = ucView;
        adapter.delegate = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                seen.add((view == ucView) + " " + title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Answers at once so the test sees what reaches the system callback.
                callback.invoke(origin, true, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                seen.add("chooser " + params.createIntent().getAction());
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Records CommonDef.sFlag while the delegate runs. It must read 1 here and 0 after
                // onCreateWindow has returned.
                seen.add("flag " + CommonDef.sFlag);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
                return true;
            }
        };

        // The title arrives with the core view. The delegate's log line shows whether it was
        // mapped back to ucView.
        adapter.onReceivedTitle(ucView.getCoreView(), "Title");
        // The system callback logs its three arguments, so the delegate's invoke must pass origin,
        // true and false through unchanged.
        adapter.onGeolocationPermissionsShowPrompt("https://a.example", (origin, allow, retain) ->
                seen.add("geo " + origin + " " + allow + " " + retain));
        // The file callback is null because the delegate never uses it. The intent from the
        // params' createIntent must reach the delegate's params.
        assertTrue(adapter.onShowFileChooser(ucView.getCoreView(), null, new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        }));

        final android.webkit.WebView[] opened = new android.webkit.WebView[1];
        // The system transport is an inner-class instance bound to the core view, the kind a
        // create-window message carries.
        android.webkit.WebView.WebViewTransport systemTransport = ucView.getCoreView().new WebViewTransport();
        // The message's target records the web view found in the transport when it handles the
        // message.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                opened[0] = ((android.webkit.WebView.WebViewTransport) msg.obj).getWebView();
            }
        }, 0, systemTransport);
        assertTrue(adapter.onCreateWindow(ucView.getCoreView(), false, true, message));
        // Idling lets the message reach its target, which records the opened core view.
        ShadowLooper.idleMainLooper();

        assertEquals("true Title", seen.get(0));
        assertEquals("geo https://a.example true false", seen.get(1));
        assertEquals("chooser " + Intent.ACTION_GET_CONTENT, seen.get(2));
        assertEquals("flag 1", seen.get(3));
        assertEquals(0, CommonDef.sFlag);
        // The system side receives the popup's core view, not the wrapping view.
        assertSame(popup.getCoreView(), opened[0]);
    }
}
