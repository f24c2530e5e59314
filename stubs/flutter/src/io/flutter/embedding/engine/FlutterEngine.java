// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * A Flutter engine; runs no Dart here. It carries the method channels of the native side; the
 * activity it is attached to and the app's lifecycle state reach no Dart.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final ActivityControlSurface activityControlSurface = new ActivityControlSurface();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return activityControlSurface;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    /** The activity the engine's plug-ins would see; there are none here. */
    public static class ActivityControlSurface {
        public void attachToActivity(Object activity) {
        }

        public void detachFromActivity() {
        }
    }

    /** The app's lifecycle state as Dart would be told it; no Dart runs here. */
    public static class LifecycleChannel {
        public void appIsDetached() {
        }
    }
}
