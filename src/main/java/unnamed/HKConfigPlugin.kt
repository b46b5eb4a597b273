/*
 * Holds a Flutter binary messenger and shares one lazily created standard message codec across all
 * instances.
 */
package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

class HKConfigPlugin(binaryMessenger: BinaryMessenger) {
    val messenger = binaryMessenger
    companion object {
        val codecLazy = lazy { StandardMessageCodec() }
    }

}
