/*
 * Forwards stage events to the static stageEye, silently dropping them while it is still null.
 */
package com.taobao.monitor.terminator;

import java.util.Map;

/**
 * StageEye 的门面
 */
public class ApmGodEye {

  public static StageEye stageEye;

  public static void dispatch(@StageEye.StageTypeDef String stageType, String pageName, Map... customCriticalTArray){

    if(null != stageEye){
      stageEye.onEvent(stageType,pageName,customCriticalTArray);
    }


  }

}
