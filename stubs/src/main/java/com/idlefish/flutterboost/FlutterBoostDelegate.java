// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoostDelegate (routes the Dart side opens).
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
