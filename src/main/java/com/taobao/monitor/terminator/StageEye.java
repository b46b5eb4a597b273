package com.taobao.monitor.terminator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Atomic Monitoring Observation service
 */
public interface StageEye {
    /**
     * To start the phase
     *
     * @param type     type
     * @param activity activity
     * @param stage    stage
     * @param extras   extras
     */
    void onStageStart(String type, String activity, String stage, Map... extras);

    /**
     * finish phase
     *
     * @param type     type
     * @param activity activity
     * @param stage    stage
     * @param extras   extras
     */
    void onStageEnd(String type, String activity, String stage, Map... extras);

    /**
     * event
     *
     * @param type     type
     * @param activity event
     * @param extras   extras
     */
    void onEvent(String type, String activity, Map... extras);

    /**
     * Marks a stage type value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StageTypeDef {

    }

}
