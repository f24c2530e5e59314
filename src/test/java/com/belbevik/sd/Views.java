package com.belbevik.sd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows, for tests.
 */
public final class Views {

    private Views() {
    }

    /** Adds the texts of the view and of all views under it, in layout order, to out. */
    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The text of the state page (loading, empty, error) shown in the view's place; null while the view shows. */
    public static String stateOver(View view) {
        if (view.getVisibility() == View.VISIBLE) return null;
        ViewGroup holder = (ViewGroup) view.getParent();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i).getVisibility() == View.VISIBLE) texts(holder.getChildAt(i), out);
        }
        return String.join(" ", out);
    }
}
