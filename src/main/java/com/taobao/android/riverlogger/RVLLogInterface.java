/*
 * Contract for a log sink: it reports its level and receives RVLInfo records.
 */
package com.taobao.android.riverlogger;

public interface RVLLogInterface {

    RVLLevel getLevel();

    void log(RVLInfo info);

}
