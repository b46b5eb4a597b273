/*
 * Receives key, touch and pull-start callbacks from the action analyzer and feeds them into the
 * owning StageEyeImpl. Key and touch events become STAGE elements on the eye's current stage
 * model. Touch coordinates are also written onto a page-history entry, and a pull start restarts
 * the eye's visible-duration clock.
 */
package com.taobao.monitor.terminator.impl;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taobao.monitor.terminator.sysevent.ActionAnalyzer;

import java.util.HashMap;

class ActionCallbackImpl implements ActionAnalyzer.Callback{

    private final StageEyeImpl eye;
    /**
     * Captured once at construction, so a later beginStage that replaces eye.lastHistory does not
     * redirect touches here; this entry keeps receiving the coordinates.
     */
    private final HistoryData history;

    public ActionCallbackImpl(StageEyeImpl eye) {
        this.eye = eye;
        this.history = eye.lastHistory;
    }

    @Override
    public void onKeyEvent(KeyEvent event) {
        // Events are dropped when no stage is open, because beginStage leaves stageModel null for
        // allowed or windowless pages and finishStage clears it.
        if(eye.stageModel!=null){
            HashMap<String,Object> params=new HashMap<>();
            params.put("key",KeyEvent.keyCodeToString(event.getKeyCode()));
            StageElement stageElement= StageElementFactory.obtain("APP_INFO","Key","STAGE",null,params);
            eye.stageModel.addElement(stageElement);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {

        if(history!=null){
            float eventX = event.getX();
            float eventY = event.getY();
            float x = eventX;
            float y = eventY;
            history.x=x;
            history.y=y;
        }

        if(eye.stageModel!=null){
            HashMap<String,Object> params=new HashMap<>();
            params.put("X",event.getX());
            params.put("Y",event.getY());
            StageElement stageElement= StageElementFactory.obtain("APP_INFO","Touch","STAGE",null,params);
            eye.stageModel.addElement(stageElement);
        }
    }

    @Override
    public void onPullStart() {
        // Restarting the clock shortens the duration that finishStage compares against its
        // thresholds and that dumpPageHistory reports.
        eye.visibleStartTime = SystemClock.uptimeMillis();
    }
}
