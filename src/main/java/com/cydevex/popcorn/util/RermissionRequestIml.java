/*
 * Callback that PermissionUtils runs when storage permission is already granted.
 */
package com.cydevex.popcorn.util;

public interface RermissionRequestIml {
    //    该接口用以处理获取权限时候的方法，可根据业务需求实现
    void requestPermissionListener();
}
