/*
 * Shows live channels as swipeable pages, with a horizontal channel strip kept in step with the
 * pager, a programme schedule panel and a bottom list of videos or news. Data moves in a chain.
 * initViewModel requests the channel list for the mode, and that reply fills the strip and pager.
 * Each settled page then asks for its channel by id, and that reply requests the bottom list and
 * the schedule. The schedule reply requests adverts, and the advert reply finally starts the
 * stream on the player of the settled page. The callbacks share mChannelEntity, lastPlayerView and
 * page, so each step reads what the step before it stored. fragmentMode "sdtv" picks the
 * provincial requests and any other value picks the city requests.
 */
package com.belbevik.tv.fragment;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.advert.AdvertUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CenterLayoutManager;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.tv.HistoryProgramEntity;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.tv.adapter.ProgramAdapterTwo;
import com.belbevik.tv.adapter.SdtvBannerAdapter;
import com.belbevik.tv.adapter.SdtvBottomListAdapter;
import com.belbevik.tv.adapter.SdtvChannelListAdapter;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.entity.VideoEntity;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TvSdtvNewChosenFragment extends BaseFragment {
    /**
     * Copy of the latest channel list; the settled pager position indexes into it to pick
     * mChannelEntity, so it must hold the same order as the pager adapter's data.
     */
    private List<ChannelEntity> mBannerLists = new ArrayList<>();
    private AdvertViewModel advertViewModel;
    /**
     * Channel currently shown; set when a swipe settles and replaced by the fuller by-id reply;
     * the schedule, advert, refresh and tracking code all read it, so they need a channel to have
     * been set first.
     */
    private ChannelEntity mChannelEntity;
    private final static String MENU_DATE = "date";
    private final static String MENU_CHANNEL = "channel";
    /**
     * Panel the menu button currently shows: MENU_CHANNEL means the channel strip is visible,
     * MENU_DATE means the schedule is visible.
     */
    private String MENU = MENU_CHANNEL;
    @BindView(R2.id.banner)
    ViewPager2 banner;
    @BindView(R2.id.channel_list_recycler)
    RecyclerView channelListRecycler;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.channel_bottom_list_recycler)
    RecyclerView channelBottomListRecycler;
    @BindView(R2.id.channel_layout)
    LinearLayout channelLayout;
    @BindView(R2.id.date_bottom_recyclerview)
    RecyclerView dateBottomRecyclerview;
    @BindView(R2.id.menu_layout)
    LinearLayout menuLayout;
    //无数据
    @BindView(R2.id.common_empty_view)
    CommonEmptyView commonEmptyView;

    @BindView(R2.id.date_layout)
    LinearLayout dateLayout;
    @BindView(R2.id.text_menu)
    TextView textMenu;
    @BindView(R2.id.date_bottom_emptyView)
    CommonEmptyView dateBottomEmptyView;

    @BindView(R2.id.text_title)
    TextView textTitle;
    @BindView(R2.id.image_menu)
    ImageView imageMenu;
    SdtvChannelListAdapter channelListAdapter;
    SdtvBannerAdapter sdtvBannerAdapter;
    SdtvBottomListAdapter sdtvBottomListAdapter;
    CommonNewsAdapter cityBottomListAdapter;
    ProgramAdapterTwo programAdapter;
    TvRadioViewModel tvRadioViewModel;
    private SuperPlayerModel superPlayerModel;
    /**
     * Last state reported by the page player's callback; playerResume resumes only when this is
     * PAUSE.
     */
    private SuperPlayerDef.PlayerState currentPlayerState;
    /**
     * Set once in initView and passed to every schedule request, so the schedule day stays fixed
     * while the fragment lives.
     */
    private long nowTime;
    private long selectedTime;
    /**
     * Player of the page that last settled; it is paused on page change and in onPause, and it
     * receives the live stream, adverts and history playback.
     */
    SDTVPlayer lastPlayerView;

    private boolean isFirstClickPlay = true;
    private float lastPositionOffset = -1;

    /**
     * Mute choice carried across channels; the player's mute listener updates it and setPlayerAD
     * reapplies it after each new stream starts. Playback starts muted.
     */
    private boolean isMute = true;

    /**
     * Time of the last automatic advance to the next programme; END callbacks within 5 seconds of
     * it are ignored.
     */
    private long tempTime = 0;
    /**
     * Page of the city video list; 1 replaces the list, higher pages append to it.
     */
    private int page = 1;
    /**
     * Set from the "mode" argument by the generated injector; initViewModel turns an empty value
     * into "sdtv".
     */
    @Autowired(name = "mode")
    String fragmentMode;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_sdtv_new_chose;
    }

    @Override
    protected void initView() {
        // Fills fragmentMode from the arguments; the refresh handlers and request helpers below
        // compare it with "sdtv".
        ARouter.getInstance().inject(this);
        // Shared by the pager callback and the strip's click handler, so both scroll the chosen
        // channel into the centre.
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // One model is reused for every channel; setPlayerAD overwrites its url, title and adModel
        // each time.
        superPlayerModel = new SuperPlayerModel();
        superPlayerModel.isAutoPlay = true;
        //控制器UI直播配置
        superPlayerModel.isLive = true;
        //监听播放滑动事件
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("111111", "positionOffset" + positionOffset);
                Log.e("111111", "lastPositionOffset" + lastPositionOffset);
                Log.e("111111", "lastPlayerView" + lastPlayerView);
                //滑动停止后绑定当前页的播放器
                if (positionOffset == 0) {
                    mChannelEntity = mBannerLists.get(position);
                    try {
                        // Takes the first child of the pager's inner RecyclerView as the page
                        // view; any failure here, such as a missing child or player view, is
                        // caught and its message shown as a toast.
                        ViewGroup recyclerView = (ViewGroup) banner.getChildAt(0);
                        ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(0);
                        Log.i(TAG, "onPageScrolled:=========== " + viewGroup.getChildCount());
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            Log.i(TAG, "onPageScrolled: ----------" + viewGroup.getChildAt(i));
                        }

                        // Tapping the page opens the channel as JSON and reads mChannelEntity at
                        // click time, so it follows later swipes.
                        viewGroup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AtyIntent.jumpTo(GsonUtils.toJson(mChannelEntity));
                            }
                        });
                        SDTVPlayer sdtvPlayer = viewGroup.findViewById(R.id.sd_player);
                        // On END this closes the play tracking event and, if the window player
                        // reports the programme complete, moves to the next schedule item; on
                        // PLAYING it opens a tracking event.
                        sdtvPlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
                            @Override
                            public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                                if (playerState == SuperPlayerDef.PlayerState.END) {
                                    /**
                                     * 结束
                                     */
                                    endPlayPoint();
                                    if (sdtvPlayer.mWindowPlayer.isComplete()) {
                                        long tempNow = System.currentTimeMillis();
                                        // Advances at most once per 5 seconds. For example, an END
                                        // at 10000 ms with tempTime 0 advances and stores 10000; a
                                        // repeat END at 12000 gives 2000, not over 5000, and is
                                        // ignored.
                                        if (tempNow - tempTime > 5000) {
                                            changeNext();
                                            tempTime = tempNow;
                                        }
                                    }
                                } else if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                                    startPlayPoint();
                                }
                                currentPlayerState = playerState;
                            }
                        });
                        // Remembers this player as the playback target, then requests full channel
                        // details; that reply leads through the schedule and advert replies to
                        // setPlayerAD on this player.
                        lastPlayerView = sdtvPlayer;
                        getChannelById(mChannelEntity);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                        e.printStackTrace();
                    }

                }
                lastPositionOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // Pauses the old page's player as soon as a new page is selected; the new page
                // binds its own player only once scrolling settles.
                if (lastPlayerView != null) {
                    lastPlayerView.onPause();
                }
                if (channelListAdapter != null) {
                    //切换时默认是电视台分类
                    showSdtvMenu();
                    if (centerLayoutManager != null) {
                        centerLayoutManager.smoothScrollToPosition(channelListRecycler, new RecyclerView.State(), position);
                    }
                    // Checks only the index that matches the page, so the strip highlights the
                    // channel being shown; this relies on the strip and the pager holding the same
                    // list in the same order.
                    List<ChannelEntity> datas = channelListAdapter.getData();
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            ChannelEntity bodyEntity = datas.get(i);
                            if (i == position) {
                                bodyEntity.setChecked(true);
                            } else {
                                bodyEntity.setChecked(false);
                            }
                        }
                        channelListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //切换视频列表和时间列表
        menuLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Toggles between the channel strip and the schedule panel, swapping label,
                // colour, icon and MENU together.
                if (MENU.equals(MENU_CHANNEL)) {
                    textMenu.setText("关闭节目单");
                    textMenu.setTextColor(Color.parseColor("#0081FF"));
                    Glide.with(getActivity()).load(ContextCompat.getDrawable(getActivity(), R.drawable.menu_blue)).into(imageMenu);
                    MENU = MENU_DATE;
                    channelLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                } else {
                    showSdtvMenu();

                }
            }
        });

        channelListRecycler.setLayoutManager(centerLayoutManager);
        //电视台列表
        channelListAdapter = new SdtvChannelListAdapter();
        channelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A strip tap moves the pager; the pager callbacks then pause the old player and
                // bind the new page when scrolling settles.
                List<ChannelEntity> datas = channelListAdapter.getData();
                if (datas != null && datas.size() > 0) {
                    banner.setCurrentItem(position);
                    for (int i = 0; i < datas.size(); i++) {
                        ChannelEntity bodyEntity = datas.get(i);
                        if (i == position) {
                            bodyEntity.setChecked(true);
                        } else {
                            bodyEntity.setChecked(false);
                        }
                    }
                    channelListAdapter.notifyDataSetChanged();
                }
                centerLayoutManager.smoothScrollToPosition(channelListRecycler, new RecyclerView.State(), position);
            }
        });

        channelListRecycler.setAdapter(channelListAdapter);

        //设置当前时间
        nowTime = System.currentTimeMillis();
        //节目单
        CenterLayoutManager centerLayoutManagerBottom = new CenterLayoutManager(getActivity());
        centerLayoutManagerBottom.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateBottomRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        programAdapter = new ProgramAdapterTwo();

        // mDateFormat gives today's date and mFormat parses a full date and time; schedule entries
        // carry only a time of day, so today's date is put in front of it.
        DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        programAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ProgramEntity.BodyEntity bodyEntity = (ProgramEntity.BodyEntity) adapter.getItem(position);
                // For example, a start_time of "08:00:00" is joined to today's date, parsed to
                // epoch milliseconds and then divided by 1000, because the history request takes
                // seconds.
                long start_time = TimeUtils.string2Millis(TimeUtils.getNowString(mDateFormat) + " " + bodyEntity.getStart_time(), mFormat);
                long startTime = start_time / 1000;
                long entTime = TimeUtils.string2Millis(TimeUtils.getNowString(mDateFormat) + " " + bodyEntity.getEnd_time(), mFormat) / 1000;
                // Only programmes that have already started can be replayed, and tapping a future
                // item does nothing; the reply, carrying position, reaches playHistoryTv.
                if (start_time < System.currentTimeMillis()) {
                    tvRadioViewModel.requestHistoryProgram("" + startTime, "" + entTime, "" + mChannelEntity.getId(), position);
                }
            }
        });
        dateBottomRecyclerview.setAdapter(programAdapter);

        // Only city mode fetches here: load-more raises page and refresh resets it to 1, and
        // setCityBottomList uses page to append or replace. In "sdtv" mode the handlers only close
        // the indicator.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!fragmentMode.equals("sdtv")) {
                    page = page + 1;
                    tvRadioViewModel.requestCityVideo("" + mChannelEntity.getId(), page);
                }
                // The indicator closes at once, not when the data arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!fragmentMode.equals("sdtv")) {
                    page = 1;
                    tvRadioViewModel.requestCityVideo("" + mChannelEntity.getId(), page);
                }
                refreshLayout.finishRefresh();
            }
        });

        // Uses larger title and menu text on device models listed in CoreStringType.deviceModel.
        if (CoreStringType.deviceModel.contains(android.os.Build.MODEL)) {
            textTitle.setTextSize(24);
            textMenu.setTextSize(20);
        }
        setDateLayoutHeight();
    }

    /**
     * Sizes the schedule panel to fill the screen height left after the 16:9 player, category
     * strip, title row, status bar, navigation bar and padding.
     */
    private void setDateLayoutHeight() {
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        //播放器高度
        int videoHeight = screenWidth / 16 * 9;
        //分类高度
        int categoryHeight = (int) (screenHeight * 0.06);
        //频道标题+时间
        int titleHeight = SizeUtils.dp2px(40);

        //状态栏高度
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        //导航栏高度
        int navigationBar = DeviceUtil.getNavigationBarHeight(getActivity());
        int otherPadding = SizeUtils.dp2px(56);
        ViewGroup.LayoutParams layoutParams = dateLayout.getLayoutParams();
        // For example, height 2340, video 603, category 140 (2340*0.06=140.4 truncated), title 120
        // and padding 168 at density 3, status bar 72 and navigation bar 0 sum to 1103, leaving
        // 1237.
        layoutParams.height = screenHeight - (videoHeight + categoryHeight + titleHeight + statusBarHeight + navigationBar + otherPadding);
        dateLayout.setLayoutParams(layoutParams);
    }

    /**
     * Restores the default state: channel strip visible, schedule hidden, grey "节目单" label and
     * MENU back to MENU_CHANNEL.
     */
    private void showSdtvMenu() {
        textMenu.setText("节目单");
        textMenu.setTextColor(Color.parseColor("#555555"));
        Glide.with(getActivity()).load(ContextCompat.getDrawable(getActivity(), R.drawable.menu_gray)).into(imageMenu);
        MENU = MENU_CHANNEL;
        channelLayout.setVisibility(View.VISIBLE);
        dateLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViewModel() {
        advertViewModel = getFragmentScopeVM(AdvertViewModel.class);
        tvRadioViewModel = getFragmentScopeVM(TvRadioViewModel.class);
        // An absent or empty mode is treated as "sdtv" before any request is made.
        if (TextUtils.isEmpty(fragmentMode)) {
            fragmentMode = "sdtv";
        }
        //播放列表
        tvRadioViewModel.channelLiveData.observe(this, new Observer<List<ChannelEntity>>() {
            @Override
            public void onChanged(List<ChannelEntity> channelLists) {
                // A null or empty reply is ignored, so the earlier channels stay shown.
                if (channelLists != null && channelLists.size() > 0) {
                    mBannerLists.clear();
                    mBannerLists.addAll(channelLists);
                    // Pre-checks the first channel because a newly set pager adapter starts at
                    // position 0.
                    channelLists.get(0).setChecked(true);
                    channelListAdapter.setNewInstance(channelLists);
                    channelListAdapter.notifyDataSetChanged();
                    //列表

                    sdtvBannerAdapter = new SdtvBannerAdapter(channelLists, getActivity());
                    banner.setAdapter(sdtvBannerAdapter);
                    //拿到视频Id
                    getChannelById(channelLists.get(0));
                }
            }
        });

        //sdtv线下列表
        tvRadioViewModel.tvCateData.observe(this, new Observer<List<VideoEntity>>() {
            @Override
            public void onChanged(List<VideoEntity> videoEntities) {
                setSdtvBottomList(videoEntities);
            }
        });

        //城市分类
        tvRadioViewModel.cityCateData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> videoEntities) {
                setCityBottomList(videoEntities);
            }
        });
        //节目单
        tvRadioViewModel.programLiveData.observe(this, programEntity -> {
            // Runs for every schedule reply, null included: it sets the title and list, or shows
            // the empty view, and in each case then requests adverts for mChannelEntity, whose
            // reply starts the stream.
            dateBottomEmptyView.setVisibility(View.GONE);
            setTextTitle(programEntity);
            if (programEntity != null) {
                dateBottomRecyclerview.setVisibility(View.VISIBLE);
                List<ProgramEntity.BodyEntity> body = programEntity.getBody();
                if (body != null && body.size() > 0) {
                    programAdapter.setNewInstance(body);
                } else {
                    programAdapter.setNewInstance(new ArrayList<>());
                }
            } else {
                dateBottomRecyclerview.setVisibility(View.GONE);
                dateBottomEmptyView.setVisibility(View.VISIBLE);
            }
            //加载视频广告
            advertViewModel.requestAdvertByModuleId("", "" + mChannelEntity.getId(),
                    "2", BaseApp.orgid, "", "3,5", mChannelEntity.getCateid());
        });
        //单一频道
        tvRadioViewModel.channelLiveByIdData.observe(this, new Observer<ChannelEntity>() {
            @Override
            public void onChanged(ChannelEntity channelEntity) {
                // A null reply ends the chain; otherwise the fuller record replaces mChannelEntity
                // before the bottom list and schedule requests read it.
                if (channelEntity != null) {
                    mChannelEntity = channelEntity;
                    getNowChannelCate(mChannelEntity);
                }

            }
        });

        //广告
        advertViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> adverts) {
                //获取广告
                setPlayerAD(mChannelEntity, adverts);
            }
        });

        //历史节目
        tvRadioViewModel.tvHistoryProgramLiveData.observe(this, new Observer<HistoryProgramEntity>() {
            @Override
            public void onChanged(HistoryProgramEntity historyProgramEntity) {
                // A replayed programme's recording plays on the current page player.
                if (historyProgramEntity != null) {
                    playHistoryTv(historyProgramEntity);
                }
            }
        });
        //按模式请求频道列表
        if (fragmentMode.equals("sdtv")) {
            tvRadioViewModel.requestChannel();
        } else {
            tvRadioViewModel.requestCityChannel();
        }
    }

    /**
     * The title shows the name of the entry with isplay == 1; if several entries have it the last
     * one wins, and if none do the title stays as it was. Without schedule entries the channel
     * name is shown.
     */
    private void setTextTitle(ProgramEntity programEntity) {
        if (programEntity != null) {
            List<ProgramEntity.BodyEntity> programEntityBody = programEntity.getBody();
            if (programEntityBody != null && programEntityBody.size() > 0) {
                for (ProgramEntity.BodyEntity bodyEntity : programEntityBody) {
                    if (bodyEntity.getIsplay() == 1) {
                        textTitle.setText(bodyEntity.getName());
                    }
                }
            } else {
                textTitle.setText(mChannelEntity.getName());
            }
        } else {
            textTitle.setText(mChannelEntity.getName());
        }
    }

    /**
     * Each reply builds a new two-column grid and adapter; a tap opens the detail route with that
     * video's id as "catid".
     */
    private void setSdtvBottomList(List<VideoEntity> list) {
        if (list != null && list.size() > 0) {
            channelBottomListRecycler.setVisibility(View.VISIBLE);
            commonEmptyView.setVisibility(View.GONE);

            channelBottomListRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));

            sdtvBottomListAdapter = new SdtvBottomListAdapter();
            sdtvBottomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    VideoEntity videoEntity = list.get(position);
                    ARouter.getInstance().build("/tv_radio/detail").withString("catid", videoEntity.getId()).withSerializable("type", TVColumnType.TV).withBoolean("isShow", true).navigation();
                }
            });
            channelBottomListRecycler.setAdapter(sdtvBottomListAdapter);
            sdtvBottomListAdapter.setNewInstance(list);
        } else {
            channelBottomListRecycler.setVisibility(View.GONE);
            commonEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setCityBottomList(List<CommonNewsBean> list) {
        // For example, load-more with page 3 appends its items, while a page-1 reply replaces the
        // adapter and its click handler.
        if (list != null && list.size() > 0) {
            // Page 1 builds a new adapter and later pages append to it. An empty result hides the
            // list only on page 1; on later pages the earlier pages stay shown.
            if (page == 1) {
                channelBottomListRecycler.setVisibility(View.VISIBLE);
                commonEmptyView.setVisibility(View.GONE);

                channelBottomListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                cityBottomListAdapter = new CommonNewsAdapter();
                cityBottomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        AtyIntent.jumpTo(GsonUtils.toJson((NewsBean) list.get(position)));
                    }
                });
                channelBottomListRecycler.setAdapter(cityBottomListAdapter);
                cityBottomListAdapter.setNewInstance(list);
            } else {
                cityBottomListAdapter.addData(list);
            }
        } else if (page == 1) {
            channelBottomListRecycler.setVisibility(View.GONE);
            commonEmptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Asks for one channel's full record by id from the source that matches the mode; the reply
     * arrives through channelLiveByIdData.
     */
    private void getChannelById(ChannelEntity channelEntity) {
        if (fragmentMode.equals("sdtv")) {
            tvRadioViewModel.requestChannelByChannelId("" + channelEntity.getId());
        } else {
            tvRadioViewModel.requestCityChannelByChannelId("" + channelEntity.getId());
        }
    }

    //请求列表内容和节目单
    private void getNowChannelCate(ChannelEntity channelEntity) {
        // The schedule toggle is shown only for channels whose program is 1.
        if (channelEntity.getProgram() == 1) {
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.GONE);
        }
        if (fragmentMode.equals("sdtv")) {
            tvRadioViewModel.requestTVVideo(channelEntity.getId());
        } else {
            // Starts again from page 1.
            page = 1;
            tvRadioViewModel.requestCityVideo("" + channelEntity.getId(), page);
        }
        // The schedule is requested in every mode, always for nowTime.
        tvRadioViewModel.requestProgram(channelEntity.getId(), nowTime);
    }


    public void playerResume() {
        // Resumes only a player that was paused, leaving a stopped or ended player alone.
        if (lastPlayerView != null && currentPlayerState == SuperPlayerDef.PlayerState.PAUSE) {
            lastPlayerView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                // Resumes only while a fragment whose class name contains "TVFragment" is not
                // hidden and this fragment itself is visible and not hidden.
                if (fragments.get(i).getClass().toString().contains("TVFragment")) {
                    if (!fragments.get(i).isHidden() && !isHidden() && isVisible()) {
                        Log.e("1111111", "Sdtv-onResume");
                        playerResume();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lastPlayerView != null) {
            lastPlayerView.onPause();
        }
        // Resets the last offset, which the scroll callback only logs.
        lastPositionOffset = -1;
    }

    private void setPlayerAD(ChannelEntity channelEntity, List<AdvertBean> adverts) {
        // Does nothing until a page has settled and set lastPlayerView; otherwise it loads the
        // channel's stream, attaches adverts, starts playback and reapplies the mute choice.
        if (lastPlayerView != null) {
            //显示静音按钮
            lastPlayerView.setMuteImageShowOrHide(true);
            //请求成功播放直播源
            lastPlayerView.setTvLiveUrl(channelEntity.getStream());
            //控制器UI直播配置
            superPlayerModel.url = channelEntity.getStream();
            superPlayerModel.title = channelEntity.getName();
            //添加广告-开始
            if (adverts != null && adverts.size() > 0) {
                SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
                for (int j = 0; j < adverts.size(); j++) {
                    AdvertBean advertBean = adverts.get(j);
                    int adsenseType = advertBean.getAdsenseType();
                    List adBeans = advertBean.getAdvertVoList();
                    AdvertUtils.advertPlayerForType("TV", "" + channelEntity.getId(), adsenseType, adBeans, playerADModel, lastPlayerView);
                }
                playerADModel.isShowBack = false;
                superPlayerModel.adModel = playerADModel;
            } else {
                superPlayerModel.adModel = null;
            }
            //添加广告-结束
            lastPlayerView.setMuteListener(new SDTVPlayer.MuteState() {
                @Override
                public void getMute(boolean mute) {
                    isMute = mute;
                }
            });

            lastPlayerView.playWithModel(superPlayerModel);
            lastPlayerView.startPlay();
            // The saved mute choice is applied after startPlay.
            lastPlayerView.setSdtvMute(isMute);
        }
    }


    private void playHistoryTv(HistoryProgramEntity historyProgramEntity) {
        // Highlights the replayed item in the schedule, then plays its URL through a fresh model,
        // leaving the shared live model unchanged.
        programAdapter.changeCurrentPlay(historyProgramEntity.getCurrentPosition());
        SuperPlayerModel playerModel = new SuperPlayerModel();
        playerModel.url = historyProgramEntity.getUrl();
        lastPlayerView.playOriginUrl(playerModel);
    }

    private void changeNext() {
        int currentPlay = programAdapter.getCurrentPlay();
        // A negative index from getCurrentPlay leaves playback as it is; otherwise the following
        // item is passed to customItemClick.
        if (currentPlay >= 0) {
            programAdapter.customItemClick(currentPlay + 1);
        }
    }

    /**
     * Start time in milliseconds of the open tracking event; 0 means none is open.
     */
    private long startPointPlayTime = 0;

    void startPlayPoint() {
        // Throttle: a PLAYING within PointConstant.DURATION_TIME ms of the last start sends
        // nothing and keeps the earlier start time.
        if (System.currentTimeMillis() - startPointPlayTime < PointConstant.DURATION_TIME) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setId(String.valueOf(mChannelEntity.getId()));
        pointBean.setName(mChannelEntity.getName());
        pointBean.setCatename(mChannelEntity.getName());
        startPointPlayTime = System.currentTimeMillis();
        pointBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(PointConstant.TV_PLAY, pointBean);
    }

    void endPlayPoint() {
        // An END without an open event sends nothing, so repeated END callbacks are reported once.
        if (startPointPlayTime == 0) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setId(String.valueOf(mChannelEntity.getId()));
        pointBean.setName(mChannelEntity.getName());
        pointBean.setCatename(mChannelEntity.getName());
        // Duration since the matching start; for example, a start at 100000 ms and an end at
        // 160000 ms reports 60000.
        pointBean.setPlay_duration(System.currentTimeMillis() - startPointPlayTime);
        startPointPlayTime = 0;
        PointUtil.onEvent(PointConstant.TV_OVER, pointBean);
    }
}
