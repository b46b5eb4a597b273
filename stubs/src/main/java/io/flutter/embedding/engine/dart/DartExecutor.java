// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor. No Dart VM runs:
// native handlers are kept per channel, and a test plays the Dart side with sendFromDart (a message
// Dart would send) and setDartHandler (how Dart answers what native code sends).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler dart = dartHandlers.get(channel);
        if (dart != null) {
            // The Dart handler runs at once, on the calling thread, and its reply goes straight to
            // the callback. The engine's executor passes the message to the running Dart isolate
            // and delivers the reply later.
            dart.onMessage(message, callback == null ? reply -> { } : callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    /** The Dart side sends a message to the native handler of the channel; false when none is set. */
    public boolean sendFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) return false;
        if (message != null) message.rewind();
        handler.onMessage(message, reply == null ? r -> { } : reply);
        return true;
    }

    /** How the Dart side answers messages native code sends on the channel. */
    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) dartHandlers.remove(channel); else dartHandlers.put(channel, handler);
    }
}
