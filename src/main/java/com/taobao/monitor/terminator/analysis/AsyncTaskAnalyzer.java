/*
 * Reports whether the shared AsyncTask thread pool has a backlog at the moment reasons are built;
 * collect ignores elements, so the result depends only on pool state at that time, not on the
 * stage.
 */
package com.taobao.monitor.terminator.analysis;

import android.os.AsyncTask;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.StringHelper;

public class AsyncTaskAnalyzer implements IntelligentAnalyzer {
    @Override
    public final void collect(StageElement element) {
    }

    @Override
    public final Reasons buildReasons() {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // Only a ThreadPoolExecutor exposes its queue, and any other executor counts as not
        // blocked. Two or more queued tasks set AsyncTaskBlocked to true and pass the same map as
        // both Reasons arguments; false passes null as the second.
        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
            if(threadPoolExecutor.getQueue().size()>1){
                HashMap<String,String> reasons =
                        StringHelper.singleEntryMap("AsyncTaskBlocked","true");
                return new Reasons(reasons,reasons);
            }
        }
        HashMap<String,String> reasons =
                StringHelper.singleEntryMap("AsyncTaskBlocked","false");
        return new Reasons(reasons,null);
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void release() {

    }
}
