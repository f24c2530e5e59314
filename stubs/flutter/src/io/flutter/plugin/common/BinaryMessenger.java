// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.plugin.common;

/**
 * Carries channel messages between the native side and Dart.
 */
public interface BinaryMessenger {
    /** Sends a call to Dart on a channel. */
    void send(String channel, MethodCall call);

    /** The handler of calls that Dart makes on a channel (null removes it). */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
