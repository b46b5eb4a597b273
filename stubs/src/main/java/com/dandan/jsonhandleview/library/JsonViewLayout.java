// Stand-in for the JsonHandleView library's scrollable JSON tree (com.dandan.jsonhandleview.library.JsonViewLayout).
package com.dandan.jsonhandleview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

public class JsonViewLayout extends ScrollView {
    private JsonView contentView;

    public JsonViewLayout(Context context) {
        super(context);
    }

    public JsonViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The root node of the shown tree, or null before bindJson. */
    public JsonView getContentView() {
        return contentView;
    }

    /** Shows the JSON text as a tree, every node with children collapsed; text that is not JSON shows as one line. */
    public void bindJson(String json) {
        removeAllViews();
        Object value;
        try {
            value = new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            value = json;
        }
        contentView = node(null, value);
        addView(contentView);
    }

    private JsonView node(String key, Object value) {
        JsonView view = new JsonView(getContext());
        String prefix = key == null ? "" : "\"" + key + "\": ";
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            view.setLine(prefix + "{", prefix + "{...}");
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                view.addChild(node(name, object.opt(name)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            view.setLine(prefix + "[", prefix + "[" + array.length() + "]");
            for (int i = 0; i < array.length(); i++) {
                view.addChild(node(String.valueOf(i), array.opt(i)));
            }
        } else {
            String text = value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
            view.setLine(prefix + text, prefix + text);
        }
        view.setCollapsed(true);
        return view;
    }

    /** Collapses or expands one node. */
    public static void setCollapsed(JsonView view, boolean collapsed) {
        view.setCollapsed(collapsed);
    }

    /** Collapses or expands every node under the given view, the view included. */
    public static void setAllCollapsed(ViewGroup group, boolean collapsed) {
        if (group instanceof JsonView) {
            ((JsonView) group).setCollapsed(collapsed);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setAllCollapsed((ViewGroup) child, collapsed);
            }
        }
    }
}
