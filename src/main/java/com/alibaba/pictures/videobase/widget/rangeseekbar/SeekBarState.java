/*
 * Mutable holder for a seek bar thumb's indicator text, progress and min/max flags; toString
 * prints everything except progress.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar;

public class SeekBarState {
    public String indicatorText;
    public float progress;
    public boolean isMin;
    public boolean isMax;

    @Override
    public final String toString() {
        return "indicatorText: " + indicatorText + " ,"
                + "isMin: " + isMin + " ,"
                + "isMax: " + isMax;
    }
}
