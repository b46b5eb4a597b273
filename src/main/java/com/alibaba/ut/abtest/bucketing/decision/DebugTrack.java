package com.alibaba.ut.abtest.bucketing.decision;

import java.util.ArrayList;

public class DebugTrack {

    /**
     * Messages keep insertion order, duplicates and nulls included.
     */
    public final ArrayList<String> messages = new ArrayList<String>();

    /**
     * Append message entry to debug track
     *
     * @param message debug message
     */
    public final void addMessage(String message) {
        messages.add(message);
    }


}
