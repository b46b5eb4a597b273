package unnamed

import io.flutter.plugin.common.BinaryMessenger

class HKConfigPlugin(binaryMessenger: BinaryMessenger) {
    /**
     * The companion's codecLazy is shared by every instance.
     */
    val messenger = binaryMessenger
    companion object {
        val codecLazy = StringHelper.lazyService(0)
    }

}
