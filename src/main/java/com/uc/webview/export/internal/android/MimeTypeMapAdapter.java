/*
 * Implements IMimeTypeMap while declaring no members of its own.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.internal.interfaces.IMimeTypeMap;

public final class MimeTypeMapAdapter implements IMimeTypeMap {
}
