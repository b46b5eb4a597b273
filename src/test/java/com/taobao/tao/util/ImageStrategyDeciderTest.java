/*
 * Checks how ImageStrategyDecider rewrites image URLs. CDN hosts with a numbered img prefix
 * converge on one host and gain a size and quality suffix. OSS URLs keep a size already present in
 * the URL and take their own quality and limit tags. Other hosts pass through unchanged.
 * justConvergeAndWebP only converges the host and switches the suffix to WebP.
 */
package com.taobao.tao.util;

import static org.junit.Assert.assertEquals;

import com.taobao.tao.image.ImageStrategyConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageStrategyDeciderTest {

    @Test
    public void cdnUrlsConvergeAndGetSizeAndQuality() {
        // In this case a 290 by 200 request yields the 300x300 size with q90, and the img1 host
        // converges on img.
        assertEquals("https://img.cdn.example/bao/a.jpg_300x300q90.jpg",
                ImageStrategyDecider.decideUrl("https://img1.cdn.example/bao/a.jpg", 290, 200, null));
        // a crop tag is kept as it is
        assertEquals("https://img.cdn.example/a.jpg_100x100co0.jpg",
                ImageStrategyDecider.decideUrl("https://img3.cdn.example/a.jpg_100x100co0.jpg", 300, 300, null));
        assertEquals("https://other.example/a.jpg", ImageStrategyDecider.decideUrl("https://other.example/a.jpg", 300, 300, null));
    }

    @Test
    public void ossUrlsKeepParsedSizeAndTakeTheOssQuality() {
        // The parsed 100w_50h size is kept even though 100 by 100 is asked for. The URL's 80Q is
        // replaced by 90q plus 1l, and the query string stays at the end.
        assertEquals("https://b.oss.cdn.example/a.png@100w_50h_90q_1l.png?x=1",
                ImageStrategyDecider.decideUrl("https://b.oss.cdn.example/a.png@100w_50h_80Q?x=1", 100, 100, null));
        // With no size in the URL, the requested 100 by 100 becomes 120w_120h. The 1wh tag is
        // added and the extension becomes .jpg.
        assertEquals("https://b.oss.cdn.example/a.webp@120w_120h_90q_1l_1wh.jpg",
                ImageStrategyDecider.decideUrl("https://b.oss.cdn.example/a.webp", 100, 100, null));
        // a config that leaves the size limit type unset gets the same default
        assertEquals("https://b.oss.cdn.example/a.webp@120w_120h_90q_1l_1wh.jpg",
                ImageStrategyDecider.decideUrl("https://b.oss.cdn.example/a.webp", 100, 100, new ImageStrategyConfig()));
    }

    @Test
    public void webpConversion() {
        assertEquals("https://img.cdn.example/a.jpg_.webp", ImageStrategyDecider.justConvergeAndWebP("https://img2.cdn.example/a.jpg"));
        assertEquals("https://b.oss.cdn.example/a@1l.webp", ImageStrategyDecider.justConvergeAndWebP("https://b.oss.cdn.example/a@1l.jpg"));
        // A GIF is neither converted to WebP nor given a suffix.
        assertEquals("https://img.cdn.example/a.gif", ImageStrategyDecider.justConvergeAndWebP("https://img.cdn.example/a.gif"));
    }
}
