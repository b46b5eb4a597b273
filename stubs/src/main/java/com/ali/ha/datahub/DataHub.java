// Stand-in for the APM data hub (com.ali.ha.datahub.DataHub): business events (such as the page a
// Flutter container shows) are handed to the subscriber the monitor installs, if any.
package com.ali.ha.datahub;

import java.util.HashMap;
import java.util.Map;

public class DataHub {
    private static final DataHub INSTANCE = new DataHub();
    private Subscriber subscriber;

    public static DataHub getInstance() {
        return INSTANCE;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public void publish(Map<String, ?> event) {
        Subscriber current = subscriber;
        if (current != null) current.publish(new HashMap<>(event));
    }

    public interface Subscriber {
        void publish(HashMap<String, ?> event);
    }
}
