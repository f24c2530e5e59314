package com.belbevik.componentsubscibe.rank;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the rank screens: one RankSubsNewsFragment per rank column, in the order of the list.
 */
public class RankSubsFragmentAdapter extends FragmentStateAdapter {

    private List<RankTitleNewBean> mDataList;

    public RankSubsFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public RankSubsFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Keeps the given list itself and refreshes the pages; null empties the pager.
     */
    public void setData(List<RankTitleNewBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new RankSubsNewsFragment(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
