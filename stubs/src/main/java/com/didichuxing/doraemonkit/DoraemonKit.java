// Stand-in for DiDi DoKit 1.x's entry point (com.didichuxing.doraemonkit.DoraemonKit): keeps the
// application and the tool kits, and shows the float icon page when the user allowed it.
package com.didichuxing.doraemonkit;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.didichuxing.doraemonkit.kit.IKit;
import com.didichuxing.doraemonkit.ui.FloatIconPage;
import com.didichuxing.doraemonkit.ui.base.FloatPageManager;
import com.didichuxing.doraemonkit.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DoraemonKit {
    /** The application given to install; null before it. */
    public static Application APPLICATION;
    private static final List<IKit> KITS = new ArrayList<>();

    private DoraemonKit() {
    }

    /** Registers the tool kits (each gets onAppInit) and shows the float icon if it is enabled. */
    public static void install(Application app, List<IKit> kits) {
        APPLICATION = app;
        KITS.clear();
        if (kits != null) {
            KITS.addAll(kits);
        }
        for (IKit kit : KITS) {
            kit.onAppInit(app);
        }
        if (SharedPrefsUtil.getBoolean(app, "SP_KEY_IS_CAN_SHOW_FLOAT_KIT", true)
                && Settings.canDrawOverlays(app)) {
            show(app);
        }
    }

    /** Shows the float icon page (once). */
    public static void show(Context context) {
        FloatPageManager manager = FloatPageManager.getInstance();
        if (manager.getFloatPage(FloatIconPage.TAG) == null) {
            manager.add(new FloatIconPage());
        }
    }

    /** The kits of the tool panel, in order. */
    public static List<IKit> getKits() {
        return Collections.unmodifiableList(KITS);
    }
}
