// Stand-in for the mtop SDK's entry (mtopsdk.mtop.intf.Mtop). An mtop call becomes an HTTPS POST
// to https://<domain>/gw/<api>/<version>/ with the form field data=<JSON parameters>, sent through
// the ANet stand-in (so cookies and interceptors apply).
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.MtopRequest;

public final class Mtop {
    private static volatile Mtop instance;

    private final Context context;
    private volatile String domain;

    private Mtop(Context context) {
        this.context = context;
    }

    public static Mtop instance(Context context) {
        if (instance == null) {
            synchronized (Mtop.class) {
                if (instance == null) {
                    Context app = context == null ? null : context.getApplicationContext();
                    instance = new Mtop(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The gateway's host name (optionally with a port), e.g. "rest-mht.show-site.example". */
    public Mtop setMtopDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getMtopDomain() {
        return domain;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
