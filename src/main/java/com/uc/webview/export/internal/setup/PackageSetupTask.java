/*
 * Adds only the package as a UCMPackageInfo; runWithBase fills it, or sets null.
 */
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.internal.utility.UCMPackageInfo;

/** A setup task that sets up one kernel package. */
public class PackageSetupTask extends SetupResultImpl {
    public UCMPackageInfo packageInfo;
}
