// Stand-in for the kubus event bus library (com.youku.kubus), which no registry serves:
// marks a subscriber method that EventBus calls with the Event of one of the given types.
package com.youku.kubus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String[] eventType();
}
