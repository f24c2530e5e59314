/*
 * Builds a tabbed TV and radio screen. It reads a column list from the "base_config_info" JSON
 * cached in MMKV, falls back to two default columns, drops hidden ones, and hands the same list to
 * both the MagicIndicator navigator and the ViewPager2 adapter, so tab index and page index match.
 * While building, it records the positions of playable TV columns and "choose" columns.
 * onHiddenChanged uses those positions to find child pages by the tag "f" plus the position and
 * pause or resume them. Page selection posts a TV or radio type to the app-scoped TvRadioViewModel
 * and logs a tab event.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;
import com.belbevik.tv.fragment.CarefulChosenFragment;
import com.belbevik.tv.fragment.TVAndRadioTwoFragment;
import com.belbevik.tv.fragment.TvAndRadioFragment;
import com.belbevik.tv.fragment.TvSdtvNewChosenFragment;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/sd/component/main/tv")
public class TVFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Filled from the "showBack" argument by ARouter.inject in initView. When true, the back
     * button is shown and finishes the host activity.
     */
    @Autowired
    boolean showBack;

    /**
     * Page list for both the tabs and the pager. It is replaced wholesale by the parsed config or
     * by setData, then filtered to shown items, so its indices are the page positions.
     */
    List<FrgBean> mDataList = new ArrayList<>();
    /**
     * Positions of "choose" columns after filtering; onHiddenChanged treats the page at each one
     * as a CarefulChosenFragment.
     */
    List<Integer> chooseList = new ArrayList<>();
    /**
     * Positions of "tv", "tv_2.0" and "tv_3.0" columns after filtering. Radio columns are not
     * recorded, so they are not paused or resumed here.
     */
    List<Integer> tvList = new ArrayList<>();

    private TvRadioViewModel tvRadioViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv;
    }

    @Override
    protected void initView() {
        // Must run before showBack is read below; until then it keeps its default of false.
        ARouter.getInstance().inject(this);
        if(getActivity() != null){
            // Hides the host activity's own img_back view while this fragment is shown, so only
            // this fragment's ivBack can appear.
            ImageView img_menu = getActivity().findViewById(R.id.img_back);
            if(img_menu != null) img_menu.setVisibility(View.GONE);
        }

        if (showBack){
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(v -> {
                if (getActivity()!=null) getActivity().finish();
            });
        }
        // The default "" means nothing is cached, so parsing is skipped and mDataList stays the
        // empty list it was initialised with.
        String base_config = MMKV.defaultMMKV().getString("base_config_info", "");
        if(base_config.length() > 0){
            try {
                JSONObject baseConfigInfo = new JSONObject(base_config);
                // Expects the JSON shape {"mediaConfig":{"items":[...]}}. A missing key throws
                // JSONException, which is caught and leaves the previous empty list, so the
                // defaults below take over.
                mDataList =  GsonUtils.fromJson(baseConfigInfo.getJSONObject("mediaConfig").get("items").toString(), new TypeToken<List<FrgBean>>(){}.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //添加默认栏目
        if (mDataList == null || mDataList.size() == 0){
            // Reached when the config is absent, unparseable, parsed to null or has no items; the
            // screen then shows a TV tab and a radio tab.
            setData();
        }

        // Uses Iterator.remove because removing inside a for-each would throw
        // ConcurrentModificationException. Filtering runs before the positions are recorded, so
        // the recorded indices match pager positions. If every item is hidden, the list ends up
        // empty and the navigator count becomes 0.
        Iterator<FrgBean> iterator = mDataList.iterator();

        //判断是否是显示状态，不是则删除
        while (iterator.hasNext()){
            FrgBean frgBean = iterator.next();
            if (!frgBean.isShow()){
                iterator.remove();
            }
        }
        //给 可播放视频的 和 精选 进行 索引记录以便页面回调控制停止播放
        for (FrgBean bean: mDataList){
            if ("tv".equals(bean.getCate_type()) || "tv_2.0".equals(bean.getCate_type()) || "tv_3.0".equals(bean.getCate_type())){
                // For example, items [tv shown, news hidden, choose shown] filter to [tv, choose],
                // which gives tvList=[0] and chooseList=[1].
                tvList.add(mDataList.indexOf(bean));
            }else if ("choose".equals(bean.getCate_type())){
               chooseList.add(mDataList.indexOf(bean));
            }
        }
        // The adapter reads mDataList at call time. Both count and titles come from the same
        // filtered list that is given to the pager.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setText(mDataList.get(index).getTitle());
                // Tapping a title only moves the pager; the pager's page-change callback then
                // updates the indicator.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        indicator.setNavigator(commonNavigator);
        pagerAdapter = new FragmentPagerAdapter(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setItems(mDataList,"");
        // Forwards every pager event to the MagicIndicator by hand, since the indicator is never
        // bound to the ViewPager2 directly.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                // 给电视和广播进行控制
                if ("tv".equals(mDataList.get(position).getCate_type()) || "tv_2.0".equals(mDataList.get(position).getCate_type())){
                    // tvRadioViewModel must already be set by initViewModel, otherwise this
                    // throws. postValue delivers asynchronously on the main thread. "tv_3.0" is
                    // not matched here, and "choose" posts nothing, so the last posted type stays
                    // in effect for those pages.
                    tvRadioViewModel.typeLiveData.postValue(TVColumnType.TV);
                }else if ("radio".equals(mDataList.get(position).getCate_type()) || "radio_2.0".equals(mDataList.get(position).getCate_type())){
                    tvRadioViewModel.typeLiveData.postValue(TVColumnType.RADIO);
                }else if ("choose".equals(mDataList.get(position).getCate_type())){

                }
                // Records a tab-click event for each page selection, with the column title as the
                // button name and TV_HOME as the page.
                PointBean pBean = new PointBean();
                pBean.setButton_name(mDataList.get(position).getTitle());
                pBean.setPage_title(PointConstant.TV_HOME);
                PointUtil.onEvent(PointConstant.NEWS_TOP_TAB,pBean);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });

    }

    /**添加默认索引页面
     *
     */
    private void setData() {
        // Replaces the null or empty list with two shown columns. "tv" at position 0 is later
        // recorded in tvList; "radio" at position 1 is not recorded anywhere.
        mDataList =  new ArrayList<>();
        FrgBean tvbean = new FrgBean();
        tvbean.setTitle("电视");
        tvbean.setShow(true);
        tvbean.setCate_type("tv");
        FrgBean rabbean = new FrgBean();
        rabbean.setTitle("广播");
        rabbean.setShow(true);
        rabbean.setCate_type("radio");
        mDataList.add(tvbean);
        mDataList.add(rabbean);

    }

    @Override
    protected void initViewModel() {
        // Fetched app-scoped, so typeLiveData posts reach any observer holding the same app-scoped
        // instance.
        tvRadioViewModel = getAppScopeVm(TvRadioViewModel.class);
    }


    /*************************************************
     * 首页切换Fra的管理,重写隐藏方法
     **************************************************/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: "+ hidden);
        // Hidden pauses every recorded child and closes the floating window; shown resumes only
        // the children that are actually on screen.
        if (hidden) {
            //Fra隐藏的时候暂停
            FloatWindowView.newInstance(getActivity()).close();
            for (int index : tvList) {
                Log.i(TAG, "222onHiddenChanged:tvList== "+ index);
                // Returns null for pages that have not been created yet; instanceof is false for
                // null, so those positions are skipped.
                Fragment childFragment = getChildFragmentManager().findFragmentByTag("f" + index);
                if (childFragment instanceof TvAndRadioFragment) {
                    TvAndRadioFragment fragment = ((TvAndRadioFragment) childFragment);
                    if (fragment!=null){
                        // Calls the child's onPause method directly rather than moving it through
                        // the fragment manager's lifecycle.
                        fragment.onPause();
                    }
                }else if(childFragment instanceof TVAndRadioTwoFragment){
                    TVAndRadioTwoFragment fragment = ((TVAndRadioTwoFragment) childFragment);
                    if (fragment!=null){
                        fragment.onPause();
                    }
                }else if(childFragment instanceof TvSdtvNewChosenFragment){
                    TvSdtvNewChosenFragment fragment = ((TvSdtvNewChosenFragment) childFragment);
                    if (fragment!=null){
                        fragment.onPause();
                    }
                }
            }
            for (int index : chooseList) {
                Log.i(TAG, "222onHiddenChanged:chooseList== "+ index);
                // The cast requires the page at a "choose" position to be a CarefulChosenFragment
                // or null; any other type throws ClassCastException.
                CarefulChosenFragment fragment = (CarefulChosenFragment) getChildFragmentManager().findFragmentByTag("f" + index);
                if (fragment!=null){
                    fragment.onPause();
                }
            }
        } else {
            //Fra显示的时候恢复播放，仅在子页面未隐藏且可见时恢复
            for (int index : tvList) {
                Log.i(TAG, "onHiddenChanged:tvList== "+ index);
                Fragment childFragment = getChildFragmentManager().findFragmentByTag("f" + index);
                if (childFragment instanceof TvAndRadioFragment) {
                    TvAndRadioFragment fragment = ((TvAndRadioFragment) childFragment);
                    // Resumes only a child that is not hidden and is visible, so pages that are
                    // off screen or hidden stay paused.
                    if (fragment!=null && !fragment.isHidden() && fragment.isVisible()){
                        fragment.onResume();
                    }
                }else if(childFragment instanceof TVAndRadioTwoFragment){
                    TVAndRadioTwoFragment fragment = ((TVAndRadioTwoFragment) childFragment);
                    if (fragment!=null && !fragment.isHidden() && fragment.isVisible()){
                        fragment.onResume();
                    }
                }else if(childFragment instanceof TvSdtvNewChosenFragment){
                    TvSdtvNewChosenFragment fragment = ((TvSdtvNewChosenFragment) childFragment);
                    if (fragment!=null && !fragment.isHidden() && fragment.isVisible()){
                        fragment.onResume();
                    }
                }
            }
            for (int index : chooseList) {
                Log.i(TAG, "onHiddenChanged:chooseList== "+ index);
                CarefulChosenFragment fragment = (CarefulChosenFragment) getChildFragmentManager().findFragmentByTag("f" + index);
                if (fragment!=null && !fragment.isHidden() && fragment.isVisible()){
                    // Same visibility rule as the TV pages, so a chosen page that is not on screen
                    // is not resumed.
                    fragment.onResume();
                }
            }
        }
    }
}
