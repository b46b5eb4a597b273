/*
 * An empty interface, usable only as a type to implement or name.
 */
package com.uc.webview.export.internal.interfaces;

public interface IGeolocationPermissions {
}
