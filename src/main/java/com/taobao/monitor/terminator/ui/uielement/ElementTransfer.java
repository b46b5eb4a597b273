/*
 * Generic converter from a view type V to its element description type E.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * Turns a view into its element description.
 */
public interface ElementTransfer<V, E> {
    E toElement(V view);
}
