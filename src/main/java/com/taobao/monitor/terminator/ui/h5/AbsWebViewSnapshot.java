/*
 * Builds a WebDescription from a web page snapshot. measureView records the view's offset in its
 * window and its width as a WebViewRatio, then calls the subclass's requestSnapshot.
 * updateDescription parses text in the line format the subclasses' script emits: a ScreenInfo
 * header followed by one line per element. The first successful parse is kept, returned by
 * getDescription and announced to every registered DataChangedListener; until then getDescription
 * returns null.
 */
package com.taobao.monitor.terminator.ui.h5;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import unnamed.StringHelper;

public abstract class AbsWebViewSnapshot implements WebSnapshot {

    /**
     * Replaced by each measureView call before the snapshot is requested. updateDescription passes
     * it into the WebDescription it builds.
     */
    public WebViewRatio ratio;
    public WebDescription description;
    public final ArrayList<DataChangedListener> listeners = new ArrayList<>();

    @Override
    public final WebDescription getDescription() {
        return description;
    }

    public final void updateDescription(String value) {
        if (TextUtils.isEmpty(value)) return;
        // Only the first successful parse is kept. A failed parse leaves description null, so a
        // later call can still fill it.
        if (description != null) return;

        Value2WebDescriptionTransfer transfer = new Value2WebDescriptionTransfer(ratio);
        WebDescription result = null;

        // 去掉左右的双引号
        String content = value.startsWith("\"") && value.endsWith("\"")
                ? StringHelper.substringRange(value, 1, 1) : value;

        // 第0行为header，其余各行为element
        String[] lines = content.split("\\\\n");
        // The split regex matches a backslash followed by n, not a real line break, because the
        // script's newlines arrive escaped inside the quoted result. A header plus at least one
        // more line is required.
        if (lines.length > 1) {
            String headerLine = lines[0];
            int[] screen = new int[2];
            if (!TextUtils.isEmpty(headerLine) && headerLine.startsWith("ScreenInfo:")) {
                String[] attrs = headerLine.substring("ScreenInfo:".length()).split(" ");
                try {
                    screen[0] = Integer.valueOf(attrs[0]);
                    screen[1] = Integer.valueOf(attrs[1]);
                } catch (Throwable t) {

                }
            }
            // For the header "ScreenInfo:360 640", screen becomes {360, 640}. A missing or
            // unparsable header leaves screen[0] at 0, so no header is built and the whole value
            // is dropped.
            WebDescription.WebViewHeader header = screen[0] != 0
                    ? new WebDescription.WebViewHeader(screen[0], screen[1]) : null;

            if (header != null) {
                ArrayList<WebDescription.WebViewElement> elements = new ArrayList<>();
                for (int i = 1; i < lines.length; i++) {
                    String line = lines[i];
                    WebDescription.WebViewElement element = null;
                    if (!TextUtils.isEmpty(line)) {
                        String[] attrs = line.split(" ");
                        // Fields follow the script's layout, and the third one is skipped. "DIV
                        // DIV -1 120.5 16 200 40 -1 Hello world" gives top 120 (the float is
                        // truncated), left 16, width 200, height 40, flag -1 and text "Hello world
                        // " with a trailing space. A line with a non-numeric field is dropped on
                        // its own.
                        if (attrs.length >= 8) {
                            try {
                                String type = attrs[0];
                                String tagName = attrs[1];
                                float top = Float.valueOf(attrs[3]);
                                float left = Float.valueOf(attrs[4]);
                                float width = Float.valueOf(attrs[5]);
                                float height = Float.valueOf(attrs[6]);
                                int flag = Integer.valueOf(attrs[7]);

                                StringBuilder text = new StringBuilder();
                                for (int j = 8; j < attrs.length; j++) {
                                    text.append(attrs[j]);
                                    text.append(" ");
                                }

                                element = new WebDescription.WebViewElement();

                                element.type = type;
                                element.tagName = tagName;
                                element.top = (int) top;
                                element.left = (int) left;
                                element.width = (int) width;
                                element.height = (int) height;
                                element.flag = flag;
                                element.text = text.toString();
                            } catch (Throwable t) {
                                element = null;
                            }
                        }
                    }
                    if (element != null) {
                        elements.add(element);
                    }
                }
                // A header without any valid element line yields no description.
                if (elements.size() != 0) {
                    result = new WebDescription(header, elements, transfer.ratio);
                }
            }
        }

        description = result;

        // 如果description更新成功，对外发送变更事件
        if (description != null) {
            // Listeners are called synchronously on the caller's thread, in the order they were
            // added.
            for (DataChangedListener listener : listeners) {
                listener.onDataChanged(description);
            }
        }
    }

    public final void measureView(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int offsetX = location[0];
        int offsetY = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        // Set before requestSnapshot, so the ratio reflects the view as measured for this
        // snapshot.
        ratio = new WebViewRatio(offsetX, offsetY, width);

        requestSnapshot(view);
    }

    public abstract void requestSnapshot(View view);

    public interface DataChangedListener {
        void onDataChanged(WebDescription description);
    }

}
