/*
 * Turns a stage that has been judged a white page into one BizErrorReporter event. onStageChanged
 * skips finished stages and stages with no tags, then fills a BizErrorModule field by field: a
 * business type, a short key in exceptionArg1, a tag string in exceptionArg2, a JSON document in
 * exceptionArg3, a multi-line detail text and a map of extra parameters. Data flows one way, from
 * the Stage into the module, and the module is sent once at the end with the application context
 * held by Global.
 */
package com.taobao.monitor.terminator;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.impl.Stage;
import com.taobao.monitor.terminator.impl.StageElement;
import com.taobao.monitor.terminator.impl.StageElementTransfer;
import com.taobao.monitor.terminator.impl.StageTransfer;
import com.taobao.monitor.terminator.logger.Logger;
import com.taobao.monitor.terminator.utils.WebPathUtils;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

import unnamed.StringHelper;

public class TBSender implements StageObserver{
    public final StageTransfer stageTransfer = new StageTransfer();
    // 最终确认为是白屏的结果
    @Override
    public final void onStageChanged(Stage stage) {
        // A finished stage is not reported here, and neither is one with no tags; only unfinished
        // stages with at least one tag go on.
        if(stage.finished){
            return;
        }
        if(stage.tags.size()==0){
            return;
        }
        Context context = Global.getInstance().context;
        BizErrorModule bizErrorReportModule = new BizErrorModule();

        //errorCode，有网络错误时按网络白屏上报，否则按页面状态区分
        if(stage.children.size()!=0){
            bizErrorReportModule.businessType="EVENT_NETWORK_WHITE_PAGE_ERROR";
        }else{
            // Otherwise EVENT_, the stage status and _WHITE_PAGE_ERROR are passed to
            // StringHelper.appendTwo to form the type.
            bizErrorReportModule.businessType=StringHelper.appendTwo(new StringBuilder("EVENT_"), stage.status, "_WHITE_PAGE_ERROR");
        }
        bizErrorReportModule.aggregationType = AggregationType.valueOf("CONTENT");
        StringBuilder topStringBuilder = new StringBuilder();
        topStringBuilder.append(stage.stageName);
        // 优先使用 name，为空时退回到 stageType
        String topPath = stage.name;
        if (TextUtils.isEmpty(topPath)) {
            topPath = stage.stageType;
        }
        if (!TextUtils.isEmpty(topPath)) {
            // For NATIVE pages only the first path segment is kept: if WebPathUtils.toPath gives
            // a/b/c the key gets _a, and a path without a slash is used whole.
            if ("NATIVE".equals(stage.status)) {
                String factor = WebPathUtils.toPath(topPath);
                int stop = factor.indexOf("/");
                if (stop == -1) {
                    topStringBuilder.append("_").append(factor);
                } else {
                    topStringBuilder.append("_").append(factor.substring(0, stop));
                }
            } else {
                topStringBuilder.append("_").append(WebPathUtils.toPath(topPath));
            }
        }

        String topArg = topStringBuilder.toString();
        // The key is cut to at most 256 characters; exceptionArg2 gets the same limit below.
        if (topArg.length() > 256) {
            topArg = topArg.substring(0, 256);
        }
        // Appending the uptime in milliseconds to the business type gives each report its own
        // exception code, for example the network type followed by 123456.
        bizErrorReportModule.exceptionCode = new StringBuilder().append(bizErrorReportModule.businessType).append(SystemClock.uptimeMillis()).toString();

        //message，用来写一些特殊的参数，用来排除问题
        StringBuilder messageStringBuilder = new StringBuilder();
        // The detail text starts with a key line of page name, URL path and every tag joined by
        // underscores, then PageName and PageUrl lines, where PageUrl carries the raw stageType.
        messageStringBuilder.append("key:");
        messageStringBuilder.append(stage.stageName);
        if (!TextUtils.isEmpty(stage.stageType)) {
            messageStringBuilder.append("_").append(WebPathUtils.toPath(stage.stageType));
        }
        for (String tag : stage.tags) {
            messageStringBuilder.append("_").append(tag);
        }
        messageStringBuilder.append("\n");
        messageStringBuilder.append("PageName").append(":").append(stage.stageName);
        messageStringBuilder.append("\n");
        messageStringBuilder.append("PageUrl").append(":").append(stage.stageType);
        messageStringBuilder.append("\n");

        StageElementTransfer stageElementTransfer = StageTransfer.elementTransfer;
        for (StageElement stageElement : stage.elements) {
            // With fewer than 1000 elements every element is written, one per line; at 1000 or
            // more only ERROR or EXCEPTION categories and APP_INFO stage elements are kept, which
            // bounds the size of the text.
            if (stage.elements.size() < 1000) {
                messageStringBuilder.append(stageElementTransfer.toText(stageElement));
                messageStringBuilder.append("\n");
            } else {
                if ("ERROR".equals(stageElement.category) || "EXCEPTION".equals(stageElement.category) || "APP_INFO".equals(stageElement.stage)) {
                    messageStringBuilder.append(stageElementTransfer.toText(stageElement));
                    messageStringBuilder.append("\n");
                }
            }
        }

        JSONObject document = new JSONObject();
        // Any JSON failure is swallowed, so exceptionArg3 still gets whatever keys were put before
        // it, possibly just an empty object.
        try {

            document.put("duration", stage.startTime);
            if (stage.properties != null) {
                document.put("appearance", new JSONObject(stage.properties));
            }

            if (stage.reasons != null) {
                if (stage.reasons.extraReasons != null) {
                    document.put("reasons", new JSONObject(stage.reasons.extraReasons));
                }
            }

            if (stage.extras != null) {
                document.put("appends", new JSONObject(stage.extras));
            }
        } catch (Exception e) {
        }
        bizErrorReportModule.exceptionArg3 = document.toString();

        //设置网络错误时tags
        StringBuilder sb = new StringBuilder();
        // Example: enabled true, tags a:b and children x give WeakNet=true,a=b,NetworkError=[,x],
        // since a comma comes before every child, including the first.
        sb.append("WeakNet=").append(stage.enabled);
        for (String tag : stage.tags) {
            sb.append(",");
            sb.append(tag.replace(":", "="));
        }
        if(stage.children.size()!=0){
            sb.append(",NetworkError=[");
            for (String tag : stage.children) {
                sb.append(",");
                sb.append(tag);
            }
            sb.append("]");
        }

        String errorArg = sb.toString();
        if (errorArg.length() > 256) {
            errorArg = errorArg.substring(0, 256);
        }

        //extParam，随机取一项 appearance，并附上各分析器的原因
        Random random = new Random();
        HashMap<String, Object> extParam = new HashMap<>();
        // One appearance value is picked at random, so two reports for equal stages can differ
        // here; a null or empty properties map adds nothing.
        if (stage.properties !=null && stage.properties.size() !=0) {
            Object[] arr = stage.properties.values().toArray();
            extParam.put("appearance", arr[random.nextInt(arr.length)]);
        }
        if (stage.reasons != null && stage.reasons.stringReasons!=null) {
            // Reason keys are added after appearance, so a reason named appearance would replace
            // the random pick.
            extParam.putAll(stage.reasons.stringReasons);
        }
        bizErrorReportModule.exceptionDetail = messageStringBuilder.toString();
        bizErrorReportModule.exceptionArg1 = topArg;
        bizErrorReportModule.exceptionArg2 = errorArg;
        bizErrorReportModule.exceptionArgs = extParam;
        BizErrorReporter.getInstance().send(context, bizErrorReportModule);

        Logger.log("TBSender", "send whitePage");
    }
}
