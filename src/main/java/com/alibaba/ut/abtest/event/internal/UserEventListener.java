/*
 * On any user event, whose payload is never read, the decision service resynchronizes experiments
 * with the reason "user". When the current method is UTABMethod.Push, the push service is also
 * resynchronized and then refreshed.
 */
package com.alibaba.ut.abtest.event.internal;

import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.LoginUser;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.push.PushServiceImpl;

/**
 * 用户事件监听器
 * 
 */
public class UserEventListener implements EventListener<LoginUser> {

    @Override
    public final void onEvent(Event event) {
        ((DecisionServiceImpl) ABContext.getInstance().getDecisionService()).syncExperiments("user", true);

        if (ABContext.getInstance().currentMethod == UTABMethod.Push) {
            ((PushServiceImpl) ABContext.getInstance().getPushService()).syncExperiments("user", true);
            ((PushServiceImpl) ABContext.getInstance().getPushService()).refresh();
        }
    }
}
