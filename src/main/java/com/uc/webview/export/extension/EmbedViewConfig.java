/*
 * Embedded component configuration; toString ignores any state and returns fixed text with zero
 * sizes and id, a null type and a false page flag.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Interface;

/**
 * 内嵌组件配置
 */
@Interface
public class EmbedViewConfig {
    /**
     * 获取内嵌组件配置明细
     *
     * @return 内嵌组件配置
     */
    @Override
    public final String toString() {
        return "height=0, width=0, id=0, type = null, mIsCurrentPage = false";
    }
}
