// Stand-in for the crash/business-error SDK's reporter (com.alibaba.ha.bizerrorreporter.BizErrorReporter).
// Its server cannot be had: reports are logged and kept in memory (sent()).
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();
    private final List<BizErrorModule> sent = new CopyOnWriteArrayList<>();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, BizErrorModule module) {
        sent.add(module);
        Log.w("BizErrorReporter", module.businessType + " " + module.exceptionArg1 + " " + module.exceptionArg2);
    }

    public List<BizErrorModule> sent() {
        return sent;
    }
}
