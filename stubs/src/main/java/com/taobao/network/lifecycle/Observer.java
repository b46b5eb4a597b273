// Stand-in for the network SDK's statistics observer (com.taobao.network.lifecycle.Observer).
package com.taobao.network.lifecycle;

public interface Observer {
    void call(Object statistic);
}
