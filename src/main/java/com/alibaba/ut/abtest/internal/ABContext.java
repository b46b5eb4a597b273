/*
 * Holds one process-wide instance that owns the SDK services and the signed-in user's fields. The
 * decision, push, config and multi-process services are built together with the instance. The
 * event service is built lazily by initialize, which must run before getContext or getEventService
 * return anything but null. Other code reaches all of this through getInstance.
 */
package com.alibaba.ut.abtest.internal;

import android.content.Context;

import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.bucketing.decision.DecisionService;
import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.config.ConfigService;
import com.alibaba.ut.abtest.config.ConfigServiceImpl;
import com.alibaba.ut.abtest.event.EventServiceImpl;
import com.alibaba.ut.abtest.event.EventType;
import com.alibaba.ut.abtest.event.internal.BetaExperimentDataV4EventListener;
import com.alibaba.ut.abtest.event.internal.ExperimentDataV4EventListener;
import com.alibaba.ut.abtest.event.internal.UserEventListener;
import com.alibaba.ut.abtest.multiprocess.MultiProcessService;
import com.alibaba.ut.abtest.multiprocess.MultiProcessServiceImpl;
import com.alibaba.ut.abtest.push.PushServiceImpl;

/**
 * SDK-wide state: the context, the signed-in user and the services.
 */
public final class ABContext {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final ABContext INSTANCE = new ABContext();

    private Context context;
    public String ownerId;
    public String userId;
    public String userName;
    public boolean debugMode;
    /**
     * Pull until initialize stores the caller's method.
     */
    public UTABMethod currentMethod = UTABMethod.Pull;
    public Object downloaderSetting;

    private final DecisionServiceImpl decisionService = new DecisionServiceImpl();
    private final PushServiceImpl pushService = new PushServiceImpl();
    private final ConfigServiceImpl configService = new ConfigServiceImpl();
    private final MultiProcessServiceImpl multiProcessService = new MultiProcessServiceImpl();
    private EventServiceImpl eventService;

    public static ABContext getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the context and registers the push and login listeners on the event service.
     */
    public synchronized void initialize(Context context, UTABMethod method) {
        this.context = context;
        this.currentMethod = method;
        // Creates the event service and registers the three listeners only on the first call;
        // repeated calls update the context and method but never add a second set of listeners.
        if (eventService == null) {
            eventService = new EventServiceImpl();
            eventService.addListener(EventType.ExperimentDataV4, new ExperimentDataV4EventListener());
            eventService.addListener(EventType.BetaExperimentDataV4, new BetaExperimentDataV4EventListener());
            eventService.addListener(EventType.User, new UserEventListener());
        }
    }

    /**
     * Null until initialize has run.
     */
    public Context getContext() {
        return context;
    }

    public EventServiceImpl getEventService() {
        return eventService;
    }

    /**
     * Exposed through the interface type, while the push-service getter returns the concrete
     * class.
     */
    public DecisionService getDecisionService() {
        return decisionService;
    }

    public PushServiceImpl getPushService() {
        return pushService;
    }

    public ConfigService getConfigService() {
        return configService;
    }

    public MultiProcessService getMultiProcessService() {
        return multiProcessService;
    }
}
