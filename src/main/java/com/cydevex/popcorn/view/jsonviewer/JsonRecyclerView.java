/*
 * Parses the given text once with JSONTokener and, when it is an object or array, replaces it with
 * a two-space indented form. The result is split at newlines into the lines list, and a plain
 * vertical adapter shows each entry as one TextView row. bindJson is the only writer of lines, and
 * it notifies the adapter after each change, so it belongs on the UI thread like any RecyclerView
 * update.
 */
package com.cydevex.popcorn.view.jsonviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows JSON text indented, one line per row; text that is not JSON shows as it is.
 */
public class JsonRecyclerView extends RecyclerView {
    /**
     * Rows shown, one per entry; the adapter reads it directly, so it may only change together
     * with a notify call.
     */
    private final List<String> lines = new ArrayList<>();

    public JsonRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Constructor used by layout inflation; the one-argument form passes null attributes here, so
     * both get the same layout manager and adapter.
     */
    public JsonRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass around a bare
                // TextView.
                return new ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(lines.get(position));
            }

            @Override
            public int getItemCount() {
                return lines.size();
            }
        });
    }

    public void bindJson(String json) {
        // Null is treated as empty text, and empty text makes nextValue throw, so it ends as one
        // blank row, since "".split gives one empty string.
        String text = json == null ? "" : json;
        try {
            // Only the first JSON value is read: for {"a":1} tail the shown text becomes the
            // indented object and " tail" is dropped. A bare number or quoted string parses but
            // leaves text unchanged.
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject) {
                text = ((JSONObject) value).toString(2);
            } else if (value instanceof JSONArray) {
                text = ((JSONArray) value).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: shown as it is
        }
        lines.clear();
        // split drops trailing empty strings, so a final newline adds no blank row, while a\n\nb
        // gives three rows.
        lines.addAll(Arrays.asList(text.split("\n")));
        getAdapter().notifyDataSetChanged();
    }
}
