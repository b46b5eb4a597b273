// Stand-in for the JsonHandleView library's tree node (com.dandan.jsonhandleview.library.JsonView):
// one line for a key and its value, and below it the node's children, which can be hidden.
package com.dandan.jsonhandleview.library;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JsonView extends LinearLayout {
    private final TextView line;
    private final LinearLayout children;
    private String text;
    private String collapsedText;

    public JsonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        line = new TextView(context);
        children = new LinearLayout(context);
        children.setOrientation(VERTICAL);
        children.setPadding(32, 0, 0, 0);
        addView(line);
        addView(children);
        line.setOnClickListener(v -> setCollapsed(!isCollapsed()));
    }

    /** text is the line shown while expanded, collapsedText the one shown while collapsed. */
    void setLine(String text, String collapsedText) {
        this.text = text;
        this.collapsedText = collapsedText;
        line.setText(text);
    }

    void addChild(JsonView child) {
        children.addView(child);
    }

    public LinearLayout getChildrenLayout() {
        return children;
    }

    public boolean isCollapsed() {
        return children.getVisibility() != VISIBLE;
    }

    public void setCollapsed(boolean collapsed) {
        if (children.getChildCount() == 0) {
            return;
        }
        children.setVisibility(collapsed ? GONE : VISIBLE);
        line.setText(collapsed ? collapsedText : text);
    }

    public CharSequence getLineText() {
        return line.getText();
    }
}
