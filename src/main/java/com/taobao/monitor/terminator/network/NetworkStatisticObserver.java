/*
 * Observes network request statistics and reports each one that has a non-empty url. The task is
 * named after its bizId plus "_RESPONSE", or "NoBiz_RESPONSE" when there is no bizId. The reported
 * map holds the url, the statistic's msg and its full toString text. The statistic's ret value
 * picks the route: 0 starts a stage on ApmGodEye.stageEye with statusCode as text, 1 goes to
 * ApmGodEye.dispatch, and any other value ends a stage.
 */
package com.taobao.monitor.terminator.network;

import android.text.TextUtils;

import anet.channel.statist.RequestStatistic;

import com.taobao.monitor.terminator.ApmGodEye;
import com.taobao.monitor.terminator.StageEye;
import com.taobao.network.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringHelper;

/**
 * desc: 网络请求情况统计
 */
final class NetworkStatisticObserver implements Observer {

    @Override
    public final void call(Object arg) {
        // Anything other than a RequestStatistic, null included, is ignored.
        if (!(arg instanceof RequestStatistic)) {
            return;
        }
        RequestStatistic statistic = (RequestStatistic) arg;
        if (statistic != null) {
            String url = statistic.url;
            if (!TextUtils.isEmpty(url)) {
                HashMap info = StringHelper.singleEntryMap("url", url);
                info.put("msg", statistic.msg);
                info.put("content", statistic.toString());
                String bizId = statistic.bizId;
                String taskName;
                if (TextUtils.isEmpty(bizId)) {
                    taskName = "NoBiz_RESPONSE";
                } else {
                    taskName = StringHelper.concat(bizId, "_RESPONSE");
                }
                // When stageEye is null, ret 0 and the default branch report nothing, while ret 1
                // is still dispatched.
                switch (statistic.ret) {
                    case 0: {
                        String status = "" + statistic.statusCode;
                        Map[] maps = {info};
                        StageEye stageEye = ApmGodEye.stageEye;
                        if (stageEye != null) {
                            stageEye.onStageStart("NETWORK", taskName, status, maps);
                        }
                        break;
                    }
                    case 1:
                        ApmGodEye.dispatch("NETWORK", taskName, info);
                        break;
                    default: {
                        String status = "" + statistic.statusCode;
                        Map[] maps = {info};
                        StageEye stageEye = ApmGodEye.stageEye;
                        if (stageEye != null) {
                            stageEye.onStageEnd("NETWORK", taskName, status, maps);
                        }
                        break;
                    }
                }
            }
        }
    }
}
