/*
 * Singleton keeping an HKTConfigBean persisted under key hkt_config, plus two private language
 * versions starting at all zeros.
 */
package com.garsavan.common.config

import com.garsavan.basic.language.LanguageVersion
import com.garsavan.common.network.response.bean.HKTConfigBean
import com.garsavan.datas.KVPreference

object HKTConfig {

    /**
     * Reads and writes go through the KVPreference delegate, with HKTConfigBean() as the default.
     */
    var config by KVPreference("hkt_config", HKTConfigBean())

    private var languageVersion = LanguageVersion(0, 0, 0)

    private var cachedLanguageVersion = LanguageVersion(0, 0, 0)

}
