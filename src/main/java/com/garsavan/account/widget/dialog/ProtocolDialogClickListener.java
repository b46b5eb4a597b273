/*
 * A click listener for ProtocolBottomSheetDialogFragment. Kind 0 records the protocol as unchecked
 * and dismisses the sheet. Any other kind marks it checked and dismisses, but only when the
 * clicked view is enabled.
 */
package com.garsavan.account.widget.dialog;

import android.view.View;

public final class ProtocolDialogClickListener
    implements View.OnClickListener {
    public final ProtocolBottomSheetDialogFragment sheet;
    public final int kind;

    public ProtocolDialogClickListener(ProtocolBottomSheetDialogFragment protocolBottomSheetDialogFragment,
        int i) {
      this.kind = i;
      this.sheet = protocolBottomSheetDialogFragment;
    }

    @Override
    public final void onClick(View view) {
      switch (this.kind) {
        case 0:
          this.sheet.setProtocolChecked(false);
          this.sheet.dismiss();
          return;
        default:
          // A click on a disabled view leaves both the checked state and the sheet unchanged.
          if (view.isEnabled()) {
            this.sheet.setProtocolChecked(true);
            this.sheet.dismiss();
            return;
          }
          return;
      }
    }
}
