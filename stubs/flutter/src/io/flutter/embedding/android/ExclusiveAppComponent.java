// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.embedding.android;

/** A component that holds an engine for itself while attached. */
public interface ExclusiveAppComponent<T> {
    void detachFromFlutterEngine();

    T getAppComponent();
}
