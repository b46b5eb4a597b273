// Stand-in for mtopsdk (mtopsdk.mtop.intf.Mtop): the mtop client. Calls go to the gateway given by
// the system property "mtop.gateway" (default https://acs.app.example/gw/).
package mtopsdk.mtop.intf;

import android.content.Context;
import mtopsdk.mtop.domain.MtopRequest;

public class Mtop {
    private static Mtop instance;
    private final Context context;

    private Mtop(Context context) {
        this.context = context;
    }

    public static synchronized Mtop instance(Context context) {
        if (instance == null) instance = new Mtop(context);
        return instance;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request);
    }

    Context getContext() {
        return context;
    }

    String getGateway() {
        return System.getProperty("mtop.gateway", "https://acs.app.example/gw/");
    }
}
