/*
 * Shows one channel's news feed as a paged list, with pull-to-refresh and load-more. For "menu"
 * channels it adds a row of sub-tabs, and live, url and video sub-tabs show a routed child
 * fragment in place of the list. Requests start in initHeadList and go through loadNetData to
 * TopViewModel.request. Results come back through the liveData observer, are filtered by
 * removeDuplicateData and are drawn by loadCacheData, which falls back to a local cache when page
 * one fails or is empty. The fields page, lastTime and mDataIds hold the paging state; refresh and
 * sub-tab selection reset all three. onResume and onPause also post playback state and show or
 * close floating windows.
 */
package com.belbevik.sd.component.main.top;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.Extend;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.channeldao.TopCacheDao;
import com.belbevik.core.channeldao.TopCacheData;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.news.TimelineNewsBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.PlayerUT;
import com.belbevik.core.view.CenterLayoutManager;
import com.belbevik.core.view.CustomAdapterLoadFooter;
import com.belbevik.core.view.FloatWindowBigView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.core.vm.RefreshViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.component.city.CityModel;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TopFragment extends BaseFragment implements OnRefreshListener {

    private static final String TAG = "TopFragment";
    @BindView(6482)
    SmartRefreshLayout refreshLayout;
    @BindView(6480)
    RecyclerView recyclerView;
    @BindView(6127)
    LinearLayout parentLayout;
    @BindView(6980)
    RecyclerViewAtViewPager2 headList;
    @BindView(6979)
    FrameLayout frameLayout;
    @BindView(5459)
    GradientView layoutGradient;
    /**
     * Fixed to "city" and compared with channel.getType() to decide on the weather row and on
     * province changes. Locals also named type in initView, initHeadList and loadNetData hide this
     * field.
     */
    String type = "city";
    /**
     * One-based. Load-more increments it before requesting, and loadCacheData rolls it back when a
     * later page fails.
     */
    int page = 1;
    /**
     * Set in onResume from the parent fragment. When false, loadCache returns null, so the cache
     * fallback only applies inside NewsFragment; it is also passed on with every request.
     */
    boolean formNewsFrag = false;
    private RefreshViewModel refreshViewModel;
    private CommonNewsAdapter commonNewsAdapter;
    /**
     * Set only by the one-argument constructor; initView, the observers and selectPoint
     * dereference it.
     */
    ChannelData channel;
    private LoadService loadService;
    /**
     * Ids already shown since the last pull-to-refresh. They are cleared in onRefresh and when a
     * sub-tab is selected.
     */
    private List<String> mDataIds = new ArrayList<>();
    /**
     * The selected sub-tab of a menu channel. initHeadList sets it before the first loadNetData on
     * that path, and loadNetData and selectPoint both read it.
     */
    private ChildrenDate mChildren;
    private ListHeadAdapter listHeadAdapter;
    /**
     * The child fragment currently shown in frameLayout; showFragment hides it before showing
     * another.
     */
    private Fragment lastMenuFragment;
    private TopCacheDao topCacheDao;
    /**
     * Cursor passed with each request. Zero means start from the top; on timeline channels it
     * becomes the publish time of the last loaded item.
     */
    private long lastTime;
    private TopViewModel topViewModel;

    public TopFragment(ChannelData channel) {
        this.channel = channel;
    }

    public TopFragment() {

    }

    @Override
    protected void initView() {
        // The refresh model is shared across the activity's tabs, and the video model across the
        // whole app.
        refreshViewModel = getAtyScopeVm(RefreshViewModel.class);
        topViewModel = getFragmentScopeVm(TopViewModel.class);
        videoModel = getAppScopeVm(VideoModel.class);

        // The channel's extend config sets the header height in dp. "image" loads a URL into it,
        // "color" fills it with one color, and "gradient" blends color to endColor, with stops at
        // extend.getLocation() and 1.
        if (channel.getConfigure() != null) {
            Extend extend = channel.getConfigure().getExtend();
            if (extend != null) {
                String type = extend.getType();
                LayoutParams layoutParams = (LayoutParams) layoutGradient.getLayoutParams();
                layoutParams.height = ConvertUtils.dp2px(extend.getHeight());
                layoutGradient.setLayoutParams(layoutParams);
                layoutGradient.setVisibility(View.VISIBLE);
                if ("image".equals(type)) {
                    Glide.with(getActivity()).load(extend.getUrl()).into(layoutGradient);
                } else if ("color".equals(type)) {
                    layoutGradient.setBackgroundColor(ColorUtil.getColorArgb(extend.getColor()));
                } else if ("gradient".equals(type)) {
                    layoutGradient.setColor(ColorUtil.getColorArgb(extend.getColor()), ColorUtil.getColorArgb(extend.getEndColor()), new float[]{extend.getLocation(), 1});
                }
            }
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonNewsAdapter = new CommonNewsAdapter();
        // Load-more raises page first. If the channel is "timeline" and the last item's type code
        // is 1100, that item is cast to TimelineNewsBean and its publish time becomes the cursor.
        commonNewsAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            List<CommonNewsBean> data = commonNewsAdapter.getData();
            CommonNewsBean commonNewsBean = data.get(data.size() - 1);
            if ("timeline".equals(channel.getType()) && commonNewsBean.getCommonNewsItemType() == 1100) {
                lastTime = ((TimelineNewsBean) commonNewsBean).getPublish_at_time();
            }
            loadNetData();
        });
        // Load-more stays off here; loadCacheData turns it on after the first non-empty batch.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(commonNewsAdapter);
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        commonNewsAdapter.getLoadMoreModule().setLoadMoreView(new CustomAdapterLoadFooter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        PlayerUT.smoothScrollForRecycle(recyclerView, this);
        // LoadSir wraps refreshLayout, so the error and empty callbacks replace the list area
        // until showSuccess.
        loadService = LoadSir.getDefault().register(refreshLayout);
    }

    @Override
    protected void loadInitData() {
        super.loadInitData();
        initHeadList();
    }

    private void initHeadList() {
        ChannelData channelData = channel;
        String type = null;
        if (channelData != null) {
            type = channelData.getType();
        }
        // Every head-list setup starts from page one.
        page = 1;
        if ("menu".equals(type)) {
            List<ChildrenDate> children = channel.getChildren();
            if (children != null && children.size() > 0) {
                headList.setVisibility(View.VISIBLE);
                listHeadAdapter = new ListHeadAdapter(getActivity(), children);
                CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                headList.setAdapter(listHeadAdapter);
                // Up to four sub-tabs share the width as a grid with one column each, e.g. three
                // children give three columns. More than four scroll horizontally in a centering
                // layout. Height and margins are raw pixels.
                if (children.size() <= 4) {
                    headList.setLayoutManager(new GridLayoutManager(getContext(), children.size()));
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 120);
                    layoutParams.setMargins(30, 16, 30, 0);
                    headList.setLayoutParams(layoutParams);
                } else {
                    headList.setLayoutManager(centerLayoutManager);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 120);
                    layoutParams.setMargins(30, 16, 0, 0);
                    headList.setLayoutParams(layoutParams);
                }

                listHeadAdapter.setOnItemClickLitener(new ListHeadAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Selecting a sub-tab resets page, cursor and seen ids, so the new tab
                        // loads from its first page without filtering against the old tab's items.
                        mChildren = children.get(position);
                        listHeadAdapter.setThisPosition(position);
                        page = 1;
                        lastTime = 0;
                        mDataIds.clear();
                        loadNetData();
                        // Centering scroll is needed only in the scrolling layout; the grid
                        // already shows every tab.
                        if (children.size() > 4) {
                            headList.smoothScrollToPosition(position);
                            centerLayoutManager.smoothScrollToPosition(headList, new RecyclerView.State(), position);
                        }
                        selectPoint();

                    }
                });
                // Starts on the first sub-tab, sending its analytics event before the first load.
                page = 1;
                lastTime = 0;
                mChildren = children.get(0);
                listHeadAdapter.setThisPosition(0);
                selectPoint();
                loadNetData();
            }
        } else {
            // Non-menu channels hide the sub-tab row. With a null channel, loadNetData does
            // nothing.
            headList.setVisibility(View.GONE);
            loadNetData();
        }
    }

    /**
     * Needs mChildren to be set, so it is called only on the menu path after a sub-tab is chosen.
     */
    private void selectPoint() {
        //埋点
        PointBean pointBean = new PointBean();
        pointBean.setButton_name(channel.getCatename());//一级菜单名称
        pointBean.setSub_button_name(mChildren.getCatename());//二级菜单名称
        pointBean.setPage_title(PointConstant.HOME);
        PointUtil.onEvent(PointConstant.NEWS_TOP_TAB, pointBean);
    }


    /**
     * Swaps the list for a routed fragment. The sub-tab id doubles as the fragment tag, so
     * returning to an id shows the instance already added and drops the newly built one. If type
     * matches no route, fragment stays null and nothing is shown in the frame.
     */
    private void showFragment(String type, String param) {
        refreshLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        Fragment fragment = null;
        if ("url".equals(type)) {
            fragment = (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", param).navigation();
        } else if ("live".equals(type)) {
            fragment = (Fragment) ARouter.getInstance().build("/live/LiveListFragment").withString("live_id", param).navigation();
        } else if ("video".equals(type)) {
            fragment = (Fragment) ARouter.getInstance().build("/short/video").withString("param", param).navigation();
        } else if ("video".equals(type)) {
            fragment = (Fragment) ARouter.getInstance().build("/short/video").withString("param", param).navigation();
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        // On the first swap, every existing child fragment is hidden. After that, only the one
        // shown last is hidden.
        if (lastMenuFragment != null) {
            ft.hide(lastMenuFragment);
        } else {
            if (ObjectUtils.isNotEmpty(childFragmentManager.getFragments())) {
                List<Fragment> fragments = childFragmentManager.getFragments();
                for (Fragment fragment1 : fragments) {
                    ft.hide(fragment1);
                }
            }
        }
        if (fragment != null) {
            Fragment fragment1 = childFragmentManager.findFragmentByTag(param);
            Log.i(TAG, "wwwwww.showFragment: ==========" + fragment1);
            if (fragment1 == null) {
                ft.add(R.id.top_framelayout, fragment, param);
                ft.show(fragment).commit();
                lastMenuFragment = fragment;
            } else {
                ft.show(fragment1).commit();
                lastMenuFragment = fragment1;
            }
        }
    }

    VideoModel videoModel;

    @Override
    public void onResume() {
        // Posts 0 to the banner and video state here; onPause posts 1.
        videoModel.dataBannerChange(0);
        videoModel.changeVideoStateData.postValue(0);
        stateChangeData.postValue(0);
        super.onResume();
        // formNewsFrag is true only when the parent is a NewsFragment.
        if (getParentFragment() == null) formNewsFrag = false;
        else if (getParentFragment() != null && getParentFragment() instanceof NewsFragment)
            formNewsFrag = true;
        // The small floating window shows for this channel id only while the NewsFragment parent
        // is visible. The big one shows once, because its first flag is cleared right after.
        if (getParentFragment() != null && formNewsFrag && !getParentFragment().isHidden()) {
            String p = channel.getId();
            FloatWindowView.newInstance(getActivity()).showCus("home", p);
            if (FloatWindowBigView.newInstance(getActivity()).isFirst()) {
                FloatWindowBigView.newInstance(getActivity()).showCus("root");
            }
            FloatWindowBigView.newInstance(getActivity()).setFirst(false);

        }


    }

    @Override
    public void onPause() {
        videoModel.dataBannerChange(1);
        stateChangeData.postValue(1);
        videoModel.dataVideoChange(1);
        super.onPause();
        // Closes the small floating window that onResume may have shown.
        FloatWindowView.newInstance(getActivity()).close();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("-----------", "onHiddenChanged: -----------" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_top;
    }

    @Override
    protected void initViewModel() {
        // Called with null before any response. On page one this shows cached rows if there are
        // any; otherwise it shows the error callback.
        loadCacheData(null);
        refreshViewModel.refreshData.observe(TopFragment.this, s -> {
            // A refresh request applies only to the tab whose param matches. autoRefresh then
            // calls onRefresh.
            if (s.equals(channel.getParam())) {
                Log.e("qwhhh", "触发刷新");
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        });

        topViewModel.liveData.observe(this, dataList -> {
            // null (failed request) stays null, so loadCacheData can tell a failure from no rows.
            dataList = dataList == null ? null : removeDuplicateData(dataList);
            loadCacheData(dataList);

        });


        CityModel cityModel = getAppScopeVm(CityModel.class);
        // Only city channels react. A province with the same id is ignored; otherwise the channel
        // takes its id and name and refreshes.
        cityModel.provinceBeanData.observe(this, provinceBean -> {
            if (type.equals(channel.getType())) {
                if (channel.getParam().equals(provinceBean.getId())) {
                    return;
                }
                channel.setParam(provinceBean.getId());
                channel.setId(provinceBean.getId());
                channel.setCatename(provinceBean.getCatename());
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Null means the request failed, and an empty list means it returned no rows. On page one,
     * when there is nothing, cached rows are used. With no cache either, a failure shows the error
     * view, a city channel shows only the weather row, and other channels show the empty view. On
     * later pages, an empty list ends load-more, and a failure marks it failed and rolls page
     * back. For example, page 3 failing returns page to 2, and the next load-more asks for 3
     * again.
     */
    private void loadCacheData(List<CommonNewsBean> dataList) {
        if ((dataList == null || dataList.size() == 0) && page == 1) {
            List<CommonNewsBean> cacheCommonNewsList = loadCache();
            if (cacheCommonNewsList == null || cacheCommonNewsList.size() == 0) {
                if (dataList == null)//请求失败
                {
                    loadService.showCallback(ErrorCallback.class);
                } else//请求结果为空
                {
                    if (type.equals(channel.getType())) {
                        CommonNewsBean bean = new CommonNewsBean();
                        bean.setType("city_weather");
                        bean.setParam(channel.getCatename());
                        dataList.add(0, bean);
                        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        commonNewsAdapter.getLoadMoreModule().setAutoLoadMore(false);
                        loadService.showSuccess();
                        commonNewsAdapter.setNewInstance(dataList);
                    } else {
                        loadService.showCallback(EmptyCallback.class);
                        commonNewsAdapter.getData().clear();
                        commonNewsAdapter.notifyDataSetChanged();
                    }
                }
                return;
            } else {
                loadService.showSuccess();
                dataList = cacheCommonNewsList;
            }
        }
        if (page == 1) {
            // Page one replaces the list, so earlier rows are cleared before adding.
            commonNewsAdapter.getData().clear();
            //是第一页（下拉刷新）时，在该地区信息流首位添加天气数据
            if (type.equals(channel.getType())) {
                CommonNewsBean bean = new CommonNewsBean();
                bean.setType("city_weather");
                bean.setParam(channel.getCatename());
                // This insert works because removeDuplicateData and loadCache both return a new
                // ArrayList.
                dataList.add(0, bean);
            }
        }
        if (dataList != null && dataList.size() > 0) {
            if (channel.getConfigure() != null) {
                // Only the first item carries the channel's extend config.
                dataList.get(0).setExtend(channel.getConfigure().getExtend());
            }
            commonNewsAdapter.getLoadMoreModule().loadMoreComplete();
            commonNewsAdapter.addData(dataList);
            commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            commonNewsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        } else if (dataList != null)//请求结果为空
        {
            commonNewsAdapter.getLoadMoreModule().loadMoreEnd();

        } else//加载更多失败
        {
            commonNewsAdapter.getLoadMoreModule().loadMoreFail();
            if (page > 1) page--;

        }
        loadService.showSuccess();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        lastTime = 0;
        mDataIds.clear();
        loadNetData();
        // The spinner stops at once; the new rows arrive later through the liveData observer.
        refreshLayout.finishRefresh();
    }

    private List<CommonNewsBean> loadCache() {
        // Returns null rather than an empty list here, which loadCacheData treats the same way: as
        // no cache.
        if (!formNewsFrag) return null;
        ArrayList<CommonNewsBean> commonNewsList = new ArrayList<>();
        topCacheDao = TopDatabase.getInstance().topCacheDao();
        // Cached rows are keyed by the channel param, and the stored body is parsed into
        // commonNewsList.
        TopCacheData topCacheData = topCacheDao.findTopCacheDataByParam(channel.getParam());
        if (topCacheData != null) {
            AnalyUtils.analysisList(topCacheData.getBody(), commonNewsList);
        }
        return commonNewsList;
    }

    private void loadNetData() {
        if (channel != null) {
            // The list is shown first; showFragment hides it again for embedded sub-tabs.
            refreshLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            String type = channel.getType();
            if ("menu".equals(type)) {
                // Menu channels use the selected sub-tab. Live, url and video open a child
                // fragment keyed by its id; any other type requests the feed with that id.
                String type1 = mChildren.getType();
                switch (type1) {
                    case "live":
                    case "url":
                    case "video":
                        showFragment(mChildren.getType(), mChildren.getId());
                        break;
                    default:
                        topViewModel.request(page, type1, mChildren.getId(), formNewsFrag, lastTime);

                }
            } else {
                // Other channels request with their own type and param.
                topViewModel.request(page, type, channel.getParam(), formNewsFrag, lastTime);
            }
        }
    }

    /**
     * Keeps the order of the batch. It drops an item whose non-empty id is already in mDataIds,
     * from earlier pages or earlier in the same batch, and keeps every item with an empty id. For
     * example, ids [a, b, a, ""] with mDataIds {b} give [a, ""], and mDataIds becomes {b, a}.
     */
    private List<CommonNewsBean> removeDuplicateData(List<CommonNewsBean> dataList) {
        List<CommonNewsBean> list = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String id = dataList.get(i).getId();
                if (!TextUtils.isEmpty(id)) {
                    if (!mDataIds.contains(id)) {
                        mDataIds.add(id);
                        list.add(dataList.get(i));
                    }
                } else list.add(dataList.get(i));
            }
        }
        return list;

    }
}
