/*
 * Pairs a string reason map with an extra reason map, keeping the references passed in rather than
 * copies.
 */
package com.taobao.monitor.terminator.impl;

import java.util.HashMap;
import java.util.Map;

public class Reasons {
    public final Map stringReasons;
    public final Map extraReasons;


    public Reasons(Map stringReasons, HashMap extraReasons) {
        this.stringReasons = stringReasons;
        this.extraReasons = extraReasons;
    }
}
