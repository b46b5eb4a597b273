/*
 * Holds a nested listener type that implements both inflater callback interfaces but adds no
 * methods.
 */
package com.youku.arch.v3.view.preload;

public abstract class AbstractLayoutPreLoader {

    public static class PreInflateFinishedListener implements AsyncLayoutInflater.OnInflateFinishedListener,
            AsyncLayoutInflater.OnFastFinishedListener {}

}
