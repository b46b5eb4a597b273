/*
 * Builds a Parameter for a reflected method call from its annotations. The declaring class
 * supplies the action and reporter class, and a method-level EventAction replaces that action.
 * Arguments are merged into one event map through EventParam (one key), EventParamExt (a JSON
 * object string) and EventParamMap (a whole map). A later key overwrites an earlier one, so
 * parameter order decides which value wins. A count mismatch, a wrong argument type or no reporter
 * class throws IllegalArgumentException, while malformed JSON is printed and skipped.
 */
package com.garsavan.datas.reporter.param

import com.garsavan.datas.reporter.annotations.EventAction
import com.garsavan.datas.reporter.annotations.EventName
import com.garsavan.datas.reporter.annotations.EventParam
import com.garsavan.datas.reporter.annotations.EventParamExt
import com.garsavan.datas.reporter.annotations.EventParamMap
import com.garsavan.datas.reporter.annotations.EventReporter
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Method

internal object ParamParser {

    /**
     * A null args skips all parameter parsing, so the event map stays empty.
     */
    fun buildParameter(method: Method, args: Array<out Any?>?): Parameter {
        // 构造Builder
        val builder = Parameter.Builder()
        // With no EventAction on the class or the method, the action stays this empty string.
        builder.action = ""
        builder.eventMap = HashMap()

        // 解析类上注解
        for (classAnnotation in method.declaringClass.annotations) {
            when (classAnnotation) {
                is EventName -> {
                    classAnnotation.name // 什么都不执行
                }
                is EventAction -> {
                    builder.action = classAnnotation.action
                }
                is EventReporter -> {
                    builder.reporterClass = classAnnotation.clazz
                }
            }
        }
        if(builder.reporterClass == null){
            builder.reporterClass = null
        }

        // 解析方法上的注解
        for (methodAnnotation in method.annotations) {
            if (methodAnnotation is EventAction) {
                // This runs after the class loop, so it takes precedence: class action "a" and
                // method action "b" give "b".
                builder.action = methodAnnotation.action
            }
        }

        // 解析参数列表中的注解
        val parameterAnnotations = method.parameterAnnotations
        if (args != null) {
            val numArguments: Int = args.size
            val numParamAnnotations: Int = parameterAnnotations.size
            // parameterAnnotations has one entry per declared parameter, even when that entry is
            // empty.
            require(numParamAnnotations == numArguments) {
                "Argument count ($numArguments) doesn't match expected count ($numParamAnnotations)"
            }
            for (i in 0 until numParamAnnotations) {
                for (annotation in parameterAnnotations[i]) {
                    // A null argument skips every one of its annotations, so no null ever enters
                    // the map through EventParam.
                    val arg = args[i] ?: continue
                    when (annotation) {
                        // 解析单个参数
                        is EventParam -> {
                            // A repeated key from a later parameter replaces the earlier value.
                            builder.eventMap[annotation.key] = arg
                        }
                        // 解析JSON类型
                        is EventParamExt -> {
                            require(arg is String) { "The parameter json must be ${String::class.java},cannot be ${arg.javaClass}" }
                            try {
                                val jsonObject = JSONObject(arg)
                                val iterator = jsonObject.keys()
                                while (iterator.hasNext()) {
                                    val key = iterator.next()
                                    // opt returns raw values, so nested objects stay JSONObject or
                                    // JSONArray, and a JSON null becomes JSONObject.NULL.
                                    builder.eventMap[key] = jsonObject.opt(key)
                                }
                            } catch (e: JSONException) {
                                // The constructor parses everything before any key is read, so a
                                // parse failure adds no keys and the remaining parameters are
                                // still processed.
                                e.printStackTrace()
                            }
                        }
                        // 解析Map类型
                        is EventParamMap -> {
                            // Only the Map type is checked, not the key type, and putAll replaces
                            // any keys that already exist.
                            builder.eventMap.putAll(arg as? Map<String, Any?> ?: throw IllegalArgumentException("${arg.javaClass} cannot be cast to ${Map::class.java}"))
                        }
                    }
                }
            }
        }

        // 构造Parameter
        return Parameter(
            builder.action,
            builder.eventMap,
            requireNotNull(builder.reporterClass) {
                "The parameter of 'reporterClass' cannot be null,It is recommended to use 'WBLiveReporter.setDefaultReport()' to set the default value."
            },
        )
    }
}
