/*
 * Permission calls one per request; the arrays hold only missing permissions, or all of them when
 * the context was null.
 */
package com.alibaba.pictures.picpermission.custom;

/**
 * Answer of one permission request: every permission granted, a rationale due for the denied ones
 * (the user refused before), or refused now.
 */
public interface IPermissionListener {
    void onPermissionGranted();

    void onShowRationale(String[] deniedPermissions);

    void onPermissionDenied(String[] permission);
}
