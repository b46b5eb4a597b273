// Stand-in for the kubus event bus library (com.youku.kubus), which no registry serves:
// one posted event, a type string plus optional data and message.
package com.youku.kubus;

public class Event {
    public String type;
    public Object data;
    public String message;

    public Event(String type) {
        this.type = type;
    }
}
