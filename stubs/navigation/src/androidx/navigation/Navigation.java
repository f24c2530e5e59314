// Stand-in for the Navigation component (androidx.navigation), written for this app's calls; not the library's code.
package androidx.navigation;

import android.view.View;
import android.view.ViewParent;

/**
 * Finds the controller of the navigation host a view lies in.
 */
public final class Navigation {
    private Navigation() {
    }

    /**
     * The controller of the nearest host above the view (the host keeps it as its view's tag).
     */
    public static NavController findNavController(View view) {
        View v = view;
        while (v != null) {
            if (v.getTag() instanceof NavController) return (NavController) v.getTag();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
