/*
 * Declares the Dart-to-native fetchRequest call over a Flutter basic message channel that uses the
 * custom codec. setUp registers the handler on that channel. Each incoming message is a list of
 * url path and RequestOption, which is passed to the handler. The handler's completion replies
 * once, with either the result value or a one-element list holding the error message.
 */
package unnamed

import com.garsavan.plugin.request.HttpNetWorkPluginHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface HKTNetworkChannel {
    fun fetchRequest(
        urlPath: String,
        option: RequestOption,
        completion: (kotlin.Result<Any?>) -> Unit,
    )

    companion object {
        internal val codecLazy = lazy { HKTNetworkPluginCodec.instance }
        /** Sets up an instance of `HKTNetworkPlugin` to handle messages through the `binaryMessenger`. */
        fun setUp(binaryMessenger: BinaryMessenger, handler: HttpNetWorkPluginHandler?) {
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.plugins.HKTNetworkPlugin.fetchRequest",
                    codecLazy.value as MessageCodec<Any?>
                )
                // Passing a null handler clears any handler already registered under this channel
                // name.
                if (handler != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val urlPathArg = args[0] as String
                        val optionArg = args[1] as RequestOption
                        var wrapped: Any?
                        try {
                            // The reply is sent from inside completion, so the handler may answer
                            // later on whatever thread or schedule it uses.
                            handler.fetchRequest(urlPathArg, optionArg) { result: kotlin.Result<Any?> ->
                                val error = result.exceptionOrNull()
                                if (error != null) {
                                    // A failure with no message falls back to toString(), so an
                                    // exception without text still yields its class name.
                                    wrapped = listOf<Any?>(
                                        error.message ?: error.toString(),
                                    )
                                } else {
                                    wrapped = result.getOrNull()
                                }
                                reply.reply(wrapped)
                            }
                        } catch (exception: Error) {
                            wrapped = listOf<Any?>(
                                exception.message ?: exception.toString(),
                            )
                            reply.reply(wrapped)
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
