/*
 * Shows one tab and one page per live column, both read from the shared mColumns list. initView
 * wires the pager adapter, which builds each page through ARouter with the column id as live_id,
 * and the tab adapter, which labels tabs with column names. initViewModel observes the columns,
 * refills mColumns and notifies both adapters. loadInitData then asks for the columns, so until
 * they arrive both adapters report zero items.
 */
package com.belbevik.component_live.list;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.adapter.FragmentStateAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab: a tab per live column, each the column's list of lives.
 */
@Route(path = "/live/LiveFragment")
public class LiveFragment extends BaseFragment {
    @BindView(R2.id.live_columns_indicator)
    MagicIndicator mIndicator;
    @BindView(R2.id.live_columns_pager)
    ViewPager2 mPager;
    /**
     * It is final and changed only in place, so both adapters always read the same list.
     */
    private final List<ChannelData> mColumns = new ArrayList<>();
    private LiveListViewModel mViewModel;
    private CommonNavigator mNavigator;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live;
    }

    @Override
    protected void initView() {
        mPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The route resolves to LiveListFragment, which reads live_id into mColumnId;
                // position indexes mColumns, so the list must not shrink without notifying this
                // adapter.
                return (Fragment) ARouter.getInstance().build("/live/LiveListFragment")
                        .withString("live_id", mColumns.get(position).getId()).navigation();
            }

            @Override
            public int getItemCount() {
                return mColumns.size();
            }
        });
        mNavigator = new CommonNavigator(getContext());
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mColumns.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView title = new NavigationTitleView(context);
                title.setText(mColumns.get(index).getCatename());
                // index is captured per tab, so tapping the third tab calls setCurrentItem(2).
                title.setOnClickListener(v -> mPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        mIndicator.setNavigator(mNavigator);
        CustomVPHelper.bind(mIndicator, mPager);
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeVm(LiveListViewModel.class);
        mViewModel.mLiveColumns.observe(getViewLifecycleOwner(), columns -> {
            // A null list leaves mColumns empty, so both adapters then show nothing.
            mColumns.clear();
            if (columns != null) mColumns.addAll(columns);
            // Both adapters are notified because each reports mColumns.size() and neither notices
            // the change by itself.
            mPager.getAdapter().notifyDataSetChanged();
            mNavigator.notifyDataSetChanged();
        });
    }

    @Override
    protected void loadInitData() {
        // mViewModel must already be set by initViewModel, or this call throws.
        mViewModel.requestColumns();
    }
}
