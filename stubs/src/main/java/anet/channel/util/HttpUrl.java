// Stand-in for Alibaba ANet's parsed URL (anet.channel.util.HttpUrl).
package anet.channel.util;

import java.net.MalformedURLException;
import java.net.URL;

public final class HttpUrl {
    private final String urlString;
    private final URL url;

    private HttpUrl(String urlString, URL url) {
        this.urlString = urlString;
        this.url = url;
    }

    /** Returns null when the text is not an http(s) URL. */
    public static HttpUrl parse(String urlString) {
        if (urlString == null) {
            return null;
        }
        try {
            URL url = new URL(urlString.trim());
            String scheme = url.getProtocol();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return null;
            }
            return new HttpUrl(urlString.trim(), url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String scheme() {
        return url.getProtocol();
    }

    public String host() {
        return url.getHost();
    }

    public String path() {
        return url.getPath();
    }

    public String urlString() {
        return urlString;
    }

    public URL toURL() {
        return url;
    }

    @Override
    public String toString() {
        return urlString;
    }
}
