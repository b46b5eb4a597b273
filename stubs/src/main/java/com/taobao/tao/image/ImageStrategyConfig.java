// Stand-in for the image SDK's per-business URL strategy settings (com.taobao.tao.image.ImageStrategyConfig).
package com.taobao.tao.image;

public class ImageStrategyConfig {
    public enum SizeLimitType {
        WIDTH_LIMIT, HEIGHT_LIMIT, ALL_LIMIT
    }

    public String bizName;
    public String bizIdStr;
    public int bizId;
    public int finalWidth = -1;
    public int finalHeight = -1;
    public SizeLimitType sizeLimitType;
}
