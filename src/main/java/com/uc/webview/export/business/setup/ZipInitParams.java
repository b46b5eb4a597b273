/*
 * Init parameters for starting from the new zip file: the zip path and its type come from the
 * task's params, with no dex path.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class ZipInitParams extends HashMap<String, Object> {
    final BusinessSetupTask setup;

    public ZipInitParams(BusinessSetupTask setup) {
        this.setup = setup;
        put("bo_init_type", "bit_by_new_zip_file");
        put("o_zio_file_type", setup.params.get("bo_new_ucm_z_type"));
        put("dexFilePath", null);
        put("ucmZipFile", setup.params.get("bo_new_ucm_zf"));
    }
}
