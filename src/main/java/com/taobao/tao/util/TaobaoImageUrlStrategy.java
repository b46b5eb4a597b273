/*
 * Rule tables and pure helpers for CDN image URLs, with a singleton that its holder class creates
 * lazily. Callers test the exclusion keys against a URL, converge its host with rewriteUrl using a
 * pair of parallel tables, and scale image sizes onto the ascending CDN_SIZES ladder with
 * createSize and adjustSize. The two enums map quality and sharpen choices to suffix strings, and
 * quality has one form for the CDN and one for object storage. refreshConfig does nothing, so the
 * tables as written are the ones in force.
 */
package com.taobao.tao.util;

import android.net.Uri;

/**
 * CDN image URL rules: which hosts are image CDNs (and the host each converges to), which URLs
 * are left alone, the size ladder the CDN serves, and the quality/sharpen suffixes.
 */
public class TaobaoImageUrlStrategy {

    /** URLs containing one of these are never rewritten. */
    public static final String[] EXCLUDE_KEYS = {"getAvatar", "nocdn=1"};
    /** Image CDN hosts (matched as substrings of the host) ... */
    public static final String[] HOST_KEYS = {"img.cdn.example", "img1.cdn.example", "img2.cdn.example",
            "img3.cdn.example", "img4.cdn.example", "gw.cdn.example"};
    /** ... and the host each converges to. */
    public static final String[] REPLACE_KEYS = {"img.cdn.example", "img.cdn.example", "img.cdn.example",
            "img.cdn.example", "img.cdn.example", "gw.cdn.example"};
    /**
     * Substrings that keep a URL from being converted to WebP: an explicit opt-out, or a GIF.
     */
    public static final String[] WEBP_EXCLUDE_KEYS = {"nowebp=1", ".gif"};
    /**
     * WEBP_HOSTS and WEBP_REPLACE are parallel tables, like HOST_KEYS and REPLACE_KEYS: entry i of
     * the first converges to entry i of the second.
     */
    public static final String[] WEBP_HOSTS = {"img.cdn.example", "img1.cdn.example", "img2.cdn.example",
            "img3.cdn.example", "img4.cdn.example", "gw.cdn.example", "pic.cdn.example", "pic1.cdn.example",
            "pic2.cdn.example"};
    public static final String[] WEBP_REPLACE = {"img.cdn.example", "img.cdn.example", "img.cdn.example",
            "img.cdn.example", "img.cdn.example", "gw.cdn.example", "pic.cdn.example", "pic.cdn.example",
            "pic.cdn.example"};
    /** Widths the CDN scales to, ascending. */
    static final int[] CDN_SIZES = {60, 90, 120, 160, 200, 240, 300, 360, 400, 480, 540, 600, 640, 720, 760, 960, 1200};

    /**
     * The JVM runs the holder's initializer only when INSTANCE is first read, so the strategy is
     * created lazily, and class initialization makes that happen only once.
     */
    public static final class TImageUrlStrategyHolder {
        public static final TaobaoImageUrlStrategy INSTANCE = new TaobaoImageUrlStrategy();
    }

    public enum ImageQuality {
        /**
         * Each constant carries the CDN form and the object-storage form of its quality tag, such
         * as q75 and 75q; non is empty in both.
         */
        non("", ""), q75("q75", "75q"), q90("q90", "90q");

        private final String cdn;
        private final String oss;

        ImageQuality(String cdn, String oss) {
            this.cdn = cdn;
            this.oss = oss;
        }

        public String getImageQuality() {
            return cdn;
        }

        public String getOssQuality() {
            return oss;
        }
    }

    public enum ImageSharpen {
        non("");

        private final String suffix;

        ImageSharpen(String suffix) {
            this.suffix = suffix;
        }

        public String getImageSharpen() {
            return suffix;
        }
    }

    public static class ImageSize {
        public int width;
        public int height;
        public boolean withFormat;
        /**
         * scaled records whether createSize shrank the image; it is final, while the other three
         * fields can still be changed.
         */
        public final boolean scaled;

        public ImageSize(int width, int height, boolean withFormat, boolean scaled) {
            this.width = width;
            this.height = height;
            this.withFormat = withFormat;
            this.scaled = scaled;
        }
    }

    /** Host of a URL (null when it has none) and the URL itself. */
    public static class UriCDNInfo {
        public final String host;
        public final String path;

        public UriCDNInfo(String url) {
            String parsed = null;
            try {
                // A protocol-relative "//host/path" gets "https:" in front so Uri can find a host.
                // A parse failure, or a null url (its NullPointerException is caught here too),
                // leaves host null, and path keeps the url as given.
                parsed = Uri.parse(url.startsWith("//") ? "https:" + url : url).getHost();
            } catch (Exception ignored) {
            }
            this.host = parsed;
            this.path = url;
        }
    }

    /** The rules are built in; a remote config would be read here. */
    public void refreshConfig() {
    }

    /** The CDN size nearest to size: the next one up (or down), the largest above the ladder. */
    public static int adjustSize(int size, boolean up) {
        // below starts at the smallest size, so a request under the ladder with up false still
        // gives 60, not a smaller value.
        int below = CDN_SIZES[0];
        for (int cdnSize : CDN_SIZES) {
            if (cdnSize >= size) {
                // size 250 gives 300 when up is true and 240 when it is false; size 240 gives 240
                // either way, since an exact match is returned as it is.
                return up || cdnSize == size ? cdnSize : below;
            }
            below = cdnSize;
        }
        // Anything above 1200 gives 1200, whatever the direction.
        return CDN_SIZES[CDN_SIZES.length - 1];
    }

    public static boolean isExcluded(String url, String host, String[] keys) {
        for (String key : keys) {
            // A plain substring test on the whole URL, the query included.
            if (url.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** {url with its host converged, url as given}. */
    public static String[] rewriteUrl(String url, String host, String[] hostKeys, String[] replaceKeys) {
        String rewritten = url;
        if (host != null) {
            // The tables are walked side by side up to the shorter one, and the first key found in
            // the host wins, so the order of entries matters when one host would match several
            // keys.
            for (int i = 0; i < hostKeys.length && i < replaceKeys.length; i++) {
                if (host.contains(hostKeys[i])) {
                    // The whole host is replaced, not just the matched key, and only at its first
                    // place in the URL: host "x.img2.cdn.example" becomes "img.cdn.example".
                    int at = url.indexOf(host);
                    rewritten = url.substring(0, at) + replaceKeys[i] + url.substring(at + host.length());
                    break;
                }
            }
        }
        // The original URL is returned next to the result, so callers keep both forms; when no
        // host matches, or the host is null, the two are equal.
        return new String[] {rewritten, url};
    }

    /** The image scaled so that its larger side fits target (kept when it fits), snapped to the CDN sizes. */
    public static ImageSize createSize(int width, int height, int target) {
        int longer = Math.max(width, height);
        // With no target, or an image whose longer side already fits, the size is kept as it is
        // and scaled is false.
        if (target <= 0 || longer <= target) {
            return new ImageSize(width, height, true, false);
        }
        // 1000x500 with target 250: the side snaps up to 300 and the scale is 0.3, giving 300x150;
        // snapping up means the result can be larger than the target.
        int side = adjustSize(target, true);
        float scale = (float) side / longer;
        return new ImageSize(Math.round(width * scale), Math.round(height * scale), true, true);
    }
}
