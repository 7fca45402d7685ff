// Stand-in for Flutter's DartExecutor: no Dart VM runs; messages sent on it are routed in process
// to the handler registered for the channel name, and the handler's reply goes back to the sender.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** With no handler on the channel the sender gets a null reply, as Flutter gives. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            if (callback != null) callback.reply(null);
            return;
        }
        handler.onMessage(message, reply -> {
            if (callback != null) callback.reply(reply);
        });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /**
     * The plugin's handler on the channel: where Dart's messages go once a test, standing in for
     * Dart, has taken the channel to receive what the plugin sends on it (an event channel's events).
     */
    public BinaryMessageHandler handler(String channel) {
        return handlers.get(channel);
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }
}
