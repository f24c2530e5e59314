// Stand-in for the Flutter embedding, written for this app's calls; not Flutter's code.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * An activity hosting a Flutter page. No Dart runs here: the engine only carries the method
 * channels of the native side.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Builds the Intent that opens a FlutterActivity on a new engine at a route. */
    public static class NewEngineIntentBuilder {
        private String initialRoute = "/";

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, FlutterActivity.class).putExtra("route", initialRoute);
        }
    }
}
