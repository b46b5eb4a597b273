// Stand-in for FlutterBoost's com.idlefish.flutterboost.Messages: the router channel's reply type.
package com.idlefish.flutterboost;

public class Messages {
    /** The Dart side's router (push/pop routes); a call is answered through a Reply. */
    public static class FlutterRouterApi {
        public interface Reply<T> {
            void reply(T reply);
        }
    }
}
