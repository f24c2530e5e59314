/*
 * Starts the app's launcher activity against the local server and walks the start screens a user
 * sees: splash, the agreement dialog if shown, the guide pager if present, then whatever activity
 * the launcher starts next. Between steps, idle keeps the main looper running while network
 * threads answer. Each step is drawn to a numbered PNG by show, which also prints the view tree.
 * When a screen class cannot be loaded or the launcher starts nothing within the wait, the test
 * prints why and ends without failing.
 */
package com.belbevik.sd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app the way a user does: the server replacement on the sample data, then the
 * manifest's launcher activity and the screens a user passes at start. Each screen is written as a
 * PNG to target/screenshots/ and its view tree is printed. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Relative to the working directory, so the PNGs land under the module's target folder.
     */
    private static final File SHOTS = new File("target/screenshots");
    /**
     * Counts screenshots within one run. It gives file names their order prefix, e.g.
     * 01-splash.png, then 02-agreement.png.
     */
    private int shot;

    @BeforeClass
    public static void startServer() {
        // Prints the server's base URL so requests in the output can be matched to it.
        System.out.println("server replacement at " + LocalServer.start());
    }

    @Test
    public void start() {
        // The same intent a home screen sends: MAIN plus LAUNCHER, limited to this package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity the package manager resolves. The class name is then
        // set on the intent the activity is started with.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // Stops quietly when the launcher's class is not compiled in; activityClass has already
        // said so.
        if (activityClass(launcher.activityInfo.name) == null) {
            return;
        }
        Activity splash = Robolectric.buildActivity(activityClass(launcher.activityInfo.name), launch).setup().get();
        show("splash", splash.getWindow().getDecorView());
        // Gives the splash four seconds for its timers and network answers before any dialog is
        // looked for.
        idle(Duration.ofSeconds(4));

        // Whatever dialog is shown last is taken as the agreement. It is tapped only while
        // showing, on a shown view whose text equals the accept label.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            show("agreement", agreement.getWindow().getDecorView());
            click(agreement.getWindow().getDecorView(), "同意");
            idle(Duration.ofSeconds(1));
        }
        show("after-agreement", splash.getWindow().getDecorView());

        // the guide at the first start: swipe to its last page and tap the enter button
        View guide = find(splash, "viewPager");
        // find returns null when the id name does not exist. The pager is used only if it is shown
        // and has an adapter.
        if (guide instanceof ViewPager2 && guide.isShown() && ((ViewPager2) guide).getAdapter() != null) {
            ViewPager2 pager = (ViewPager2) guide;
            // Jumps to the last page without smooth scrolling, where the enter button lives.
            pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
            idle(Duration.ofSeconds(1));
            show("guide", splash.getWindow().getDecorView());
            View enter = find(splash, "img_enter");
            if (enter != null && enter.isShown()) {
                enter.performClick();
                idle(Duration.ofSeconds(1));
            }
        }

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Polls for the activity the splash starts, at most ten more rounds of one second each,
        // since the splash moves on after its own delays.
        for (int step = 0; next == null && step < 10; step++) {
            idle(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("the launcher did not go on");
            return;
        }
        if (activityClass(next.getComponent().getClassName()) == null) {
            return;
        }
        // The started screen is built from the splash's own intent, so it gets the same extras.
        Activity main = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        idle(Duration.ofSeconds(2));
        show("main", main.getWindow().getDecorView());
    }

    /**
     * The screen's class, or null (said on the output) while it is not in the build yet.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not in the build yet (build/excluded-sources.txt)");
            return null;
        }
    }

    /**
     * Runs the main looper for the given time while the network threads answer.
     */
    private static void idle(Duration time) {
        // The loop is bounded by System.currentTimeMillis(). Each round advances the main looper
        // by 100 ms and sleeps 20 ms so other threads can deliver their results.
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static View find(Activity activity, String idName) {
        // getIdentifier returns 0 for an unknown id name, and find then returns null instead of
        // looking up id 0.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private static boolean click(View view, String text) {
        // Depth-first search for a shown TextView whose text equals the label exactly. It stops at
        // the first match, so only one view is clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void show(String name, View root) {
        SHOTS.mkdirs();
        // The counter is raised before formatting, so the first screenshot is 01, and the two
        // digits keep the files in order when sorted by name.
        File file = new File(SHOTS, String.format("%02d-%s.png", ++shot, name));
        // Bitmap.createBitmap rejects a width or height of 0, so a view that has not been laid out
        // still gets a 1 × 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("== " + file);
        // After the image, the view tree is printed from the same root.
        print(root, "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Generated ids have no resource entry. getResourceEntryName then throws, and the
                // line is printed without a name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Marks hidden views, so the printed tree tells apart what the screenshot can and
            // cannot show.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces of indent, so the printed lines show how views nest.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
