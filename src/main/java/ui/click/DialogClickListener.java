/*
 * Routes a view click to one of several handlers chosen by kind; the three Object fields are
 * untyped and are cast in onClick to the types that the chosen branch needs.
 */
package ui.click;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garsavan.account.itemview.RegisterFieldProtocolItemView;
import com.galvemex.android.h5container.ui.GalveMexH5Fragment;
import com.galvemex.android.h5container.ui.GalveMexUCH5Fragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object listener;
    public final Object json;
    public final Object target;

    public DialogClickListener(Object target, int kind, Object json, Object listener) {
        this.kind = kind;
        this.target = target;
        this.json = json;
        this.listener = listener;
    }

    /**
     * The fields are cast only inside the branch that uses them, so a mismatched object fails with
     * ClassCastException when the view is clicked, not when the listener is built.
     */
    public final void onClick(View view) {
        int kind = this.kind;
        Object listener = this.listener;
        Object json = this.json;
        Object target = this.target;
        // In the default branch the JSON is sent to the fragment as an "optionMenu" event before
        // the click is passed on to the listener.
        switch (kind) {
            case 0:
                ((RegisterFieldProtocolItemView) target).getClass();
                throw null;
            // target, json and listener must be a GalveMexH5Fragment, a JSONObject and an
            // OnClickListener. The clicked view is passed along.
            case 1:
                GalveMexH5Fragment.onOptionMenuClick((GalveMexH5Fragment) target, (JSONObject) json, (View.OnClickListener) listener, view);
                return;
            // Any kind other than 0 or 1 is treated as a GalveMexUCH5Fragment.
            default:
                ((GalveMexUCH5Fragment) target).fireEvent("optionMenu", ((JSONObject) json).toJSONString());
                ((View.OnClickListener) listener).onClick(view);
                return;
        }
    }
}
