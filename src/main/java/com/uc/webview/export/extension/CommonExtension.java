/*
 * Public extension class whose only member is a no-argument constructor that does nothing.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;

@Api
public class CommonExtension {

    /**
     * 构造方法
     */
    public CommonExtension() {

    }
}
