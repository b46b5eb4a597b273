// Stand-in for Phenix's network-SDK HTTP loader (com.taobao.phenix.compat.mtop.MtopHttpLoader):
// a plain HttpURLConnection GET.
package com.taobao.phenix.compat.mtop;

import android.content.Context;
import com.taobao.phenix.loader.network.HttpLoader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MtopHttpLoader implements HttpLoader {
    private static final int TIMEOUT = 15_000;

    public MtopHttpLoader(Context context) {
    }

    @Override
    public byte[] load(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
