/*
 * Init parameters for starting from the old dex directory: no zip file, the 7z core turned off,
 * and the dex path taken from the "bo_old_dex_dp" param.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class OldDexInitParams extends HashMap<String, Object> {
    final BusinessSetupTask setup;

    public OldDexInitParams(BusinessSetupTask setup) {
        this.setup = setup;
        put("bo_init_type", "bit_by_old_dex_dir");
        put("ucmZipFile", null);
        put("not_use_7z_core", true);
        put("dexFilePath", setup.params.get("bo_old_dex_dp"));
    }
}
