// Stands in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor, the engine's
// messenger. It keeps one handler per channel name (and the channel itself, strongly) and plays the
// Dart side: invokeFromDart hands a call to the channel's handler at once, on the calling thread;
// getCallsToDart lists the calls Android invoked on a channel. No codec: arguments are Java objects.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel> channels = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> callsToDart = new HashMap<>();

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel methodChannel,
                                               MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            channels.remove(channel);
            handlers.remove(channel);
        } else {
            channels.put(channel, methodChannel);
            handlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void send(String channel, MethodCall call) {
        // Nothing reaches a Dart side here: the call is only recorded for getCallsToDart and no
        // reply comes back, whereas the engine delivers the message to Dart.
        callsToDart.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
    }

    /** The Dart side calls method on channel; with no handler the result gets notImplemented. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    /** Every call Android invoked on channel, in order. */
    public synchronized List<MethodCall> getCallsToDart(String channel) {
        return new ArrayList<>(callsToDart.getOrDefault(channel, new ArrayList<>()));
    }
}
