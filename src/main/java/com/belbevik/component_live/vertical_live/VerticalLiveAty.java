/*
 * Pages through portrait live rooms in a vertical ViewPager2, with one VerticalLiveFragment per
 * room id. The id from the intent becomes the first page at once. The activity's
 * VerticalLiveViewModel then returns the rooms related to it, and their ids are appended after it
 * with duplicates skipped.
 */
package com.belbevik.component_live.vertical_live;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.widgets.live.LiveListDetailBean;
import com.belbevik.core.util.AtyIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Portrait live rooms ("live_vertical_detail", the room's id as "param"): the room opened, then the
 * portrait rooms of the same source, one page each, swiped up and down.
 */
@Route(path = "/live/verticle/LiveAty")
public class VerticalLiveAty extends BaseAty {
    /**
     * Grows only at its end, which keeps existing pages in place as new ids arrive.
     */
    private final List<String> mLiveIds = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.live_aty_vertical;
    }

    @Override
    protected void init() {
        super.init();
        String liveId = getIntent().getStringExtra(AtyIntent.INTENT_PARAM);
        // Added before the adapter is set, so the opened room shows even if the related list never
        // comes back.
        mLiveIds.add(liveId);
        ViewPager2 pager = findViewById(R.id.live_vertical_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return VerticalLiveFragment.newInstance(mLiveIds.get(position));
            }

            @Override
            public int getItemCount() {
                return mLiveIds.size();
            }
        });
        VerticalLiveViewModel vm = getAtyScopeVm(VerticalLiveViewModel.class);
        vm.mVerticalLiveFromIDListData.observe(this, lives -> {
            // A null reply is ignored, leaving the pages as they are.
            if (lives == null) return;
            int before = mLiveIds.size();
            for (LiveListDetailBean live : lives) {
                // contains skips ids that are already present, the opened room included: with [7]
                // and a reply of [7, 9, 9, 12], the list becomes [7, 9, 12].
                if (!mLiveIds.contains(live.getId())) mLiveIds.add(live.getId());
            }
            // Only the new tail is announced. With before 1 and size 3, two items are inserted at
            // position 1 and the current page is left untouched; when nothing is new, the range
            // has length 0.
            pager.getAdapter().notifyItemRangeInserted(before, mLiveIds.size() - before);
        });
        vm.requestLiveVerticalListFromID(liveId);
    }
}
