/*
 * Builds the error stat record for a business setup: the error type plus the wall and CPU costs
 * for init, setup and success, copied as strings from the task's cost stats at construction.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class ErrorStatsParams extends HashMap<String, String> {
    final BusinessSetupTask setup;
    final String errorType;

    public ErrorStatsParams(BusinessSetupTask setup, String errorType) {
        this.setup = setup;
        this.errorType = errorType;
        put("bs_e_it", errorType);
        put("bs_e_ic", setup.costStats.initCost);
        put("bs_e_ic_c", setup.costStats.initCpuCost);
        put("bs_e_sec", setup.costStats.setupCost);
        put("bs_e_sec_c", setup.costStats.setupCpuCost);
        put("bs_e_suc", setup.costStats.successCost);
        put("bs_e_suc_c", setup.costStats.successCpuCost);
    }
}
