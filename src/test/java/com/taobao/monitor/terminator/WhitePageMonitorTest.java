/*
 * Runs the white-page monitor end to end under Robolectric. The launchers start it, and a config
 * update through OrangeConfigImpl sets the skipped pages and the server error texts. An Activity
 * whose only content is an error text is then shown. A refused network request and an image load
 * from a file follow, after which the main looper is run forward and the page is paused. The
 * single report BizErrorReporter sends must be of the network white-page type. It must also carry
 * the page name, the failed request's URL, and the image and finish markers.
 */
package com.taobao.monitor.terminator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.taobao.monitor.terminator.configure.PageConfigure;
import com.taobao.monitor.terminator.configure.TextConfigure;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.phenix.intf.Phenix;

import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WhitePageMonitorTest {

    @Test
    public void pageLeftShowingAnErrorTextAfterANetworkErrorIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launchers run before the update. The assertions right after updateConfigs show that
        // the update reaches PageConfigure and TextConfigure at once: BlackUrls lands in
        // allowedPages and SERVER_ERROR_TEXTS in ignoredViews.
        new ApmGodEyeLauncher().init(app, null);
        new GodEyeOrangeLauncher().init(app, null);
        Map<String, String> config = new HashMap<>();
        config.put("BlackUrls", "com.example.SkipActivity;");
        config.put("SERVER_ERROR_TEXTS", "出错了，请重试");
        OrangeConfigImpl.getInstance().updateConfigs("APMWhitePageEye", config);
        assertTrue(PageConfigure.allowedPages.contains("com.example.SkipActivity"));
        assertTrue(TextConfigure.ignoredViews.contains("出错了，请重试"));

        // The page is the platform Activity class itself, which is why the report names
        // android.app.Activity as the page.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create();
        FrameLayout root = new FrameLayout(page.get());
        TextView text = new TextView(page.get());
        text.setText("加载失败");
        root.addView(text, new FrameLayout.LayoutParams(300, 80));
        page.get().setContentView(root);
        page.start().resume().visible();

        // a request that gets no answer, and an image loaded from a file
        String refused = "https://" + System.getProperty("backend.address", "127.0.0.1") + ":1/home";
        new DegradableNetwork(app, 0).syncSend(new RequestImpl(refused));
        File picture = new File(app.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 2 by 2 PNG is written first so that Phenix has a file it can decode.
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap[] loaded = new Bitmap[1];
        Phenix.instance().load(picture.getPath()).fetch(new Phenix.Listener() {
            public void onSuccess(Bitmap bitmap, String url) { loaded[0] = bitmap; }
            public void onFailure(Throwable error, String url) { }
        });
        // Waits up to 5 s for the image callback, idling the main looper between sleeps in case
        // the load posts its result there.
        for (long end = System.currentTimeMillis() + 5000; loaded[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // Moves the main looper's clock forward by 9 s, so anything the monitor posted with a
        // delay of up to 9 s runs before the page is paused.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        page.pause();

        // sent() is fetched once and then polled, so the loop depends on it being the live list.
        // It waits up to 5 s for a report, after which exactly one must have been sent.
        List<BizErrorModule> sent = BizErrorReporter.getInstance().sent();
        long end = System.currentTimeMillis() + 5000;
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, sent.size());
        BizErrorModule report = sent.get(0);
        assertEquals("EVENT_NETWORK_WHITE_PAGE_ERROR", report.businessType);
        // Each assertion passes the checked field as its message, so a failure prints the whole
        // text.
        assertTrue(report.exceptionArg2, report.exceptionArg2.contains("NetworkError=[,-1]"));
        assertTrue(report.exceptionDetail, report.exceptionDetail.contains("PageName:android.app.Activity"));
        assertTrue(report.exceptionDetail, report.exceptionDetail.contains("url=" + refused)
                && report.exceptionDetail.contains("||IMAGE||") && report.exceptionDetail.contains("||onFinished||"));
    }
}
