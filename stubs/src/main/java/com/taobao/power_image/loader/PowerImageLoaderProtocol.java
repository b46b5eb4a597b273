// Stand-in for power_image's loader protocol (com.taobao.power_image.loader.PowerImageLoaderProtocol):
// a native loader that answers the Flutter side's image requests of one image type.
package com.taobao.power_image.loader;

import com.taobao.power_image.request.PowerImageRequestConfig;

public interface PowerImageLoaderProtocol {
    void handleRequest(PowerImageRequestConfig request, PowerImageResponse response);

    interface PowerImageResponse {
        /** The loaded image, or null when it could not be loaded. */
        void onResult(PowerImageResult result);
    }
}
