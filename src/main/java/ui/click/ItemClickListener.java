/*
 * Click listener holding a FieldItem and a kind; both branches only call getClass() on the item,
 * whose sole effect is a NullPointerException when the item is null.
 */
package ui.click;

import android.view.View;

import com.garsavan.account.itemview.bean.FieldItem;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FieldItem item;

    public ItemClickListener(FieldItem fieldItem, int kind) {
        this.kind = kind;
        this.item = fieldItem;
    }

    public final void onClick(View view) {
        int kind = this.kind;
        FieldItem fieldItem = this.item;
        switch (kind) {
            case 0:
                fieldItem.getClass();
                return;
            default:
                fieldItem.getClass();
                return;
        }
    }
}
