/*
 * Clipboard, list-size, time-format and toast helpers that work through the application object
 * from Popcorn. Every user message passes through toast, which shows nothing unless the toast
 * preference is enabled.
 */
package com.cydevex.popcorn.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevex.popcorn.Popcorn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PopUtil {

    /**
     * 复制指定文本内容到粘贴板
     *
     * @param view
     */
    public static void copyContentToClipboard(TextView view) {
        // A null view is ignored silently, while empty text shows a toast instead of touching the
        // clipboard.
        if (view == null) {
            return;
        }

        CharSequence content = view.getText();
        if (TextUtils.isEmpty(content)) {
            toast("未获取到需要复制的内容");
            return;
        }

        Context context = Popcorn.getApplication();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text under the fixed label text, replacing whatever the clipboard held.
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
        toast("复制成功");
    }

    public static <T> int getListSize(List<T> datas) {
        return datas == null ? 0 : datas.size();
    }

    public static String getTime(long time) {
        String value = "";
        // Zero or negative times give an empty string; for example, getTime(0) returns "".
        if (time > 0) {
            // A new formatter is made on each call and uses the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            value = format.format(new Date(time));
        }
        return value;
    }

    public static void toast(String content) {
        if (SharedPreferencesHelper.isEnableToast()) {
            Toast.makeText(Popcorn.getApplication(), content, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 复制内容到剪切板
     *
     * @param copyContent
     */
    public static void copyContentToClipboard(String copyContent) {
        if (TextUtils.isEmpty(copyContent)) {
            toast("未获取到需要复制的内容");
            return;
        }

        Context context = Popcorn.getApplication();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", copyContent));
        toast("复制成功");
    }
}
