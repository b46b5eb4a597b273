package com.taobao.monitor.terminator.ui.uielement;

/**
 * 基础元素使用的背景色池
 *
 */
public class BaseElementFactory {
    /**
     * 颜色列表，供非纯色背景的View作为背景色
     */
    public final static int[] colors = new int[]
            {
                    0x99FF6EB4,
                    0x99FFE4E1,
                    0x99B22222,
                    0x998A8A8A,
                    0x997A378B,
            };

    // 轮流取色的下标
    public static int index = 0;
}
