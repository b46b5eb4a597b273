/*
 * Converts one View into a typed BaseElement. It first reads window position, size and a
 * background color into a BaseInfo. It then picks a text, image, web, progress or other element by
 * the first matching view type and fills that element's content.
 */
package com.taobao.monitor.terminator.ui.uielement;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.monitor.terminator.utils.ViewUtils;

/**
 * 针对一个View转换为基础元素
 *
 */
public class ElementTransferImpl implements ElementTransfer<View, Element> {

    @Override
    public final BaseElement toElement(View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        BaseElement.Builder builder = new BaseElement.Builder();

        view.getRootView();
        int windowOffsetY = ViewUtils.windowOffsetY;

        int[] location = new int[2];
        // top and left are relative to the view's own window, not to the screen.
        view.getLocationInWindow(location);
        builder.name = view.getClass().getSimpleName();
        builder.top = location[1];
        builder.left = location[0];
        builder.width = view.getWidth();
        builder.height = view.getHeight();

        // A solid ColorDrawable gives its real color. Any other background takes the next entry
        // from a shared five-color palette; for example, index 7 picks colors[2] and advances the
        // index to 8. No background records opaque white 0xFFFFFFFF.
        if (view.getBackground() instanceof ColorDrawable) {
            builder.backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
        } else if (view.getBackground() != null) {
            builder.backgroundColor = BaseElementFactory.colors[BaseElementFactory.index++ % 5];
        } else {
            builder.backgroundColor = 0xFFFFFFFF;
        }
        BaseElement.BaseInfo baseInfo = new BaseElement.BaseInfo(builder);

        BaseElement element;
        // TextView is tested first, so its subclasses, such as Button and EditText, become text
        // records and never reach the later branches.
        String className = view.getClass().getSimpleName();

        // 文字型
        if (view instanceof TextView) {
            element = new TextElement(baseInfo);
            TextView textView = (TextView) view;
            ((TextElement) element).content = textView.getText().toString();
        } else if (className.contains("WXTextView")) {
            // Views whose class name contains WXTextView are treated as text, using the content
            // description or else the class name.
            element = new TextElement(baseInfo);
            CharSequence contentDesc = view.getContentDescription();
            String desc = !TextUtils.isEmpty(contentDesc) ? contentDesc.toString() : className;
            ((TextElement) element).content = desc.trim();
        }

        // 图片型
        else if (view instanceof ImageView) {
            element = new ImageElement(baseInfo);
            ImageView imageView = (ImageView) view;
            // An image with no drawable keeps a null content, which describe prints as "null".
            if (imageView.getDrawable() != null) {
                // 图片的content为统一字符串IMAGE_ICON_TOKEN
                ((ImageElement) element).content = "IMAGE_ICON_TOKEN";
            }
        }

        // Web型
        else if (view instanceof WebView) {
            element = new WebElement(baseInfo);
            WebView webView = (WebView) view;
            ((WebElement) element).content = webView.getUrl();
        } else if (view instanceof com.uc.webview.export.WebView) {
            element = new WebElement(baseInfo);
            com.uc.webview.export.WebView webView = (com.uc.webview.export.WebView) view;
            ((WebElement) element).content = webView.getUrl();
        }

        // 进度条
        else if (view instanceof ProgressBar) {
            // Content is the bar's current progress value as a decimal string.
            element = new ProgressElement(baseInfo);
            ProgressBar webView = (ProgressBar) view;
            ((ProgressElement) element).content = webView.getProgress() + "";
        }

        // 其他
        else {
            // Fallback for all remaining views: the content description, or the class name when
            // that is empty, trimmed.
            element = new OtherElement(baseInfo);
            CharSequence contentDesc = view.getContentDescription();
            String desc = !TextUtils.isEmpty(contentDesc) ? contentDesc.toString() : className;
            ((OtherElement) element).content = desc.trim();
        }
        return element;
    }
}
