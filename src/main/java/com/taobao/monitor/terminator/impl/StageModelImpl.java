/*
 * Stores one page's events and state in a Stage and reduces them to reasons. addElement appends
 * elements, capped near 1000, and updates flags, tags, child codes and extras from each one.
 * analyze runs an analyzer chosen by configuration and page type over the elements, publishes the
 * stage to the global observers, and returns elements to a shared pool. The setters write straight
 * into Stage fields under other names: page type goes to status, inner URL to name, and visible
 * duration to startTime.
 */
package com.taobao.monitor.terminator.impl;

import android.text.TextUtils;

import com.taobao.monitor.terminator.StageObserver;
import com.taobao.monitor.terminator.analysis.EmptyAnalyzer;
import com.taobao.monitor.terminator.analysis.H5ErrorAnalyzer;
import com.taobao.monitor.terminator.analysis.IntelligentAnalyzer;
import com.taobao.monitor.terminator.analysis.IntelligentAnalyzerGroup;
import com.taobao.monitor.terminator.analysis.WeexErrorAnalyzer;
import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.Switcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class StageModelImpl implements StageModel {

    public final Stage stage;

    public StageModelImpl(String stageName, String url) {
        this.stage = new Stage(stageName,url);
    }

    @Override
    public void setExtras(HashMap hashMap) {
        stage.properties = hashMap;
    }

    @Override
    public void analyze() {
        IntelligentAnalyzer analyzer = null;
        // With useIntelligentAnalyzer on (the default), a group is built that page-specific
        // analyzers can join. With it off, an EmptyAnalyzer is used and no WEEX or H5 analyzer is
        // added.
        if (Switcher.getBoolean("useIntelligentAnalyzer", true)) {
            analyzer = new IntelligentAnalyzerGroup();
        } else {
            analyzer = new EmptyAnalyzer();
        }
        // stage.status holds the page type set through setPageType.
        if ("WEEX".equals(stage.status)) {
            if (analyzer instanceof IntelligentAnalyzerGroup) {
                ((IntelligentAnalyzerGroup)analyzer).analyzers.add(new WeexErrorAnalyzer());
            }
        } else if ("H5".equals(stage.status)) {
            if (analyzer instanceof IntelligentAnalyzerGroup) {
                H5ErrorAnalyzer h5ErrorAnalyzer = new H5ErrorAnalyzer();
                // The H5 analyzer is given an empty URL set.
                HashSet urls = new HashSet();
                h5ErrorAnalyzer.urls = urls;
                ((IntelligentAnalyzerGroup) analyzer).analyzers.add(h5ErrorAnalyzer);
            }
        }
        // Calls run in this order: release, then collect for every element, then reset, then
        // buildReasons.
        analyzer.release();

        ArrayList<StageElement> elements = stage.elements;
        for (StageElement statusEvent : elements) {
            analyzer.collect(statusEvent);
        }
        analyzer.reset();
        stage.reasons = analyzer.buildReasons();
        // Observers see the stage with reasons filled in, before its elements are cleared for
        // pooling.
        for (StageObserver listener : Global.getInstance().listeners) {
            listener.onStageChanged(stage);
        }
        // 回收事件对象到对象池
        for (StageElement element : elements) {
            // Each element is wiped and added to StageElement.pool while the pool holds fewer than
            // 200. The elements stay in stage.elements, so anything reading them afterwards sees
            // cleared fields.
            if (element != null) {
                LinkedBlockingQueue pool = StageElement.pool;
                if (pool.size() < 200) {
                    element.stage = null;
                    element.category = null;
                    element.event = null;
                    element.code = null;
                    element.params = null;
                    pool.add(element);
                }
            }
        }
    }

    @Override
    public void addElement(StageElement element) {
        // Two pages mark the stage finished. The purchase page does so on an MTOP ERROR element
        // whose params text contains retCode=NO_ADDRESS, and the browser page does so on the H5
        // event WindVane.Exclude.
        String stageName = this.stage.stageName;
        if ("com.taobao.android.purchase.TBPurchaseActivity".equals(stageName)) {
            String category = element.category;
            if ("MTOP".equals(element.stage)
                    && "ERROR".equals(category)) {
                Map params = element.params;
                if (params != null) {
                    if (params.toString().contains("retCode=NO_ADDRESS")) {
                        stage.finished = true;
                    }
                }
            }
        }
        if ("com.taobao.browser.BrowserActivity".equals(stageName)) {
            if ("H5".equals(element.stage)) {
                if ("WindVane.Exclude".equals(element.event)) {
                    stage.finished = true;
                }
            }
        }
        // Checking the size before adding lets the list reach 1001 elements. Later elements are
        // not stored but still update flags, extras and tags below.
        if (this.stage.elements.size() <= 1000) {
            this.stage.elements.add(element);
        }
        if (null != element.stage) {
            // Only the NETWORK case changes state: the event isWeakNet=true sets stage.enabled.
            // Every other stage value does nothing here.
            switch (element.stage) {
                case "APP_INFO":
                    break;
                case "H5":
                    break;
                case "BIZ":
                    break;
                case "NETWORK":
                    if ("isWeakNet=true".equals(element.event)) {
                        stage.enabled = true;
                    }
                    break;
                case "IMAGE":
                    break;
                case "MTOP":
                    break;
                case "WEEX":
                    break;
                default:
                    break;
            }
        }
        // MULTI_PROC params are merged per event name into stage.extras, with later keys
        // overwriting earlier ones. The first map is stored itself rather than a copy, so later
        // putAll calls change that element's params too.
        if ("H5".equals(element.stage)) {
            if ("MULTI_PROC".equals(element.event)) {
                String event = element.event;
                Map params = element.params;
                if (params != null) {
                    if (stage.extras == null) {
                        stage.extras = new HashMap();
                        stage.extras.put(event, params);
                    } else {
                        Map extraParams = (Map) stage.extras.get(event);
                        if (null != extraParams) {
                            extraParams.putAll(params);
                        } else {
                            stage.extras.put(event, params);
                        }
                    }
                }
            }
        }
        // For ERROR elements, IMAGE ones are ignored. NETWORK and MTOP ones add their code to
        // children when the first non-null of url, innerUrl and apmUrl is a non-empty String. All
        // others add stage plus code to tags, so stage H5 with code 404 adds H5404 and a null
        // stage with code X adds X.
        if ("ERROR".equals(element.category)) {
            switch (element.stage == null ? "" : element.stage) {
                case "IMAGE":
                    break;
                case "NETWORK":
                case "MTOP":
                    Map map = element.params;
                    if (map != null) {
                        Object urlObj = map.get("url");
                        if (urlObj == null) {
                            urlObj = map.get("innerUrl");
                        }
                        if (urlObj == null) {
                            urlObj = map.get("apmUrl");
                        }
                        String url = urlObj instanceof String ? (String) urlObj : null;
                        if(!TextUtils.isEmpty(url)){
                            stage.children.add(element.code == null ? "" : element.code);
                        }
                    }
                    break;
                default:
                    stage.tags.add((element.stage == null ? "" : element.stage)
                            + (element.code == null ? "" : element.code));
                    break;
            }
        }
    }

    @Override
    public boolean hasErrors() {
        // Only tags count, so errors from NETWORK, MTOP or IMAGE alone never make hasErrors true.
        return stage.tags.size() != 0;
    }

    @Override
    public void setVisibleDuration(long visibleDuration) {
        // The visible duration is stored in the startTime field.
        stage.startTime = visibleDuration;
    }

    @Override
    public void setInnerUrl(String innerUrl) {
        stage.name = innerUrl;
    }

    @Override
    public void setPageType(String pageType) {
        stage.status = pageType;
    }
}
