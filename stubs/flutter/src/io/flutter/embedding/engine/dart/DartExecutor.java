// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The Dart side of an engine's channels; no Dart runs here.
 */
public class DartExecutor implements BinaryMessenger {
}
