// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * A Flutter engine; runs no Dart here. It carries the method channels of the native side, the
 * activity it is attached to and the app's lifecycle state it would tell Dart.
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

    /** The activity the engine's plug-ins see. */
    public static class ActivityControlSurface {
        private Object activity;

        public void attachToActivity(Object activity) {
            this.activity = activity;
        }

        public void detachFromActivity() {
            activity = null;
        }

        public boolean isAttached() {
            return activity != null;
        }
    }

    /** The app's lifecycle state as Dart would be told it. */
    public static class LifecycleChannel {
        private String state = "AppLifecycleState.resumed";

        public void appIsDetached() {
            state = "AppLifecycleState.detached";
        }

        public String getState() {
            return state;
        }
    }
}
