// Stands in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger. Without a codec its
// two members carry MethodCalls: a channel's handler (null removes it) and a call sent to Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel methodChannel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
