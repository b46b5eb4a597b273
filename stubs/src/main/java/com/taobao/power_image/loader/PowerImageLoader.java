// Stand-in for power_image's loader registry (com.taobao.power_image.loader.PowerImageLoader):
// native loaders per image type ("network", "file", ...); the Flutter side's requests go to the
// loader of their type (handleRequest is where the Dart side's request arrives).
package com.taobao.power_image.loader;

import com.taobao.power_image.request.PowerImageRequestConfig;
import java.util.HashMap;
import java.util.Map;

public class PowerImageLoader {
    private static final PowerImageLoader INSTANCE = new PowerImageLoader();
    private final Map<String, PowerImageLoaderProtocol> loaders = new HashMap<>();

    public static PowerImageLoader getInstance() {
        return INSTANCE;
    }

    public void registerImageLoader(PowerImageLoaderProtocol loader, String imageType) {
        loaders.put(imageType, loader);
    }

    public void handleRequest(PowerImageRequestConfig request, PowerImageLoaderProtocol.PowerImageResponse response) {
        PowerImageLoaderProtocol loader = loaders.get(request.imageType);
        if (loader == null) response.onResult(null); else loader.handleRequest(request, response);
    }
}
