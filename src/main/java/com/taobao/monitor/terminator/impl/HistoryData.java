/*
 * Holds a URL and mutable x and y coordinates, which toString prints as {url='…', x=…, y=…}.
 */
package com.taobao.monitor.terminator.impl;

public class HistoryData {
    public final String url;
    public float x;
    public float y;

    public HistoryData(String url) {
        this.url = url;
    }

    public final String toString() {
        return "{url='"+this.url+"', x="+this.x+", y="+this.y+"}";
    }
}
