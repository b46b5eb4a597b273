/*
 * Text helpers for URLs: one keeps only the host and path, and the other cuts off everything from
 * the first '?' or '#'.
 */
package com.taobao.monitor.terminator.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Page URLs reduced to the part that names the page.
 */
public final class WebPathUtils {
    private WebPathUtils() {
    }

    /** "host/path" of a URL (a text that is no URL comes back as it is; null gives ""). */
    public static String toPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            // Relative or opaque text has no host, so it falls through and is returned unchanged,
            // as it also is when parsing throws.
            if (uri.getHost() != null) {
                String path = uri.getPath();
                return uri.getHost() + (path == null ? "" : path);
            }
        } catch (Exception ignored) {
        }
        return url;
    }

    /** The URL without its query and fragment. */
    public static String simplifyUrl(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            cut = query;
        }
        // Whichever of '?' and '#' comes first ends the URL: in "a#b?c" the '#' is at 1 and the
        // '?' at 3, giving "a"; with neither the URL is returned whole.
        if (fragment >= 0 && fragment < cut) {
            cut = fragment;
        }
        return url.substring(0, cut);
    }
}
