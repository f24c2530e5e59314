// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.plugin.common;

/**
 * Carries channel messages between the native side and Dart.
 */
public interface BinaryMessenger {
}
