/*
 * Shows a paged list of posts under a configurable title, with a header strip of topics above it
 * that can auto-scroll. initView reads the stored config JSON for the title, interaction flag and
 * roll switch, then builds the header and list and wires the buttons and pull gestures.
 * initViewModel observes three LiveData streams: posts go to the list, topics fill the shared
 * mLists, and totalData pushes mLists into the header. The page field is shared by the request
 * sites and the post observer, which uses it to choose between replacing and appending. onResume
 * either drops one stored post id or reloads the first page.
 */
package com.belbevik.componentothers.topic;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.view.marqueenrecycle.AutoPollRecyclerView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so the fragment can be created through the router by path.
 */
@Route(path = "/other/topic/TopicFragment")
public class TopicFragment extends BaseFragment implements AutoPollRecyclerView.AutoPollListener {
    @BindView(R2.id.image_left)
    ImageView imageLeft;
    @BindView(R2.id.text_title)
    TextView textTitle;
    @BindView(R2.id.image_right)
    ImageView imageRight;
    @BindView(R2.id.layout_title)
    RelativeLayout layoutTitle;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.common_empty_view)
    CommonEmptyView commonEmptyView;
    @BindView(R2.id.image_release)
    ImageView imageRelease;

    private LoadService loadService;

    /**
     * 当前页面使用ViewModel
     */
    private TopicViewModel fragVm;

    private TopicListAdapter adapter;

    /**
     * Page of the latest post request; every request site sets it before calling
     * requestExposeList, because the post observer reads it to decide whether to replace the list
     * or append to it.
     */
    private int page = 1;

    /**
     * Topics from the themes request, shared by the header strip, the auto-scroll and scroll-stop
     * callbacks, and the release button, which reads the entry at index 1.
     */
    private List<TopicThemeBean> mLists = new ArrayList<>();

    AutoPollRecyclerView firstTopicRecyclerview;

    private TopicHeaderAdapter firstTopicHeaderAdapter;

    /**
     * Set only from the config's roll value in initView; onResume starts the header's auto-scroll
     * only when it is true.
     */
    private boolean isRoll = false;                //是否开启轮播

    MMKV mmkv;

    /**
     * Comes from the config and falls back to the default topic title when it is missing or empty.
     */
    String title;

    /**
     * Comes from the config and falls back to "1" when it is missing or empty.
     */
    String showInteraction;

    private UserEntity userEntity;  //用户信息

    @Override
    protected int getContentViewId() {
        return R.layout.frag_topic;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so the release button sees the current login state.
        userEntity = BaseApp.getInstance().getUserEntity();
        // A non-empty "newsclue" value names one post id to drop from the list. The key is removed
        // first so this happens only once; otherwise the first page is requested again.
        String clueId = mmkv.decodeString("newsclue", "");
        if (ObjectUtils.isNotEmpty(clueId)) {
            mmkv.remove("newsclue");
            for (TopicListBean topics : adapter.getData()) {
                if (topics.getId().equals(clueId)) {
                    adapter.remove(topics);
                    break;
                }
            }
        } else {
            page = 1;
            fragVm.requestExposeList("", page);
        }

        // The strip is stopped again in onDestroy.
        if (firstTopicRecyclerview != null && isRoll) {
            firstTopicRecyclerview.start(this);
        }
    }

    @Override
    protected void initView() {
        Activity activity = getActivity();
        // Inside an activity whose class name contains MainAty the back arrow is hidden but keeps
        // its space, since INVISIBLE is used rather than GONE.
        if (activity.getLocalClassName().contains("MainAty")) {
            imageLeft.setVisibility(View.INVISIBLE);
        }
        mmkv = MMKV.defaultMMKV();
        //获取配置信息
        String configInfo = mmkv.decodeString("base_config_info");
        // Any failure while reading the config is only logged. The fallbacks and the saved keys
        // below are still applied.
        try {
            // When there is no newsclue object, get returns null and getAsJsonObject throws, so
            // the catch skips all three reads.
            JsonObject configJson = GsonUtils.fromJson(configInfo, JsonObject.class);
            JsonObject exposed = configJson.get("newsclue").getAsJsonObject();
            if (exposed != null && exposed.has("title")) {
                title = exposed.get("title").getAsString();
            }
            if (exposed != null && exposed.has("show_interaction")) {
                showInteraction = exposed.get("show_interaction").getAsString();
            }
            if (exposed != null && exposed.has("roll")) {
                // Only exactly 1 turns the roll on; any other number, such as 0 or 2, turns it
                // off.
                if (1 == exposed.get("roll").getAsInt()) {
                    isRoll = true;
                } else {
                    isRoll = false;
                }
            }

        } catch (Exception e) {
            Log.e("111",e.getMessage());
        }

        if (TextUtils.isEmpty(title)) {
            title = "话题";
        }
        if (TextUtils.isEmpty(showInteraction)) {
            showInteraction = "1";
        }
        // Written even when the defaults were used, so these keys always hold the final title and
        // interaction flag.
        mmkv.encode("newsclub_title", title);
        mmkv.encode("newsclub_interaction", showInteraction);

        // Wraps the refresh layout in a load-state host; the post observer switches it to the
        // success state on each result.
        loadService = LoadSir.getDefault().register(refreshLayout);
        ARouter.getInstance().inject(this);
        imageRight.setVisibility(View.GONE);

        textTitle.setText(title);

        View headViewer = LayoutInflater.from(getActivity()).inflate(R.layout.topicfragment_head_layout, null);
        //设置屏幕的六分之一高度
        int layoutHeigh = ScreenUtils.getScreenHeight() / 6;
        if(layoutHeigh<400){
            layoutHeigh = 400;
        }
        headViewer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeigh));
        firstTopicRecyclerview = headViewer.findViewById(R.id.first_topic_recyclerview);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.HORIZONTAL);
        // Items are not moved around to close gaps between the two rows.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        firstTopicRecyclerview.setLayoutManager(staggeredGridLayoutManager);

        firstTopicHeaderAdapter = new TopicHeaderAdapter(getActivity());

        firstTopicRecyclerview.setAdapter(firstTopicHeaderAdapter);

        firstTopicRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("111", newState + "");
                // 0 is RecyclerView's idle state, so each time a scroll stops the header gets
                // mLists added again, just as it does on a timer tick.
                if (newState == 0) {
                    //滚动停止时刷新
                    firstTopicHeaderAdapter.addTopicData(mLists);
                }
            }
        });

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, false);
        // The inflated header sits above the posts as part of the list adapter, so it scrolls away
        // with them.
        adapter.addHeaderView(headViewer);
        this.recyclerView.setAdapter(this.adapter);

        //返回
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });

        //发布点击事件
        imageRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (userEntity != null) {
                    //去发布
                    if (mLists != null && mLists.size() > 1) {
                        String jsonStr = GsonUtils.toJson(mLists.get(1));
                        AtyIntent.to("add_new_konck", jsonStr);
                        // Logs a page-view event whose source is the title currently shown.
                        PointBean pointBean = new PointBean();
                        pointBean.setModule_source(textTitle.getText().toString());
                        PointUtil.onEvent(PointConstant.TIPS_PAGE_VIEW, pointBean);
                    } else {
                        ToastUtils.showShort("暂无话题！");
                    }

                } else {
                    //去登录
                    PointUtil.toLogin(textTitle.getText().toString());
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more raises page before the request so the observer appends the result,
                // while refresh resets page to 1 so the observer replaces the list; both also
                // fetch the topics again.
                page = page + 1;
                fragVm.requestExposeThemes(true);
                fragVm.requestExposeList("", page);
                // The indicator is closed at once, without waiting for the requests to return.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                fragVm.requestExposeThemes(true);
                fragVm.requestExposeList("", page);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initViewModel() {
        this.fragVm = getFragmentScopeVm(TopicViewModel.class);

        this.fragVm.liveData.observe(this, new Observer<List<TopicListBean>>() {
            @Override
            public void onChanged(@Nullable List<TopicListBean> clubBean) {

                // The success state is shown and the empty view hidden before the result is
                // checked, so a non-empty result never leaves the notice visible.
                loadService.showSuccess();
                commonEmptyView.setVisibility(View.GONE);


                if (clubBean != null && clubBean.size() > 0) {
                    if (page == 1) {
                        adapter.setNewInstance(clubBean);
                    } else {
                        adapter.addData(clubBean);
                    }
                } else {
                    // An empty later page leaves the list as it is; only an empty first page shows
                    // the empty notice.
                    if (page == 1) {
                        commonEmptyView.setEmptyNotice("暂无相关内容");
                        commonEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The first posts request uses page 1, the field's starting value.
        fragVm.requestExposeList("", page);
        fragVm.mCommentData.observe(this, lists -> {
            // A null or empty topics result keeps the previous mLists.
            if (lists != null && lists.size() > 0) {
                mLists.clear();
                mLists.addAll(lists);
            }
        });
        fragVm.requestExposeThemes(true);

        // The emitted value is not used; each change only hands the current mLists to the header,
        // replacing the header's data.
        fragVm.totalData.observe(this, s -> {
            if (mLists != null && mLists.size() > 0) {
                firstTopicHeaderAdapter.setNewInstance(mLists);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the header strip's auto-scroll, which onResume may have started.
        firstTopicRecyclerview.stop();
    }



    @Override
    public void autoPollListener() {
        //定时器轮播公共的刷新List
        firstTopicHeaderAdapter.addTopicData(mLists);
    }
}
