/*
 * Provides a layout inflater that resolves bare tag names against three platform packages, and a
 * worker thread fed by a bounded queue of requests. Initializing the InflateThread class starts
 * one such thread. Its loop blocks on its own queue and takes requests one at a time.
 */
package com.youku.arch.v3.view.preload;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.util.Pools;

import com.youku.arch.v3.util.ThreadUtil;

import java.util.concurrent.ArrayBlockingQueue;

public final class AsyncLayoutInflater {

    public static class BasicInflater extends LayoutInflater {
        public static final String[] classPrefixes = new String[]{"android.widget.", "android.webkit.", "android.app."};

        public BasicInflater(Context context) {
            super(context);
        }

        @Override
        public final LayoutInflater cloneInContext(Context newContext) {
            return new BasicInflater(newContext);
        }

        @Override
        public final View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            String[] prefixes = classPrefixes;

            // Tries the prefixes in order, so a "TextView" tag is first looked up as
            // android.widget.TextView. A ClassNotFoundException only moves on to the next prefix.
            // If no prefix yields a view, the base class's lookup decides.
            for(String prefix:prefixes){
                try{
                    View view=createView(name,prefix,attrs);
                    if (view!=null) return view;
                }catch (ClassNotFoundException e1){
                }
            }
            return super.onCreateView(name,attrs);
        }


    }

    public interface OnInflateFinishedListener {}

    public interface OnFastFinishedListener {}

    public static class InflateThread extends Thread {
        /**
         * Holds at most 64 pending requests. take() in run blocks the worker while the queue is
         * empty.
         */
        public final ArrayBlockingQueue<InflateRequest> requests = new ArrayBlockingQueue<>(64);

        static {
            // Runs once, when the class is initialized, so the first use of InflateThread starts a
            // worker that reads the queue of the instance created here.
            new InflateThread().start();
        }

        public InflateThread() {
            new Pools.SynchronizedPool<>(64);
        }

        @Override
        public final void run() {
            ThreadUtil.initThread();

            while (true) {
                InflateRequest request;
                try {
                    // If the thread is interrupted while waiting, the interrupt is logged and the
                    // loop returns to waiting, so the thread keeps running.
                    request = requests.take();
                } catch (InterruptedException ex) {
                    // Odd, just continue
                    Log.w("AsyncPlusLayoutInflater", ex);
                    continue;
                }

                // Inflation is not wired up here; every request ends with a NullPointerException.
                try {
                    request.getClass();
                    throw null;
                } catch (RuntimeException ex) {
                    Log.w("AsyncPlusLayoutInflater", "Failed to inflate resource in the background! Retrying on the UI" + " thread", ex);
                    request.getClass();
                    throw null;
                }
            }
        }

    }

    public static class InflateRequest {}
}
