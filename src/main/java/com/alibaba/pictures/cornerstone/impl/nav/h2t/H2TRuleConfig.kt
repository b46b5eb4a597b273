/*
 * Serializable model of the cloud JSON rules read by BaseH2TInterceptor: a root switch and a list
 * of ItemConfig. Each ItemConfig pairs a URL regex with parameter rules, fixed params and output
 * targets for a Flutter page or native actions.
 */
package com.alibaba.pictures.cornerstone.impl.nav.h2t

import java.io.Serializable

class H2TRuleConfig : Serializable {
    /**
     * BaseH2TInterceptor treats a null value here as enabled.
     */
    var enable: Boolean? = true
    var updateConfigList: ArrayList<ItemConfig>? = null

    class ItemConfig : Serializable {
        var inUrl: String? = null
        var fixedParams: HashMap<String, String>? = null

        var queryOptional: HashMap<String, String>? = null
        var notSupport: HashMap<String, String>? = null

        /**
         *  native相关
         */
        var outFlutterPage: String? = null
        var outActionDM: String? = null
        var outActionDMInner: String? = null
        var outActionTpp: String? = null
        var outActionHkt: String? = null

        /**
         * Keyed by the query parameter name to read; BaseH2TInterceptor fills it from
         * queryOptional while loading rules.
         */
        var queryParamsRuleMap: HashMap<String, ParamsRule> = HashMap()

        /**
         * Builds a rule with the given block and stores it under its inKey. A rule without an
         * inKey is discarded, and a rule with the same inKey replaces the earlier one.
         */
        fun paramsRule(block: ParamsRule.() -> Unit) {
            ParamsRule().apply(block).also {
                val key = it.inKey
                if (null != key) {
                    queryParamsRuleMap[key] = it
                }
            }
        }
    }

    class ParamsRule : Serializable {
        var inKey: String? = null
        var outKey: String? = null
        var isRequired: Boolean? = false
        var notSupport: Boolean? = false
    }
}
