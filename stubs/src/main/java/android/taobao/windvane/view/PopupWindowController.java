// Stand-in for the WindVane H5 container SDK (no registry serves it):
// a popup menu of text items under a view; each item's tag is its text.
package android.taobao.windvane.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupWindowController {
    private final PopupWindow window;
    private final View parent;

    public PopupWindowController(Context context, View parent, String[] items, View.OnClickListener listener) {
        this.parent = parent;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (String item : items) {
            TextView text = new TextView(context);
            text.setText(item);
            text.setTag(item);
            text.setPadding(40, 30, 40, 30);
            text.setTextColor(0xFF333333);
            text.setOnClickListener(listener);
            list.addView(text);
        }
        window = new PopupWindow(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    public void show() {
        window.showAtLocation(parent, android.view.Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        window.dismiss();
    }

    public PopupWindow getWindow() {
        return window;
    }
}
