// Stand-in for FlutterBoost's com.idlefish.flutterboost.ListenerRemover.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
