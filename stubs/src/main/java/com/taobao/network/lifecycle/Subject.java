// Stand-in for the network SDK's statistics subject (com.taobao.network.lifecycle.Subject): each
// finished request's statistic is handed to the observers.
package com.taobao.network.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Subject {
    private static final Subject INSTANCE = new Subject();

    public final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static Subject getInstance() {
        return INSTANCE;
    }

    public void notify(Object statistic) {
        for (Observer observer : observers) {
            observer.call(statistic);
        }
    }
}
