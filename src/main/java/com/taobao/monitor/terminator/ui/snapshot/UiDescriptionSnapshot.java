/*
 * Walks a view tree, and any current dialog decor view, and turns each leaf view, texture view and
 * web view into a one-line text record. When a web snapshot is available, it also adds records for
 * web page elements. takeSnapshot builds a fresh InnerUiAnalyzer, and UiAllErgodicImpl feeds views
 * to it one by one through analysis. getDescription then calls result() to join the records under
 * the key "InnerUiAnalyzer". Traversal and result share two pieces of analyzer state: the element
 * list and the chosen web snapshot. takeSnapshot must run before getDescription, because the
 * analyzer is only created there.
 */
package com.taobao.monitor.terminator.ui.snapshot;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.android.applicationmonitor_terminator_impl.R;
import com.taobao.monitor.terminator.ui.UiAllErgodicImpl;
import com.taobao.monitor.terminator.ui.UiAnalyzer;
import com.taobao.monitor.terminator.ui.UiAnalyzerResult;
import com.taobao.monitor.terminator.ui.dialog.DialogUtils;
import com.taobao.monitor.terminator.ui.h5.AbsWebViewSnapshot;
import com.taobao.monitor.terminator.ui.h5.SysWebSnapshot;
import com.taobao.monitor.terminator.ui.h5.UCWebSnapshot;
import com.taobao.monitor.terminator.ui.h5.WebDescription;
import com.taobao.monitor.terminator.ui.h5.WebSnapshot;
import com.taobao.monitor.terminator.ui.h5.WebViewRatio;
import com.taobao.monitor.terminator.ui.uielement.BaseElement;
import com.taobao.monitor.terminator.ui.uielement.Element;
import com.taobao.monitor.terminator.ui.uielement.ElementTransferImpl;
import com.taobao.monitor.terminator.ui.uielement.NullElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据给出的view树，遍历生成描述
 *
 */
public class UiDescriptionSnapshot implements Snapshot {

    /**
     * Replaced on each takeSnapshot, so a description covers only the latest capture.
     */
    public InnerUiAnalyzer analyzer;

    /**
     * 策略使用：ViewTree -> Element
     * ViewTree遍历 + Analyzer + Element -> UiElements
     *
     * @param view 需要生成snapshot的视图
     */
    @Override
    public final void takeSnapshot(View view) {
        analyzer = new InnerUiAnalyzer(view);
        // One analyzer receives every visited view, so records from the main window and from the
        // dialog build up in a single list, main window first.
        UiAllErgodicImpl uiErgodic = new UiAllErgodicImpl(analyzer);
        uiErgodic.traverse(view);

        View dialog = DialogUtils.getCurrentDecorView();
        // Dialog records are appended after the main tree's; with no current dialog decor view,
        // only the main tree is described.
        if (dialog != null) {
            uiErgodic.traverse(dialog);
        }
    }

    @Override
    public final Map getDescription() {
        Map map = new HashMap();
        // Requires a prior takeSnapshot, since analyzer is null until then; the text is built from
        // analyzer state at call time.
        map.put("InnerUiAnalyzer", analyzer.result().detail);
        return map;
    }


    /**
     * Collects Element records during traversal and renders them in result() as newline-separated
     * lines, plus any web page content.
     */
    public static class InnerUiAnalyzer implements UiAnalyzer {

        //每个View描述的组合
        public final ArrayList<Element> elements = new ArrayList<>();
        //View 解析器
        public final ElementTransferImpl transfer = new ElementTransferImpl();
        //针对支持的webview，可以采用snapshot生成h5 webview的内容
        public WebSnapshot webSnapshot = null;

        /**
         * Seeds the list with a meta record of the root view's size, so a 1080x1920 root makes the
         * first line "meta width_height 0 0 0 1080 1920 0 null".
         */
        public InnerUiAnalyzer(View rootView) {
            BaseElement.Builder builder = new BaseElement.Builder();
            builder.width = rootView.getWidth();
            builder.height = rootView.getHeight();
            builder.name = "width_height";
            elements.add(new BaseElement(new BaseElement.BaseInfo(builder)) {
                @Override
                public String getContent() {
                    return null;
                }

                @Override
                public String getType() {
                    return "meta";
                }
            });
        }


        /**
         * Picks the analyzer's single web snapshot; a WebSnapshot stored in the view's
         * web_view_snapshot tag wins over the built-in system or UC one. Each call overwrites
         * webSnapshot, so with several web views only the last one analyzed is rendered.
         */
        public final void loadWebSnapshot(View viewGroup) {
            //优先使用tag中注册的snapshot
            Object tag = viewGroup.getTag(R.id.web_view_snapshot);
            if (tag instanceof WebSnapshot) {
                webSnapshot = (WebSnapshot) tag;
                return;
            }

            //WebView -> SysWebSnapshot
            //UC WebView -> UCWebSnapshot
            if (viewGroup instanceof WebView) {//系统webview
                webSnapshot = new SysWebSnapshot();
                AbsWebViewSnapshot absWebViewSnapshot = (AbsWebViewSnapshot) webSnapshot;
                absWebViewSnapshot.measureView(viewGroup);
            } else if (viewGroup instanceof com.uc.webview.export.WebView) {//UC webview
                webSnapshot = new UCWebSnapshot();
                AbsWebViewSnapshot absWebViewSnapshot = (AbsWebViewSnapshot) webSnapshot;
                absWebViewSnapshot.measureView(viewGroup);
            }
        }

        @Override
        public final void analysis(View view) {
            // Texture views are matched by a class-name suffix. The web view checks come before
            // the ViewGroup test because android.webkit.WebView is a ViewGroup and would otherwise
            // be dropped. Other ViewGroups produce no record; only non-container views do.
            boolean useTextureView = view.getClass().getSimpleName().endsWith("TextureView");
            if (useTextureView) {
                elements.add(transfer.toElement(view));
            } else if (view instanceof WebView) {
                loadWebSnapshot(view);
                elements.add(transfer.toElement(view));
            } else if (view instanceof com.uc.webview.export.WebView) {
                loadWebSnapshot(view);
                elements.add(transfer.toElement(view));
            } else if (!(view instanceof ViewGroup)) {
                elements.add(transfer.toElement(view));
            }
        }

        @Override
        public final UiAnalyzerResult result() {
            StringBuilder analyze = new StringBuilder();
            int size = elements.size();
            for (int i = 0; i < size; i++) {
                // An exception from one element's describe drops just that line and keeps the rest
                // of the output.
                try {
                    analyze.append(elements.get(i).describe());
                    analyze.append("\n");
                } catch (Exception e) {
                    //ignore
                }
            }

            // 整理Web结果描述
            if (webSnapshot != null) {
                WebDescription wd = webSnapshot.getDescription();
                if (wd != null) {
                    // Web coordinates are scaled into window pixels: rate is the web view's
                    // on-screen width over the page header width, and the result is offset by the
                    // ratio's x and y.
                    WebViewRatio ratio = wd.ratio;
                    StringBuilder wsb = new StringBuilder();
                    int gx = ratio.x;
                    float gy = ratio.y;
                    int width = wd.header.width;
                    // rate cannot be derived from a zero header width, so no web lines are
                    // produced; wsb becomes null, which TextUtils.isEmpty treats as empty.
                    if (width == 0) {
                        wsb = null;
                    } else {
                        // For example, ratio.width 1080 and header width 360 give rate 3.0, so an
                        // element at left 10, top 20 lands at x = gx + 30, y = gy + 60.
                        float rate = ratio.width * 1.0f / width;
                        for (WebDescription.WebViewElement e : (List<WebDescription.WebViewElement>) wd.elements) {
                            int xl = e.left;
                            int xr = e.left + e.width;
                            int yt = e.top;
                            int yb = e.top + e.height;
                            // Skips elements lying wholly outside the header's width-by-height
                            // box, such as one whose left exceeds the header width or whose bottom
                            // is above 0.
                            if (xl > wd.header.width || xr < 0 || yt > wd.header.height || yb < 0) {
                                continue;
                            } else {
                                // Web lines carry -1 as the count and order the geometry as x, y,
                                // height, width, unlike the native top, left, width, height order.
                                int count = -1;
                                // 1. 类型
                                wsb.append("IMG".equals(e.tagName) ? "img" : "text").append(" ");

                                // 2. 内容
                                wsb.append(e.text).append(" ");

                                // 3. 个数, 网页内不给出
                                wsb.append(count).append(" ");

                                // 4. x, y, height, width
                                wsb.append((int) (gx + e.left * rate)).append(" ");
                                wsb.append((int) (gy + e.top * rate)).append(" ");
                                wsb.append((int) (e.height * rate)).append(" ");
                                wsb.append((int) (e.width * rate)).append(" ");

                                // 5. 字号、前景色
                                wsb.append(e.fontSize).append(" ");
                                wsb.append(e.textColor);

                                wsb.append("\n");
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(wsb)) {
                        analyze.append(wsb);
                    }
                } else {
                    // Without a web description, a placeholder line is written instead: "webview
                    // webview 0 0 0 1 1 0 no detect".
                    BaseElement.Builder builder = new BaseElement.Builder();
                    builder.width = 1;
                    builder.height = 1;
                    builder.name = "webview";
                    Element e = new NullElement(new BaseElement.BaseInfo(builder));
                    analyze.append(e.describe());
                }
            }

            return new UiAnalyzerResult("InnerUiAnalyzer", analyze.toString());
        }
    }
}
