/*
 * Forwards a click on a province, city or district selector to the matching callback stored on the
 * FieldProvinceCityItem, passing the item itself as the argument.
 */
package ui.click;

import android.view.View;

import com.garsavan.account.itemview.bean.FieldProvinceCityItem;

public final class ProvinceCityClickListener implements View.OnClickListener {
    public final int kind;
    public final FieldProvinceCityItem item;

    public ProvinceCityClickListener(FieldProvinceCityItem fieldProvinceCityItem, int kind) {
        this.kind = kind;
        this.item = fieldProvinceCityItem;
    }

    public final void onClick(View view) {
        int kind = this.kind;
        FieldProvinceCityItem fieldProvinceCityItem = this.item;
        // Kind 0 selects the province callback and 1 the city callback; any other value, including
        // a negative one, selects the district callback.
        switch (kind) {
            case 0:
                fieldProvinceCityItem.getOnProvinceClick().invoke(fieldProvinceCityItem);
                return;
            case 1:
                fieldProvinceCityItem.getOnCityClick().invoke(fieldProvinceCityItem);
                return;
            default:
                fieldProvinceCityItem.getOnDistrictClick().invoke(fieldProvinceCityItem);
                return;
        }
    }
}
