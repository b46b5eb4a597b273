/*
 * Extends Flutter's standard codec so that RequestOption can cross the channel. It is written as
 * type byte 128 followed by a six-element list, and read back from that list with the enum fields
 * mapped from their raw ints. All other values go through the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal class HKTNetworkPluginCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type.toInt()) {
            -128 -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    RequestOption(
                        it[0] as Map<Any?, Any?>?,
                        it[1] as Map<Any?, Any?>?,
                        it[2] as Boolean?,
                        (it[3] as Int?)?.let { intValue ->
                            MethodType.values().firstOrNull { it.raw == intValue }
                        },
                        (it[4] as Int?)?.let { intValue ->
                            ResponseDataType.values().firstOrNull { it.raw == intValue }
                        },
                        (it[5] as Int?)?.let { intValue ->
                            RequestBodyType.values().firstOrNull { it.raw == intValue }
                        },
                    )
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is RequestOption -> {
                stream.write(128)
                writeValue(stream, value.run {
                    // The list order must match the reader's indices 0 to 5.
                    listOf<Any?>(
                        parameters,
                        extHeaders,
                        enableLogin,
                        methodType?.raw,
                        responseDataType?.raw,
                        requestBodyType?.raw,
                    )
                })
            }
            else -> super.writeValue(stream, value)
        }
    }
    companion object {
        val instance: HKTNetworkPluginCodec = HKTNetworkPluginCodec()
    }
}
