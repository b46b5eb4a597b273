/*
 * Handles beta experiment data. It parses the text payload as ExperimentResponseData and skips it
 * when its sign matches the last accepted sign. Otherwise it keeps the groups whose beta device
 * rules list this device or the current user. The resulting list replaces the decision service's
 * beta experiment groups, even when it is null or empty. lastSign is the only state kept between
 * events, and it is updated before the groups are evaluated.
 */
package com.alibaba.ut.abtest.event.internal;

import android.text.TextUtils;

import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.EventTextData;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentBetaDevice;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentResponseData;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.JsonUtil;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.SystemInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.StringHelper;

/**
 * Beta实验数据监听器
 * 
 */
public class BetaExperimentDataV4EventListener implements EventListener<EventTextData> {

    /**
     * Sign of the last accepted payload. It is null until the first one arrives, so the first
     * payload with a non-empty sign is always processed.
     */
    public volatile String lastSign;

    @Override
    public final void onEvent(Event event) {
        LogUtils.logDebug("BetaExperimentDataV4EventListener", "onEvent");

        EventTextData textData = (EventTextData) event.data;
        if (textData == null || TextUtils.isEmpty(textData.text)) {
            LogUtils.logWarn("BetaExperimentDataV4EventListener", "【Beta实验数据】内容为空，停止处理！");
            return;
        }

        ExperimentResponseData responseData = (ExperimentResponseData) JsonUtil.parseJson(ExperimentResponseData.class, textData.text);
        // A missing or empty sign counts as a parse failure and raises the exp_beta_json_illegal
        // alarm.
        if (responseData == null || TextUtils.isEmpty(responseData.sign)) {
            LogUtils.logDebugPersisted("BetaExperimentDataV4EventListener", "【Beta实验数据】数据解析错误。内容：" + textData.text);
            Analytics.commitAlarm("ServiceAlarm", "exp_beta_json_illegal", "0", "", false);
            return;
        }

        // 当服务器的最新数据签名没有变化时，终止处理。
        if (TextUtils.equals(responseData.sign, lastSign)) {
            LogUtils.logDebugPersisted("BetaExperimentDataV4EventListener", "【Beta实验数据】未发现新数据。本地数据签名："
                    + responseData.sign);
            return;
        }

        lastSign = responseData.sign;
        Analytics.updateProperty("ExperimentDataReachType", "push_null");

        List<ExperimentGroupPO> betaAllowedGroups = null;
        // When groups is null or empty, betaAllowedGroups stays null and null is handed to the
        // decision service below.
        if (responseData.groups != null && responseData.groups.isEmpty() == false) {
            betaAllowedGroups = new ArrayList<ExperimentGroupPO>();
            for (ExperimentGroupPO experimentGroup : responseData.groups) {

                if (experimentGroup.betaDevices == null) {
                    continue;
                }

                Set<String> deviceTagData = null;
                boolean allowed = false;

                // The candidate identifiers are utdid, userId and userName, read again for each
                // group. Empty ones are skipped during matching.
                String[] currentUserInformation = new String[] {
                        SystemInformation.getInstance().getUtdid(), ABContext.getInstance().userId,
                        ABContext.getInstance().userName };

                // A group is accepted on the first type 1 rule whose data contains any candidate
                // identifier. Rules of other types, and rules with empty data, never match.
                for (ExperimentBetaDevice device : experimentGroup.betaDevices) {
                    deviceTagData = device.data;
                    // 只有type为1的规则需要按utdid和用户信息匹配
                    if (deviceTagData == null || deviceTagData.isEmpty() || device.type != 1) {
                        continue;
                    }

                    allowed = false;
                    for (int i = 0; i < currentUserInformation.length; i++) {
                        if (TextUtils.isEmpty(currentUserInformation[i])) {
                            continue;
                        }
                        if (deviceTagData.contains(currentUserInformation[i])) {
                            allowed = true;
                            break;
                        }
                    }

                    // Breaking at the first matching rule adds the group at most once.
                    if (allowed) {
                        betaAllowedGroups.add(experimentGroup);
                        break;
                    }
                }

            }
        }

        int size = betaAllowedGroups == null ? 0 : betaAllowedGroups.size();
        // The old count is read before the groups are replaced so the log below can compare the
        // old and new counts.
        int oldSize = ((DecisionServiceImpl) ABContext.getInstance().getDecisionService()).getBetaExperimentGroupCount();
        ((DecisionServiceImpl) ABContext.getInstance().getDecisionService()).setBetaExperimentGroups(betaAllowedGroups);
        // The change is logged when any beta groups exist or the count changed. For example, going
        // from 2 to 0 logs, while going from 0 to 0 stays silent.
        if (size > 0 || size != oldSize) {
            LogUtils.logDebugPersisted("BetaExperimentDataV4EventListener",
                    StringHelper.newBuilderWithInt("【Beta实验数据】数据发生变化，", size, "个Beta实验分组，" + "数据签名：")
                            .append(responseData.sign).toString());
        }


    }

}
