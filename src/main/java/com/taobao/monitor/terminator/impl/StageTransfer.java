/*
 * Declares a Stage-to-String transfer holding one shared static StageElementTransfer for elements.
 */
package com.taobao.monitor.terminator.impl;

/**
 * Stage对象转换
 */
public class StageTransfer implements ObjectTransfer<Stage,String> {

    public static final StageElementTransfer elementTransfer = new StageElementTransfer();

}
