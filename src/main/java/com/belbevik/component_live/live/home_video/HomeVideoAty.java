/*
 * Shows the vertical videos as full-screen pages in a ViewPager2 whose adapter reads mVideos,
 * building a HomeVideoListFragment from one HomeVideoDetail for each page. init asks the
 * activity's HomeVideoListViewModel for the list that belongs to the id in the intent. Each list
 * posted back replaces mVideos and redraws every page.
 */
package com.belbevik.component_live.live.home_video;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical videos ("video_slider", a video's id as "param"): that video, then the others of its
 * column, one page each, swiped up and down.
 */
@Route(path = "/live/home/video/LiveAty")
public class HomeVideoAty extends BaseAty {
    /**
     * Backs the adapter and starts empty, so the pager shows no pages until the first list
     * arrives.
     */
    private final List<HomeVideoDetail> mVideos = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.live_aty_home_video;
    }

    @Override
    protected void init() {
        super.init();
        ViewPager2 pager = findViewById(R.id.home_video_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return HomeVideoListFragment.newInstance(mVideos.get(position));
            }

            @Override
            public int getItemCount() {
                return mVideos.size();
            }
        });
        HomeVideoListViewModel vm = getAtyScopeVm(HomeVideoListViewModel.class);
        // The list is swapped in place and then the whole adapter is told to refresh, so a later
        // list fully replaces the pages instead of adding to them.
        vm.mHomeVideoListData.observe(this, videos -> {
            mVideos.clear();
            mVideos.addAll(videos);
            pager.getAdapter().notifyDataSetChanged();
        });
        // The observer is attached before the request starts, so the answer has somewhere to go.
        vm.requestList(getIntent().getStringExtra(AtyIntent.INTENT_PARAM));
    }
}
