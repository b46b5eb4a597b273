/*
 * Checks H5 pages through a cached snapshot of the WebView's content: analysis keeps the snapshot
 * of the last system or UC WebView seen, and result runs analyzeDescription on that snapshot's
 * current description. analyzeDescription reports a page with no elements, or one whose first
 * matching non-image text contains an error keyword or equals an error text. It also reports a
 * page with fewer than five elements whose images cover under half of its area.
 */
package com.taobao.monitor.terminator.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.taobao.android.applicationmonitor_terminator_impl.R;
import com.taobao.monitor.terminator.configure.TextConfigure;
import com.taobao.monitor.terminator.ui.h5.AbsWebViewSnapshot;
import com.taobao.monitor.terminator.ui.h5.SysWebSnapshot;
import com.taobao.monitor.terminator.ui.h5.UCWebSnapshot;
import com.taobao.monitor.terminator.ui.h5.WebDescription;

import java.util.HashSet;
import java.util.List;

public class UiWebViewAnalyzer implements UiAnalyzer {
    /**
     * Same set objects as in TextConfigure, so changes made there are seen here.
     */
    public final static HashSet<String> errorKeywords = TextConfigure.ignoredViews;

    public final static HashSet<String> errorTexts = TextConfigure.excludedTexts;

    public AbsWebViewSnapshot snapshot;


    public static UiAnalyzerResult analyzeDescription(WebDescription description) {


        if (description == null) {
            return null;
        }


        UiAnalyzerResult result = null;

        List<WebDescription.WebViewElement> elements = description.elements;


        if (elements.size() == 0) {
            result = new UiAnalyzerResult("无图无文字", "");
        } else {
            for (WebDescription.WebViewElement element : elements) {

                // Image elements are skipped in the text checks but counted again in the area
                // check.
                if ("IMG".equals(element.tagName)) {
                    continue;
                }

                String content = element.text;
                if (!TextUtils.isEmpty(content)) {
                    for (String keyword : errorKeywords) {
                        if (content.contains(keyword)) {
                            result = new UiAnalyzerResult(content, content);
                            break;
                        }
                    }


                    // Both checks build the same result, so the second overwriting the first
                    // changes nothing.
                    for (String keyword : errorTexts) {
                        if (content.trim().equals(keyword)) {
                            result = new UiAnalyzerResult(content, content);
                            break;
                        }
                    }


                }


                // Stops at the first element that produced a result.
                if (result != null) {
                    break;
                }


            }
        }



        if (result == null && elements.size() < 5) {
            // 页面元素过少且图片比例未过半
            WebDescription.WebViewHeader header = description.header;
            // Example: a 1000x2000 header is 2000000; three elements with one 1000x800 IMG give
            // 800000, and 1600000 < 2000000 gives a report.
            int size = header.width * header.height;
            int imgSize = 0;
            for (WebDescription.WebViewElement element : elements) {
                if ("IMG".equals(element.tagName)) {
                    imgSize += element.width * element.height;
                }
            }

            if (imgSize * 2 < size) {
                result = new UiAnalyzerResult("页面布局元素过少", "validViewCount:" + elements.size());
            }

        }

        return result;

    }

    public static AbsWebViewSnapshot getSnapshot(View parent) {
        Object tag = parent.getTag(R.id.web_view_snapshot);
        AbsWebViewSnapshot snapshot = null;
        // A snapshot is built and measured once per view and then reused from the tag, so later
        // calls return the same object.
        if (!(tag instanceof AbsWebViewSnapshot)) {
            if (parent instanceof WebView) {
                snapshot = new SysWebSnapshot();
            } else {
                // 非系统WebView时用UC作为H5解析方式
                snapshot = new UCWebSnapshot();
            }
            // 设置容器大小
            snapshot.measureView(parent);
            // 缓存快照，供多次分析使用
            parent.setTag(R.id.web_view_snapshot, snapshot);
        } else {
            snapshot = (AbsWebViewSnapshot) tag;
        }
        return snapshot;
    }

    @Override
    public void analysis(View view) {
        if (view instanceof WebView || view instanceof com.uc.webview.export.WebView) {
            snapshot = getSnapshot(view);
        }
    }

    @Override
    public final Object result() {
        if(snapshot == null){
            return null;
        }
        // A null description gives null.
        return analyzeDescription(snapshot.description);
    }
}
