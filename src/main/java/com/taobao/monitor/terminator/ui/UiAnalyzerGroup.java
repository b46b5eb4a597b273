/*
 * Bundles the analyzers run over one activity's views: a page type analyzer, a url analyzer and a
 * list of child analyzers. Each child is switched on by a Switcher flag that defaults to true.
 * analysis fans each visited view out to all of them in that order. resultGroup gathers only the
 * children's non-empty results, while the page type and inner url are read separately through
 * getPageType and getInnerUrl.
 */
package com.taobao.monitor.terminator.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.configure.PageConfigure;
import com.taobao.monitor.terminator.configure.Switcher;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class UiAnalyzerGroup implements UiAnalysis, UiResult<UiAnalyzerResultGroup> {

    private final PageTypeAnalyzer typeAnalyzer;

    private final UrlAnalyzer urlAnalyzer;

    private List<UiAnalyzer> children = new ArrayList<>();

    public UiAnalyzerGroup(Activity activity) {
        // disabled only reaches UiCountAnalyzer. It is set when the activity's class name is in
        // PageConfigure.blockedPages, or for a WXActivity whose intent data string contains any
        // entry of PageConfigure.pageList.
        boolean disabled = false;
        UrlAnalyzer analyzer = new UrlAnalyzer();
        analyzer.url = null;
        urlAnalyzer = analyzer;

        String clzName = activity.getClass().getName();
        if (PageConfigure.blockedPages.contains(clzName)) {
            disabled = true;
        } else if ("WXActivity".equals(activity.getClass().getSimpleName())) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String data = intent.getDataString();
                if (data != null) {
                    // urlBlackList contains
                    for (String s : (java.util.ArrayList<String>) PageConfigure.pageList) {
                        if (data.contains(s)) {
                            disabled = true;
                            break;
                        }
                    }
                } else {
                    disabled = false;
                }
            }
        }
        typeAnalyzer = createPageTypeAnalyzer(activity);

        if (Switcher.getBoolean("UiCountAnalyzer", true)) {
            children.add(new UiCountAnalyzer(disabled));
        }
        if (Switcher.getBoolean("UiTextAnalyzer", true)) {
            children.add(new UiTextAnalyzer());
        }
        if (Switcher.getBoolean("UiImageAnalyzer", true)) {
            children.add(new UiImageAnalyzer());
        }
        if (Switcher.getBoolean("UiServerErrorAnalyzer", true)) {
            children.add(new UiServerErrorAnalyzer());
        }
        if (Switcher.getBoolean("UiWebViewAnalyzer", true)) {
            children.add(new UiWebViewAnalyzer());
        }
    }

    /**
     * Picks the starting type from the activity's simple name. A name ending in "BrowserActivity",
     * such as "MyBrowserActivity", starts as "H5". ShopRenderActivity and WXActivity start as
     * "WEEX". TBWMLActivity starts as "WEEX" with analysis disabled, so it stays that way.
     * Everything else starts as "NATIVE".
     */
    private PageTypeAnalyzer createPageTypeAnalyzer(Activity activity) {
        String name = activity.getClass().getSimpleName();
        PageTypeAnalyzer analyzer;
        if (name.endsWith("BrowserActivity")) {
            analyzer = new PageTypeAnalyzer("H5", false);
        } else if (name.equals("ShopRenderActivity")) {
            analyzer = new PageTypeAnalyzer("WEEX", false);
        } else if (name.equals("WXActivity")) {
            analyzer = new PageTypeAnalyzer("WEEX", false);
        } else if (name.equals("TBWMLActivity")) {
            analyzer = new PageTypeAnalyzer("WEEX", true);
        } else {
            analyzer = new PageTypeAnalyzer("NATIVE", false);
        }
        return analyzer;
    }

    @Override
    public void analysis(View view) {
        if (typeAnalyzer != null) typeAnalyzer.analysis(view);
        urlAnalyzer.analysis(view);

        for (UiAnalyzer child : children) {
            child.analysis(view);
        }
    }

    public String getInnerUrl() {
        return urlAnalyzer.url;
    }

    public String getPageType() {
        return typeAnalyzer.pageType;
    }

    public Object result() {
        return resultGroup();
    }

    public UiAnalyzerResultGroup resultGroup() {
        UiAnalyzerResultGroup group = new UiAnalyzerResultGroup();
        for (UiAnalyzer child : children) {
            UiAnalyzerResult result = (UiAnalyzerResult) child.result();
            // Children returning null or an empty value are left out. Keys are the child's simple
            // class name, so two children of one class would share a key and the later one would
            // win.
            if (result != null && !TextUtils.isEmpty(result.value)) {
                String clazz = child.getClass().getSimpleName();
                group.results.put(clazz, result);
            }
        }
        return group;
    }

}
