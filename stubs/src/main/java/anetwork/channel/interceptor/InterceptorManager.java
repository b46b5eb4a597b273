// Stand-in for Alibaba ANet's global interceptor list (anetwork.channel.interceptor.InterceptorManager).
package anetwork.channel.interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InterceptorManager {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private InterceptorManager() {
    }

    /** Adds the interceptor once; interceptors run in the order they were added. */
    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static void removeInterceptor(Interceptor interceptor) {
        INTERCEPTORS.remove(interceptor);
    }

    /** A snapshot of the interceptors, in order. */
    public static List<Interceptor> getInterceptors() {
        return List.copyOf(INTERCEPTORS);
    }
}
