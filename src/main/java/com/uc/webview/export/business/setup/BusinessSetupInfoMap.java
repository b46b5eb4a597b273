/*
 * Snapshots the task's five stat flag values as decimal strings under short keys when the map is
 * built, so later flag changes do not show in it.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class BusinessSetupInfoMap extends HashMap<String, String> {
    final BusinessSetupTask setup;

    public BusinessSetupInfoMap(BusinessSetupTask setup) {
        this.setup = setup;
        put("bs_i_st", Long.toString(setup.initStateFlags.value));
        put("bs_c_inc", Long.toString(setup.incCoreFlags.value));
        put("bs_c_new_c", Long.toString(setup.newCoreFlags.value));
        put("bs_c_old_c", Long.toString(setup.oldCoreFlags.value));
        put("bs_i_pro", Long.toString(setup.initProcessFlags.value));
    }
}
