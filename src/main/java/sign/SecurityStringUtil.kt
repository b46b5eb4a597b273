/*
 * Recursively turns a value into a form ready for signing: null becomes "null", numbers and
 * booleans become strings, and JSON arrays and objects are copied element by element.
 */
package sign

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

object SecurityStringUtil {
    @JvmStatic
    fun toSignableValue(value: Any?): Any {
        return when(value) {
            null -> "null"
            is String -> value
            is Number, is Boolean -> value.toString()
            is JSONArray -> JSONArray().apply {
                value.forEach { add(toSignableValue(it)) }
            }
            is JSONObject -> JSONObject(true).apply {
                value.keys.sorted().forEach { key ->
                    put(key, toSignableValue(value[key]))
                }
            }
            else -> value.toString()
        }

    }

}
