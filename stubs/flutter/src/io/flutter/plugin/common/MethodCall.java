// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.plugin.common;

/**
 * A call of a method over a channel.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
