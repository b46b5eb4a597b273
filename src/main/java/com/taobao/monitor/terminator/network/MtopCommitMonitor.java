/*
 * Receives Mtop statistic records and forwards request and response records to ApmGodEye.dispatch.
 * Request or response error records become a stage start on ApmGodEye.stageEye, carrying a status
 * code. That code comes from the record's "retCode" entry, else from a "retCode=" pair inside the
 * "key_data_response" string, else it is "NoStatusCode". Records of any other type are ignored.
 */
package com.taobao.monitor.terminator.network;

import android.text.TextUtils;

import com.taobao.monitor.terminator.ApmGodEye;
import com.taobao.monitor.terminator.StageEye;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.stat.IMtopMonitor;

/**
 * desc: 上报Mtop四种状态的内容信息
 */
final class MtopCommitMonitor implements IMtopMonitor {

    @Override
    public final void onCommit(String statisticType, HashMap statisticRecord) {
        // Copies the record, so the map passed on here is separate from the caller's own map
        // object.
        HashMap map = new HashMap(statisticRecord);

        if ("TYPE_REQUEST".equals(statisticType)) {
            /*
             * Mtop开始发出请求
             */
            ApmGodEye.dispatch("MTOP", statisticType, map);
        } else if ("TYPE_RESPONSE".equals(statisticType)) {
            /*
             * Mtop收到请求
             */
            ApmGodEye.dispatch("MTOP", statisticType, map);

        } else if ("TYPE_ERROR_REQUEST".equals(statisticType) || "TYPE_ERROR_RESPONSE".equals(statisticType)) {
            /*
             * 请求失败
             */
            String status = (String) map.get("retCode");
            if (TextUtils.isEmpty(status)) {
                Object data = map.get("key_data_response");
                if (data instanceof String) {
                    // Example: "api=x,retCode=FAIL" splits into two pairs, and the second yields
                    // status "FAIL"; a pair with no "=" or with extra "=" signs splits to a length
                    // other than 2 and is skipped.
                    String[] datas = ((String) data).split(",");
                    for (int index = 0; index < datas.length; index++) {
                        String ret = datas[index];
                        String[] keyValues = ret.split("=");
                        if (keyValues.length == 2 && "retCode".equals(keyValues[0])) {
                            status = keyValues[1];
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(status)) {
                status = "NoStatusCode";
            }
            // 记录状态
            Map[] maps = {map};
            StageEye stageEye = ApmGodEye.stageEye;
            if (stageEye != null) {
                stageEye.onStageStart("MTOP", statisticType, status, maps);
            }
        }
    }

}
