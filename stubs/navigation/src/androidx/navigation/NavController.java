// Stand-in for the Navigation component (androidx.navigation), written for this app's calls; not the library's code.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Moves between the fragment destinations of one graph (a res/navigation file: a navigation
 * element whose fragment children have an id and a class name and hold action elements with an id
 * and a destination). Each move replaces the host's fragment and goes on the back stack.
 */
public class NavController {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /** destination id -> fragment class name */
    private final Map<Integer, String> destinations = new HashMap<>();
    /** action id -> destination id */
    private final Map<Integer, Integer> actions = new HashMap<>();
    private int startDestination;

    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Reads the graph and, when show is true, shows its start destination with startArgs (a host
     * restored from saved state has its fragments back already).
     */
    public void setGraph(int graphResId, Bundle startArgs, boolean show) {
        try (XmlResourceParser parser = context.getResources().getXml(graphResId)) {
            read(parser);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the navigation graph", e);
        }
        if (show) show(startDestination, startArgs, false);
    }

    private void read(XmlResourceParser parser) throws Exception {
        for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlResourceParser.START_TAG) continue;
            int id = parser.getAttributeResourceValue(ANDROID, "id", 0);
            switch (parser.getName()) {
                case "navigation":
                    startDestination = reference(parser, "startDestination");
                    break;
                case "fragment":
                    destinations.put(id, parser.getAttributeValue(ANDROID, "name"));
                    break;
                case "action":
                    actions.put(id, reference(parser, "destination"));
                    break;
            }
        }
    }

    private static int reference(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) return parser.getAttributeResourceValue(i, 0);
        }
        return 0;
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    /**
     * resId is an action of the graph or a destination's own id.
     */
    public void navigate(int resId, Bundle args) {
        Integer target = actions.containsKey(resId) ? actions.get(resId) : destinations.containsKey(resId) ? resId : null;
        if (target == null) {
            throw new IllegalArgumentException("navigation destination " + resId + " is unknown to this NavController");
        }
        show(target, args, true);
    }

    private void show(int destination, Bundle args, boolean addToBackStack) {
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClass().getClassLoader(), destinations.get(destination));
        fragment.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commit();
    }
}
