/*
 * Shows a tabbed ViewPager2 of PoliticsNetFragment pages with a MagicIndicator tab row and an
 * optional back button. initView reads the category id from the arguments and replaces the
 * constructor's tab list with the stored "politicsSet" config when that config decodes.
 * initViewModel then chooses the tabs, so it depends on initView having run first. With more than
 * one tab, or with no category id, the shown tabs come from that list. With at most one tab and a
 * category id, the category is fetched and its name becomes the only tab; if the fetch yields
 * null, the list is used instead. Every tab set ends in initIndicator, which builds the tab row
 * and the pager adapter from titles and tabsList.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.componentpolitics.askpolitics.fragment.PoliticsNetFragment;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.NavigationTitleViewBlack;
import com.belbevik.sd.R;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PoliticsFragment extends BaseFragment {

    /**
     * Tab labels; their count sets both the number of tab views and the number of pager pages.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * The tabs actually shown, read by position when pages are created.
     */
    private List<PoliticsSettingBean.TabBean> tabsList = new ArrayList<>();
    /**
     * Configured tabs, from the constructor or the stored config, which initTab filters by isShow.
     */
    private List<PoliticsSettingBean.TabBean> tab = new ArrayList<>();

    @BindView(6211)
    ImageView imageLeft;
    @BindView(6178)
    MagicIndicator magicIndicator;
    @BindView(6310)
    ViewPager2 viewPager2;

    private PoliticsNetViewModel netViewModel;

    String cateId;

    public PoliticsFragment(List<PoliticsSettingBean.TabBean> tab) {
        this.tab = tab;
    }

    public PoliticsFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_politics;
    }

    @Override
    protected void initViewModel() {
        netViewModel = getFragmentScopeVm(PoliticsNetViewModel.class);
        // A non-null category replaces whatever was shown with one "GovAskNew" tab named after it;
        // a null result falls back to the configured tabs.
        netViewModel.mCommentCatesData.observe(this, bean -> {
            if (bean != null) {
                PoliticsSettingBean.TabBean tabBean = new PoliticsSettingBean.TabBean(bean.getName(), true, "GovAskNew");
                tabsList.clear();
                titles.clear();
                tabsList.add(tabBean);
                titles.add(tabBean.getTitle());
                initIndicator();
            } else {
                initTab();
            }
        });

        // Example: two configured tabs are built directly even when a category id is present,
        // while one tab plus a category id triggers the request instead.
        if (tab != null && tab.size() > 1) {
            initTab();
        } else if (!TextUtils.isEmpty(cateId)) {
            netViewModel.requestPoliticsCateById(cateId);
        } else {
            initTab();
        }
    }


    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // Without an arguments bundle cateId stays null, and the category request is skipped.
        cateId = getArguments() == null ? null : getArguments().getString("/politics/frag/PoliticsNetFragment/CATEID");
        // 政务列表数据
        PoliticsSettingBean politicsConfig = GsonUtils.fromJson(MMKV.defaultMMKV()
                .decodeString("politicsSet"), PoliticsSettingBean.class);
        // The stored config, when it decodes, replaces any tab list given to the constructor.
        if (null != politicsConfig) {
            tab = politicsConfig.getTab();
        }
        String name = getActivity().getLocalClassName();
        // The back button is hidden when the host activity's local class name contains MainAty or
        // SpecialAty; anywhere else it finishes the activity.
        if (name.contains("MainAty") || name.contains("SpecialAty")) {
            imageLeft.setVisibility(View.GONE);
        }

        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                getActivity().finish();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the floating window; showing again re-runs onResume on the first page if
        // that page is visible.
        if (hidden) {
            FloatWindowView.newInstance(getActivity()).close();
        } else {
            // FragmentStateAdapter tags each page "f" plus its item id, so "f0" is the first page
            // under the default ids; the cast assumes that page is a PoliticsNetFragment.
            PoliticsNetFragment netFragment = (PoliticsNetFragment) getChildFragmentManager().findFragmentByTag("f0");
            if (null != netFragment && !netFragment.isHidden() && netFragment.isVisible()) {
                netFragment.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTab() {
        // A null or empty list leaves the indicator and the pager unset.
        if (tab != null && tab.size() > 0) {
            tabsList.clear();
            for (int i = 0; i < tab.size(); i++) {
                PoliticsSettingBean.TabBean tabBean = tab.get(i);
                // Only tabs marked to show are kept, and each kept tab's title is appended
                // alongside it.
                if (tabBean.isShow()) {
                    tabsList.add(tabBean);
                    titles.add(tabBean.getTitle());
                }
            }
            initIndicator();
        }
    }

    private void initIndicator() {
        // Each call builds a new navigator and adapter, which replace the previous ones on the
        // indicator and the pager.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (null == titles && titles.size() <= 0) {
                    return 0;
                }
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleViewBlack titleView = new NavigationTitleViewBlack(context);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(view -> viewPager2.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A single tab gets no underline indicator; two or more tabs get a
                // CommonPagerIndicator.
                if (titles.size() > 1) {
                    return new CommonPagerIndicator(context);
                }
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        PagerAdapter pagerAdapter = new PagerAdapter(this);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(pagerAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The pager drives the indicator by forwarding all three callbacks, and a
                // selection also logs an event with that tab's title.
                magicIndicator.onPageSelected(position);
                PointBean pointBean = new PointBean();
                pointBean.setButton_name(titles.get(position));
                pointBean.setPage_title(PointConstant.OSPS_HOME);
                PointUtil.onEvent(PointConstant.NEWS_TOP_TAB, pointBean);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page receives its tab as a Parcelable, the category id and a one-based
            // position, so position 0 is sent as 1.
            return (PoliticsNetFragment) ARouter
                    .getInstance()
                    .build("/politics/frag/PoliticsNetFragment")
                    .withParcelable("/politics/frag/PoliticsNetFragment/TAB",
                            (Parcelable) tabsList.get(position))
                    .withString("/politics/frag/PoliticsNetFragment/CATEID", cateId)
                    .withInt("/politics/frag/PoliticsNetFragment/POSITION", position + 1)
                    .navigation();
        }

        @Override
        public int getItemCount() {
            // The page count follows titles, not tabsList, so both lists must hold the same number
            // of entries for createFragment's lookup.
            if (null != titles && titles.size() > 0) {
                return titles.size();
            } else {
                return 0;
            }
        }
    }

}
