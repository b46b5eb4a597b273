/*
 * Tracks one Activity page at a time as a stage. beginStage records the page in a ring buffer of
 * recent pages and opens a StageModel unless the page is allowed or has no window. The event
 * methods append elements to that model, and finishStage decides whether to analyze the UI and
 * report. Reporting goes through dumpPageHistory, which adds the page list and visible duration
 * and then runs the snapshot collector; the collector's completion calls the model's analyze.
 * stageModel, actionAnalyzer and visibleStartTime are shared with ActionCallbackImpl and are reset
 * at the end of finishStage.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.taobao.monitor.terminator.StageEye;
import com.taobao.monitor.terminator.collector.Call;
import com.taobao.monitor.terminator.collector.CollectorChain;
import com.taobao.monitor.terminator.collector.CollectorChainCompose;
import com.taobao.monitor.terminator.common.NotSupportException;
import com.taobao.monitor.terminator.configure.PageConfigure;
import com.taobao.monitor.terminator.configure.Switcher;
import com.taobao.monitor.terminator.logger.Logger;
import com.taobao.monitor.terminator.sysevent.ActionAnalyzer;
import com.taobao.monitor.terminator.ui.UiAnalyzerGroup;
import com.taobao.monitor.terminator.ui.UiAnalyzerResult;
import com.taobao.monitor.terminator.ui.UiAnalyzerResultGroup;
import com.taobao.monitor.terminator.ui.UiContentErgodicImpl;
import com.taobao.monitor.terminator.ui.UiWebViewCallbackAnalyzer;
import com.taobao.monitor.terminator.ui.dialog.DialogUtils;
import com.taobao.monitor.terminator.utils.WebPathUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stage事件分析收集。
 * Lifecycle栈变化时调用
 */
public class StageEyeImpl implements StageEye,StageLifecycle {

    private static final String LOG_TAG = "StageEyeImpl";
    /**
     * Fallback in milliseconds passed to Switcher.getInt for visibleDuration, loadDuration and
     * weexLoadDuration.
     */
    private static final int DEFAULT_VISIBLE_DURATION = 8000;
    /**
     * Fallback in milliseconds passed to Switcher.getInt for h5LoadDuration.
     */
    private static final int DEFAULT_H5_VISIBLE_DURATION = 10000;

    /**
     * Its snapshotCollector chain is the one dumpPageHistory runs to gather data before analysis.
     */
    public final CollectorChainCompose collectorChain = new CollectorChainCompose();
    /**
     * Activity页面A stage对应的model
     */
    public StageModel stageModel;
    public ActionAnalyzer actionAnalyzer = null;
    /**
     *  页面可见开始时间
     */
    public long visibleStartTime = 0;

    /**
     * Ring buffer of recent page entries, written directly by beginStage and read through its
     * PageIterator in dumpPageHistory.
     */
    public final LRUCache pageHistory = new LRUCache();
    /**
     * Entry for the most recent page; ActionCallbackImpl stores touch coordinates on the instance
     * it captured.
     */
    public HistoryData lastHistory;

    /**
     * Hash of the Activity given to the latest beginStage. finishStage analyzes only when the
     * finishing Activity has the same hash, but it clears the stage either way.
     */
    public int activityHash;

    public StageEyeImpl() {
        AppLifecycle appLifecycle = new AppLifecycle(this);
    }

    @Override
    public void beginStage(Activity activity) {
        visibleStartTime = SystemClock.uptimeMillis();

        String stageName = activity.getClass().getName();
        activityHash = activity.hashCode();
        // The previous stage is dropped before the early returns below, so an allowed or
        // windowless page leaves no model and later events are ignored.
        stageModel = null;
        actionAnalyzer = null;
        Intent intent = activity.getIntent();
        String url = (intent == null) ? null : intent.getDataString();

        // Example: a page whose simple name is DetailActivity and whose intent data string is U is
        // recorded as DetailActivity|U; without data it is just DetailActivity.
        final String history = TextUtils.isEmpty(url) ? activity.getClass().getSimpleName() : activity.getClass().getSimpleName() + "|" + url;
        lastHistory = new HistoryData(history);
        // 写入环形缓存，满时覆盖最旧的记录
        LRUCache cache = pageHistory;
        cache.modCount++;
        // Writes at head and wraps head modulo capacity, while size stops growing at capacity.
        // With capacity 3, the fourth page overwrites the first. modCount is incremented on every
        // write.
        int position = cache.head;
        cache.elements[position] = lastHistory;
        cache.head = (position + 1) % cache.capacity;
        if (cache.size < cache.capacity) {
            cache.size++;
        }

        // Exact class names listed in PageConfigure.allowedPages get no stage model, though they
        // are still recorded in the history.
        if (PageConfigure.allowedPages.contains(stageName)) {
            return;
        }
        //特定系统window会存在无window的情况
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The URL is also checked after WebPathUtils.simplifyUrl, so any URL that simplifies to an
        // allowed entry is skipped.
        if (!TextUtils.isEmpty(url)) {
            String simpleUrl = WebPathUtils.simplifyUrl(url);
            if (PageConfigure.allowedPages.contains(simpleUrl)) {
                return;
            }
        }

        // The proxy moves addElement and analyze onto the global executor.
        this.stageModel = new StageModelProxy(new StageModelImpl(stageName,url));
    }

    @Override
    public void recordSystemEvent(Activity activity, String type) {
        // For type T, an Activity with simple name MainActivity and hash 12345 produces the SYSTEM
        // event MainActivity@12345_T.
        addElement("APP_INFO", activity.getClass().getSimpleName() + "@" + activity.hashCode() + "_" + type, "SYSTEM", null);
    }

    @Override
    public void finishStage(Activity activity) {
        String currentPageName = activity.getClass().getName();
        Logger.log(LOG_TAG,"currentPageName",currentPageName);
        if (null != stageModel) {
            // The page is discarded without UI analysis when the model has no errors and any of
            // these holds: a slide was seen, the page was visible no longer than visibleDuration
            // (default 8000 ms), or forceDump is off. For example, a clean page closed after 5000
            // ms is dropped.
            if (activity.hashCode() == activityHash) {
                //动态监控认为无需上报的日志添加过滤
                if (!stageModel.hasErrors() && ((actionAnalyzer!=null&& actionAnalyzer.slideTriggered)||(SystemClock.uptimeMillis() - visibleStartTime) <= Switcher.getInt(DEFAULT_VISIBLE_DURATION,"visibleDuration")
                        || !Switcher.getBoolean("forceDump",true))
                ) {
                    // This early exit clears the same three fields that the normal path clears at
                    // the end.
                    stageModel = null;
                    actionAnalyzer = null;
                    visibleStartTime =0;
                    return;
                }
                long start = SystemClock.uptimeMillis();
                // analysis also writes the page type, the H5 inner URL, extras and a UiAnalyzer
                // element into stageModel.
                UiResult result = analysis(activity);
                boolean hasUiError = result.hasUiError;
                Logger.log(LOG_TAG, "hasUiError:" + hasUiError);
                String pageType = result.pageType;
                // With a clean model and a clean UI, an H5 page can still be checked by a web view
                // analyzer. Its onResult marks the model UNKNOWN, adds an ERROR element, and
                // reports using the start time captured here.
                if (!stageModel.hasErrors() && !hasUiError) {
                    Window window = activity.getWindow();
                    if (window != null && Switcher.getBoolean("needH5VisiblePicture", true) && "H5".equals(pageType)) {
                        // Captured into locals so the callback uses this stage's model and start
                        // time even if it runs after finishStage has cleared the fields.
                        StageModel model = stageModel;
                        final long pageStartTime = visibleStartTime;
                        UiWebViewCallbackAnalyzer analyzer = new UiWebViewCallbackAnalyzer(new UiWebViewCallbackAnalyzer.UiWebViewCallback() {
                            @Override
                            public void onResult(UiAnalyzerResult result) {
                                model.setPageType("UNKNOWN");
                                HashMap<String, Object> extParams = new HashMap<>();
                                extParams.put("result", result.detail);
                                StageElement element = StageElementFactory.obtain("APP_INFO", "UiAnalyzer", "ERROR", result.value, extParams);
                                model.addElement(element);
                                dumpPageHistory(activity, model, pageStartTime);
                            }
                        });
                        View view = window.getDecorView();
                        UiContentErgodicImpl uiContentErgodicImpl = new UiContentErgodicImpl(analyzer);
                        uiContentErgodicImpl.traverseContent(view);
                    }
                }else if(("DEFAULT".equals(pageType) && !Switcher.getBoolean("needUploadDefaultErrorPage", true)) || ("H5".equals(pageType)&&(SystemClock.uptimeMillis() - visibleStartTime) <= Switcher.getInt(DEFAULT_H5_VISIBLE_DURATION,"h5LoadDuration"))){
                    //do nothing
                } else {
                    // Reached when errors exist and the page is neither a DEFAULT page with
                    // needUploadDefaultErrorPage off nor an H5 page still within h5LoadDuration
                    // (default 10000 ms).
                    long duration = (SystemClock.uptimeMillis() - visibleStartTime);

                    // NATIVE and WEEX pages get their own grace periods. With the 8000 ms default,
                    // a NATIVE page with an error that finishes after 6000 ms is not reported, but
                    // one that finishes after 9000 ms is.
                    if ("NATIVE".equals(pageType)&&duration <= Switcher.getInt(DEFAULT_VISIBLE_DURATION,"loadDuration")) {
                        //do nothing
                    }else if("WEEX".equals(pageType)&&duration <= Switcher.getInt(DEFAULT_VISIBLE_DURATION,"weexLoadDuration")) {
                        //do nothing
                    }else {
                        Logger.log(LOG_TAG, "hasError:" + stageModel.hasErrors());
                        dumpPageHistory(activity, stageModel);
                    }
                }
                long end = SystemClock.uptimeMillis();
                Logger.log(LOG_TAG, "analysis error cost:" + (end - start));
            }
        }
        // Cleared on every path, so events arriving after finish are dropped until the next
        // beginStage.
        stageModel = null;
        actionAnalyzer = null;
        visibleStartTime =0;
    }

    /**
     * Uses the current visibleStartTime; the H5 callback instead calls the private overload with
     * the start time it captured.
     */
    public void dumpPageHistory(final Activity activity, final StageModel model) {
        dumpPageHistory(activity, model, visibleStartTime);
    }

    private void dumpPageHistory(final Activity activity, final StageModel model, long startTime) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each buffered entry's toString is appended followed by ';', giving a single pageList
        // string.
        LRUCache.PageIterator iterator = pageHistory.new PageIterator();
        while (iterator.hasNext()) {
            stringBuilder.append(((HistoryData) iterator.next()).toString());
            stringBuilder.append(";");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageList", stringBuilder.toString());
        StageElement element = StageElementFactory.obtain("APP_INFO", "HistoryPages:", "STAGE", null, params);
        model.addElement(element);

        // Measured from the page's start time, which onPullStart may have moved forward.
        long duration = (SystemClock.uptimeMillis() - startTime);
        model.setVisibleDuration(duration);
        StageElement element1 = StageElementFactory.obtain("APP_INFO", "VisibleDuration:" + duration, "STAGE", null, null);
        model.addElement(element1);

        // Collected events that have non-null params become SYSTEM elements. onFinished triggers
        // the model's analyze, so analysis waits until the collector chain reports completion.
        Call onActivityFinish = new Call() {
            @Override
            public void onCollected(String event, Map params) {
                if (params != null) {
                    StageElement element = StageElementFactory.obtain("APP_INFO", event, "SYSTEM", null, params);
                    model.addElement(element);
                }
            }

            @Override
            public void onFinished() {
                model.analyze();
            }
        };
        CollectorChain snapshotCollectorChain = collectorChain.snapshotCollector;
        // prepareCollect is called before collect on the same chain and Activity.
        snapshotCollectorChain.prepareCollect(activity);
        snapshotCollectorChain.collect(activity, onActivityFinish);
    }


    /**
     * Traverses the Activity's decor view, plus the current dialog's decor view if one exists,
     * with a single UiAnalyzerGroup. It then writes page type, H5 inner URL, extras and a
     * UiAnalyzer element to stageModel, which must be non-null; finishStage only calls this in
     * that case. A missing window counts as a UI error with page type UNKNOWN and touches no
     * model.
     */
    private UiResult analysis(Activity activity) {
        final UiResult result;
        Window window = activity.getWindow();
        if (window == null) {
            result = new UiResult(true, "UNKNOWN");
        } else {
            View view = window.getDecorView();
            UiAnalyzerGroup uiAnalyzer = new UiAnalyzerGroup(activity);

            UiContentErgodicImpl uiContentErgodicImpl = new UiContentErgodicImpl(uiAnalyzer);
            uiContentErgodicImpl.traverseContent(view);

            View dialogView = DialogUtils.getCurrentDecorView();

            if (dialogView != null) {
                uiContentErgodicImpl.traverseContent(dialogView);
                Logger.log(LOG_TAG, "hasDialog");
            }
            UiAnalyzerResultGroup resultGroup = uiAnalyzer.resultGroup();
            String pageType = uiAnalyzer.getPageType();
            String innerUrl = uiAnalyzer.getInnerUrl();
            //不论是否有错都需要设置给pageModel
            stageModel.setPageType(pageType);

            if("H5".equals(pageType)){
                stageModel.setInnerUrl(innerUrl);
            }
            // Any entry in the result map counts as a UI error, even one whose value is empty,
            // though empty values are left out of the texts below.
            boolean hasUiError = resultGroup.results.size() > 0;

            StageElement element = null;
            if (!hasUiError) {
                element = StageElementFactory.obtain("APP_INFO", "UiAnalyzer", "SYSTEM", null, null);
            } else {
                HashMap<String, String> eo = new HashMap<>();
                for (Map.Entry<String, UiAnalyzerResult> entry : ((Map<String, UiAnalyzerResult>) resultGroup.results).entrySet()) {
                    eo.put(entry.getKey(), entry.getValue().value);
                }
                stageModel.setExtras(eo);
                HashMap<String, Object> extParams = new HashMap<>();
                StringBuilder detailError = new StringBuilder();
                // Detail text has one key:detail line for each result with a non-empty value.
                for (Map.Entry<String, UiAnalyzerResult> entry : ((Map<String, UiAnalyzerResult>) resultGroup.results).entrySet()) {
                    UiAnalyzerResult analyzerResult = entry.getValue();
                    if (analyzerResult != null && !TextUtils.isEmpty(analyzerResult.value)) {
                        detailError.append(entry.getKey()).append(":").append(analyzerResult.detail).append("\n");
                    }
                }
                extParams.put("result", detailError.toString());

                // Example: results with key a and value W, then key b and value X, give the tag
                // a:W_b:X_, in the map's iteration order.
                StringBuilder singleError = new StringBuilder();
                for (Map.Entry<String, UiAnalyzerResult> entry : ((Map<String, UiAnalyzerResult>) resultGroup.results).entrySet()) {
                    UiAnalyzerResult analyzerResult = entry.getValue();
                    String value;
                    if (analyzerResult != null && !TextUtils.isEmpty((value = analyzerResult.value))) {
                        singleError.append(entry.getKey()).append(":").append(value).append("_");
                    }
                }
                element = StageElementFactory.obtain("APP_INFO", "UiAnalyzer", "ERROR", singleError.toString(), extParams);
            }
            stageModel.addElement(element);
            result = new UiResult(hasUiError, pageType);
        }
        return result;
    }

    @Override
    public void onEvent(String type, String event, Map... ext) {
        addElement(type, event, "STAGE", null, ext);
    }

    @Override
    public void onStageStart(String type, String stageName, String reason, Map... ext) {
        // onStageStart records category ERROR and onStageEnd records EXCEPTION; in StageModelImpl
        // only ERROR elements can make hasErrors true.
        addElement(type, stageName, "ERROR", reason, ext);
    }

    @Override
    public void onStageEnd(String type, String stageName, String reason, Map... ext) {
        addElement(type, stageName, "EXCEPTION", reason, ext);
    }

    /**
     * Accepts at most one extra map; passing more throws NotSupportException even when no stage is
     * open. Without an open stage the event is discarded.
     */
    public void addElement(String type, final String event, final String category, final String tag, final Map... ext) {
        if (ext.length > 1) {
            throw new NotSupportException();
        }
        if (null != stageModel) {
            StageElement element = StageElementFactory.obtain(type, event,category, tag, ext.length == 1 ? ext[0] : null);
            stageModel.addElement(element);
        }
    }

    /**
     * Outcome of analysis: whether UI errors were found and the detected page type, which
     * finishStage uses to choose thresholds.
     */
    public static class UiResult{
        public final boolean hasUiError;
        public final String pageType;

        public UiResult(boolean hasUiError, String pageType) {
            this.hasUiError = hasUiError;
            this.pageType = pageType;
        }
    }
}
