/*
 * Init parameters for starting from the new dex directory: no zip file, the 7z core turned off,
 * and the dex path read from the task when the map is built.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class DexDirInitParams extends HashMap<String, Object> {
    final BusinessSetupTask setup;

    public DexDirInitParams(BusinessSetupTask setup) {
        this.setup = setup;
        put("bo_init_type", "bit_by_new_dex_dir");
        put("ucmZipFile", null);
        put("not_use_7z_core", true);
        put("dexFilePath", setup.getNewDexDirPath());
    }
}
