package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Interface;

/**
 * 内嵌View对象接口
 */
@Interface
public interface IEmbedView {
}
