/*
 * Implements IGeolocationPermissions while declaring no members of its own.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.internal.interfaces.IGeolocationPermissions;

public final class GeolocationPermissionsAdapter implements IGeolocationPermissions {
}
