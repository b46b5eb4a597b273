// Stand-in for power_image's request (com.taobao.power_image.request.PowerImageRequestConfig): the
// image type, its description (imageInfo, e.g. "src") and the size it is shown at.
package com.taobao.power_image.request;

import java.util.Map;

public class PowerImageRequestConfig {
    public final String imageType;
    public final Map<String, Object> imageInfo;
    public final int width;
    public final int height;

    public PowerImageRequestConfig(String imageType, Map<String, Object> imageInfo, int width, int height) {
        this.imageType = imageType;
        this.imageInfo = imageInfo;
        this.width = width;
        this.height = height;
    }
}
