/*
 * Forwards a click on a permission dialog, together with the PermissionRequest captured at
 * construction, to a static GalveMexWebChromeClient handler, which also receives the dialog and
 * the clicked button index unchanged.
 */
package com.galvemex.android.h5container.webview;

import android.content.DialogInterface;
import android.webkit.PermissionRequest;

/**
 * One listener class serves several permission-dialog buttons. The action code chosen at
 * construction decides which GalveMexWebChromeClient handler receives the click.
 */
public final class PermissionDecisionListener implements DialogInterface.OnClickListener {

    public final int action;
    public final PermissionRequest request;

    /**
     * Both values are final, so an instance stays bound to one request and one action code for its
     * whole life.
     */
    public PermissionDecisionListener(PermissionRequest request, int action) {
        this.action = action;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        PermissionRequest request = this.request;
        // Codes 0, 1 and 2 pick the primary, secondary and neutral handlers; any other value, such
        // as 3 or -1, falls through to the default handler.
        switch (action) {
            case 0:
                GalveMexWebChromeClient.onPermissionDialogPrimaryClick(request, dialogInterface, i);
                return;
            case 1:
                GalveMexWebChromeClient.onPermissionDialogSecondaryClick(request, dialogInterface, i);
                return;
            case 2:
                GalveMexWebChromeClient.onPermissionDialogNeutralClick(request, dialogInterface, i);
                return;
            default:
                GalveMexWebChromeClient.onPermissionDialogDefaultClick(request, dialogInterface, i);
                return;
        }
    }
}
