/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.cydevex.popcorn.activity;

import android.content.DialogInterface;

public final class OpenMockCaseDialogClickHandler implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
