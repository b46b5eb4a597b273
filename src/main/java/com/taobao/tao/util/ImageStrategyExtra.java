/*
 * Splits an image URL into an info record: everything before the first '?' or '#' is the path, the
 * rest is the suffix, and the extension comes from the last path segment. parse fills only path,
 * suffix and extension; the size, quality and tag fields keep their defaults for other code to
 * set.
 */
package com.taobao.tao.util;

import java.util.regex.Pattern;

/**
 * Splits an image URL into its path, its query/fragment suffix and the file name's extension.
 */
public class ImageStrategyExtra {
    /** Size/quality/sharpen suffix of CDN paths, compiled on first use by the decider. */
    public static Pattern CDN_PATTERN;

    public static class ImageUrlInfo {
        public String path;
        public String suffix = "";
        public String extension;
        public int width;
        public int height;
        public String quality;
        public String format;
        public String sharpen;
        public boolean hasCropTag;
        public boolean hasQualityTag;
    }

    /**
     * url must not be null, because its length is read straight away.
     */
    public static ImageUrlInfo parse(String url) {
        ImageUrlInfo info = new ImageUrlInfo();
        int cut = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            cut = query;
        }
        // The earlier of '?' and '#' starts the suffix, so a '?' placed after a '#' stays inside
        // the suffix.
        if (fragment >= 0 && fragment < cut) {
            cut = fragment;
        }
        info.path = url.substring(0, cut);
        // When neither character appears, cut equals the length, so the suffix is "".
        info.suffix = url.substring(cut);
        // the last ".xxx" of the file name, without any "@..." parameters after it
        String name = info.path.substring(info.path.lastIndexOf('/') + 1);
        // Only the last segment of the path is searched, so a dot in a directory name is never
        // taken as the extension.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            // For ".../a.jpg@100w" the name is "a.jpg@100w", the last dot gives ".jpg@100w" and
            // cutting at '@' leaves ".jpg"; a name with no dot leaves extension null.
            String extension = name.substring(dot);
            int at = extension.indexOf('@');
            info.extension = at >= 0 ? extension.substring(0, at) : extension;
        }
        return info;
    }
}
