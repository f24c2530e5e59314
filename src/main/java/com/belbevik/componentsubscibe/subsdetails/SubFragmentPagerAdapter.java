/*
 * Each setItems call raises a generation counter that serves as the page id, so the pager sees a
 * new id, drops the old fragment and builds a fresh one with the new list.
 */
package com.belbevik.componentsubscibe.subsdetails;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * The article list of an account's detail page as a pager: one SubsMiddleFragment showing the
 * items, no page while there are none.
 */
public class SubFragmentPagerAdapter extends FragmentStateAdapter {

    private List<CommonNewsBean> items;
    private long itemsGeneration;

    public SubFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setItems(List<CommonNewsBean> items) {
        this.items = items;
        itemsGeneration++;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new SubsMiddleFragment(items);
    }

    @Override
    public int getItemCount() {
        // A null list gives no page; an empty list still gives one page.
        return items == null ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return itemsGeneration;
    }

    @Override
    public boolean containsItem(long itemId) {
        // After two setItems calls the id is 2, so a fragment kept under id 1 is no longer
        // contained and is removed.
        return items != null && itemId == itemsGeneration;
    }
}
