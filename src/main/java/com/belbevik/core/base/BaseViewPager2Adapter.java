package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; page i shows the i-th fragment added.
 */
public class BaseViewPager2Adapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public BaseViewPager2Adapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /**
     * Adds a page after the current last one.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Replaces all pages by the given fragments, in order.
     */
    public void setFragments(List<Fragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position)) & 0xFFFFFFFFL;
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment f : fragments) {
            if ((System.identityHashCode(f) & 0xFFFFFFFFL) == itemId) {
                return true;
            }
        }
        return false;
    }
}
