/*
 * Holds a serializable n2t rule set: an on/off switch plus a list of ItemConfig entries. Each
 * entry pairs incoming actions with outgoing actions, a URL, a Flutter page and fixed parameters,
 * and keeps per-parameter ParamsRule mappings keyed by input key. All classes are plain mutable
 * holders.
 */
package com.alibaba.pictures.cornerstone.impl.nav.n2t

import java.io.Serializable

class N2TRuleConfig : Serializable {

    //是否启动n2t逻辑
    var enable: Boolean? = true

    //n2t包名下所有路由表的集合
    var updateConfigList: ArrayList<ItemConfig>? = null


    class ItemConfig : Serializable {
        /*动作匹配对应转换动作*/
        var queryParamsRuleMap: HashMap<String, ParamsRule> = HashMap()

        /*入参动作tpp*/
        var inActionTpp: String? = null
        /*入参动作dm*/
        var inActionDmV1: String? = null
        /*入参动作dm Inner*/
        var inActionDmInner: String? = null
        var inSubAction  :String? =null

        var strictMode: Boolean? = null

        /*出参动作dm*/
        var outActionDM: String? = null
        /*出参动作dm Inner*/
        var outActionDMInner: String? = null
        /*出参动作tpp*/
        var outActionTpp: String? = null
        // url
        var outUrl: String? = null

        /*出参动作Flutter*/
        var outFlutterPage: String? = null

        /*固定参数Map*/
        var fixedParams: HashMap<String, String>? = null
        var queryOptional: HashMap<String, String>? = null

        /**
         * Builds a ParamsRule through the block and stores it under its inKey; a rule whose inKey
         * stays null is dropped, and a repeated inKey replaces the earlier rule.
         */
        fun paramsRule(block: ParamsRule.() -> Unit){
            val paramsRule = ParamsRule()
            block.invoke(paramsRule)
            paramsRule?.inKey?.let {
                queryParamsRuleMap[it] = paramsRule
            }
        }
    }

    /**
     * 参数匹配转换对象Model
     */
    class ParamsRule: Serializable {
        /*输入参数key*/
        var inKey: String? = null
        /*输出参数key*/
        var outKey: String? = null
        //是否必填
        var isRequired: Boolean? = false
        //出参支持与否
        var notSupport: Boolean? = false
    }
}
