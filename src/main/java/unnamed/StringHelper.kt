/*
 * Offers static helpers for small arithmetic, string concatenation, map building and logging.
 * Methods that take a StringBuilder append into the caller's builder, so its contents change. Most
 * of them then return the whole buffer as a string, not only the appended part.
 */
package unnamed

import android.taobao.windvane.util.TaoLog

object StringHelper {
    @JvmStatic
    fun combineInts(a: Int, b: Int, c: Int, d: Int): Int {
        var x = a
        x += b
        x -= c
        x -= d
        return x
    }

    @JvmStatic
    fun scaleAndOffset(value: Float, min: Float, scale: Float, offset: Float): Float {
        var result = value - min
        result *= scale
        result += offset
        return result
    }

    @JvmStatic
    fun createResult(callId: String, callbackId: String): android.taobao.windvane.jsbridge.WVResult {
        val result = android.taobao.windvane.jsbridge.WVResult()
        result.addData(callId, callbackId)
        return result
    }

    @JvmStatic
    fun replyError(callId: String, callbackId: String, context: android.taobao.windvane.jsbridge.WVCallBackContext) {
        val result = android.taobao.windvane.jsbridge.WVResult()
        result.addData(callId, callbackId)
        context.error(result)
    }

    @JvmStatic
    fun concat(origin: String, key: String) = origin + key

    @JvmStatic
    fun concat3(origin: String, key: String, extra: String) = origin + key + extra

    @JvmStatic
    fun logException(e: Exception, sb: StringBuilder, key: String) {
        sb.append(e.message)
        TaoLog.e(key, sb.toString())
    }

    @JvmStatic
    fun appendIntChar(sb: StringBuilder, num: Int, split: Char): String {
        sb.append(num)
        sb.append(split)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwo(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun joinStrings(a: String, b: String): String = a + b

    @JvmStatic
    fun appendString(sb: StringBuilder, origin: String, key: String): String {
        sb.append(origin)
        sb.append(key)
        return sb.toString()
    }

    @JvmStatic
    fun appendThree(sb: StringBuilder, a: String, b: String, c: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun appendInt(origin: String, num: Int): String = StringBuilder(origin).append(num).toString()

    @JvmStatic
    fun appendLong(origin: String, num: Long): String = StringBuilder(origin).append(num).toString()

    @JvmStatic
    fun substringRange(origin: String, from: Int, fromEnd: Int): String =
        origin.substring(fromEnd, origin.length - from)

    @JvmStatic
    fun appendAll(sb: StringBuilder, a: String, b: String, c: String, e: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(e)
    }

    @JvmStatic
    fun appendFour(sb: StringBuilder, a: String, b: String, c: String, e: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(e)
        return sb.toString()
    }

    @JvmStatic
    fun newBuilder(text: String): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun newBuilderTwo(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)
    @JvmStatic
    fun newBuilderThree(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)
    /**
     * Appends all five arguments in order.
     */
    @JvmStatic
    fun newBuilderFour(a: String, b: String, c: String, d: String, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun newBuilderWithInt(prefix: String, num: Int, suffix: String): StringBuilder =
        StringBuilder(prefix).append(num).append(suffix)

    @JvmStatic
    fun twoEntryMap(k1: String, v1: String, k2: String, v2: String): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map[k1] = v1
        map[k2] = v2
        return map
    }

    @JvmStatic
    fun singleEntryMap(k: String, v: String): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map[k] = v
        return map
    }

    @JvmStatic
    fun appendChar(sb: StringBuilder, key: Char, expression: String): String {
        sb.append(key)
        return sb.toString()
    }

    @JvmStatic
    fun concatWithBuilder(prefix: String, a: String, b: String): String {
        val sb = StringBuilder(prefix)
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun concatTwoWithBuilder(origin: String, key: String): String = StringBuilder(origin).append(key).toString()

    @JvmStatic
    fun concatFive(a: String, b: String, c: String, d: String, e: String): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    @JvmStatic
    fun logError(prefix: String, message: String, tag: String) {
        TaoLog.e(tag, StringBuilder(prefix).append(message).toString())
    }

    @JvmStatic
    fun logDebug(prefix: String, message: String, tag: String) {
        TaoLog.d(tag, StringBuilder(prefix).append(message).toString())
    }

    @JvmStatic
    fun applySum(delta: Int, amount: Int, callback: (Int) -> Unit) {
        callback(delta + amount)
    }
}
