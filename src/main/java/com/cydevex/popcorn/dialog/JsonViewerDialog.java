/*
 * Shows a JSON string as a browsable tree in a floating window. show() builds a plain Dialog
 * around a JsonRecyclerView, sizes it relative to the screen and wires a close icon. Both the
 * close icon and a touch outside the window dismiss it.
 */
package com.cydevex.popcorn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;


import com.cydevex.popcorn.R;
import com.cydevex.popcorn.util.DensityUtil;
import com.cydevex.popcorn.view.jsonviewer.JsonRecyclerView;

public class JsonViewerDialog {
    public static void dismissDialog(Dialog dialog, View view) {
        dismissDialogInternal(dialog, view);
    }

    private static void dismissDialogInternal(Dialog d, View v) {
        d.dismiss();
    }

    /**
     * Everything is built fresh on each call, so every call opens a separate dialog. The text is
     * handed to JsonRecyclerView.bindJson before the window is shown.
     */
    public static void show(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.dialog_json_viewer, null);
        JsonRecyclerView jsonRecyclerView = view.findViewById(R.id.json_view);
        jsonRecyclerView.bindJson(text);
        ImageView close = view.findViewById(R.id.close);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Sets the minimum height to 23% of the screen height; on a 2000 px tall screen that is
        // 460 px. The content can grow taller through WRAP_CONTENT.
        view.setMinimumHeight((int) (DensityUtil.getScreenHeight() * 0.23f));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the width to 80% of the screen width; on a 1080 px wide screen that is 864 px.
        layoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.8f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        close.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }
}
