package com.belbevik.core.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the fragment page adapters set on the app's {@link com.belbevik.core.view.ViewPager2}:
 * the androidx fragment state adapter, whose pages live in the host's child fragment manager.
 */
public abstract class FragmentStateAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    /**
     * Pages hosted by an activity, as in a screen's own pager.
     */
    public FragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Pages hosted by a fragment (its child fragment manager and lifecycle), as in a tab's pager.
     */
    public FragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
