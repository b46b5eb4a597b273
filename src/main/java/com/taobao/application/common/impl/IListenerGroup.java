/*
 * Add and remove operations for a group of listeners of type T.
 */
package com.taobao.application.common.impl;

/**
 * A fan-out group of listeners of one kind.
 */
public interface IListenerGroup<T> {
    void addListener(T listener);

    void removeListener(T listener);
}
