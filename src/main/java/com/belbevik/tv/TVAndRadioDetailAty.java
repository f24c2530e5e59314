/*
 * Shows the detail page of one TV or radio program, chosen by the "type" extra: TV mode drives an
 * embedded video player, and radio mode drives a collapsing header with audio controls tied to the
 * RadioViewModel of the audio provider. init reads the intent extras, sets up the views for the
 * mode, builds the tab list from the stored config JSON or from defaults, and then initViewModel
 * wires the LiveData observers. A selected program reaches the page through
 * tvRadioViewModel.programSelectData and goes into setProgramDetail, which fills the header, share
 * bar, browse record and comment parameters. In TV mode, playback starts only when the advert
 * reply reaches setPlayerAd. startPlay and endPlay share startPlayTime to report each play session
 * together with its duration.
 */
package com.belbevik.tv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVAccountEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ConfigUtils;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path; init reads the "catid", "param" and "type" extras that
 * the caller passes.
 */
@Route(path = "/tv_radio/detailnew")
public class TVAndRadioDetailAty extends BaseAty {

    private static final String TAG = "TVAndRadioDetailAty";

    /**
     * ButterKnife binds these views from their R2 ids. radioView is made visible only in radio
     * mode, and it holds the prev, next and retract controls and the radio play list.
     */
    @BindView(R2.id.radio_view)
    RadioViewTwo radioView;
    @BindView(R2.id.layout_detail_bottom)
    CommonDiscusBottomView layoutDetailBottom;
    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;
    /**
     * Used only in TV mode. onDestroy sets it to null, which is why onPause checks it first.
     */
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R2.id.img_tv_ad)
    ImageView imgTvAd;
    /**
     * The auto-play switch. Its checked state is posted to tvRadioViewModel.autoPlay and stored
     * under "tv_auto" or "radio_auto", depending on the mode.
     */
    @BindView(R2.id.tv_rb)
    CheckBox tvRb;
    /**
     * The cover-image group. It is hidden once playback is requested, either by a program
     * selection after the first one or by the play button.
     */
    @BindView(R2.id.group_img)
    Group groupImg;
    @BindView(R2.id.group_tv)
    Group groupTv;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * The last AppBarLayout vertical offset seen by the radio header listener, kept so that
     * repeated callbacks with the same offset are ignored.
     */
    int distance = 0;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R2.id.ll_name)
    RelativeLayout llName;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_editor)
    TextView tvEditor;
    @BindView(R2.id.layout_tv)
    ConstraintLayout layoutTv;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.img_radio_ad)
    ImageView imgRadioAd;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    /**
     * Pages for the ViewPager2, built from mDataList in init.
     */
    private FragmentPagerAdapter adapter;
    /**
     * The last state decoded from radioViewModel.radioLiveData.
     */
    private RadioState radioState = RadioState.IDLE;

    /**
     * Obtained through the "/play/audio" route, and the source of radioViewModel, so it must be
     * set before initViewModel runs.
     */
    private PlayAudioProvider playAudio;
    /**
     * The tab definitions. After init, only entries whose isShow is true remain.
     */
    List<FrgBean> mDataList;

    /**
     * Loaded from the stored key for the current mode and applied to tvRb at the end of init.
     */
    boolean autoPlay;
    CommonNavigator commonNavigator;
    /**
     * Starts as the "catid" extra. setProgramDetail replaces it with the department id, and
     * setTvCateInfo then replaces it with the item's cateid.
     */
    String catid;
    private RadioViewModel radioViewModel;
    private CommentParamViewModel commentParamViewModel;
    private TvRadioViewModel tvRadioViewModel;
    private AdvertViewModel advertViewModel;
    /**
     * Holds the url, title and ads handed to the player. Each program selection after the first
     * replaces it with a new auto-play instance, and setPlayerAd fills it in.
     */
    private SuperPlayerModel superPlayerModel;

    /**
     * clickItem is null until the first programSelectData value reaches setProgramDetail. From
     * then on, currentPlayTVItem points at the same item.
     */
    private BroadcastListEntity clickItem, currentPlayTVItem;

    /**
     * The index of the "comment" tab. Any negative value, including the initial -100, means there
     * is no comment tab: addDiscussFragment then posts nothing, and the bottom bar buttons are
     * hidden through invisibleBtn.
     */
    int position = -100;
    /**
     * Updated from the like and unlike counts.
     */
    private int likeNum;
    /**
     * 跳转详情页面类型：tv/radio(电视台/电台)
     */
    TVColumnType tvColumnType;
    /**
     * 广告位 1显示 0隐藏
     */
    int tvAd = 1;
    /**
     * Taken from the "param" extra. requestList falls back to it when there is no catid, and the
     * on-demand tab receives it as its param.
     */
    String videoId;

    /**
     * The link of the banner advert currently shown in imgTvAd, opened when the banner is clicked.
     */
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;

    /**
     * The wall-clock start of the current play session in milliseconds. 0 means no session is
     * open, and endPlay reports nothing in that case.
     */
    long startPlayTime;

    /**
     * Set when an "article_on_demand" tab exists. In that case initViewModel neither observes the
     * program detail LiveData nor calls requestList.
     */
    boolean hasDemand = false;

    @Override
    protected int getContentViewId() {
        // initStatusBar runs here, before the layout id is returned for inflation.
        initStatusBar();
        return R.layout.aty_tv_detail_new;
    }

    @Override
    protected void init() {
        super.init();

        ARouter.getInstance().inject(this);
        // Must be resolved before initViewModel, because initViewModel reads getRadioViewModel
        // from it.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();

        catid = getIntent().getStringExtra("catid");
        videoId = getIntent().getStringExtra("param");
        // Only TVColumnType.TV selects the video branch. Any other value, null included, takes the
        // radio branch.
        tvColumnType = (TVColumnType) getIntent().getSerializableExtra("type");

        superPlayerModel = new SuperPlayerModel();
        // Playback does not start on its own. A later program selection or the play button
        // switches auto-play on.
        superPlayerModel.isAutoPlay = false;
        if (tvColumnType == TVColumnType.TV) {
            ConfigUtils.initData();
            // The TV auto-play preference, kept separately from the radio one.
            autoPlay = mmkv.getBoolean("tv_auto", false);
            llName.setVisibility(View.VISIBLE);
            groupTv.setVisibility(View.VISIBLE);

            videoPlayer.initShareBT(true);
            getLifecycle().addObserver(videoPlayer);//推入生命周期管理
            videoPlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    finish();
                }
            });
            videoPlayer.setOnPlayerShareListener(() -> toShareTv(currentPlayTVItem));
            // This callback can fire only after init, by which time initViewModel has assigned
            // radioViewModel and tvRadioViewModel.
            videoPlayer.setOnCustomPlayStateCallBack(state -> {
                Log.i(TAG, "onCallBack: " + state);

                if (state == SuperPlayerDef.PlayerState.PLAYING) {
                    // Posting FINISH goes through the radioLiveData observer, which calls
                    // endPlay(RADIO_OVER). endPlay ignores that call in TV mode, so only the
                    // TV_PLAY session is counted.
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    startPlay(PointConstant.TV_PLAY);
                } else if (state == SuperPlayerDef.PlayerState.END || state == SuperPlayerDef.PlayerState.PAUSE) {
                    endPlay(PointConstant.TV_OVER);
                }

                // ivBack shows only when the player is neither PLAYING nor LOADING. The player's
                // own window back button, set above, also finishes the activity.
                if (state == SuperPlayerDef.PlayerState.PLAYING || state == SuperPlayerDef.PlayerState.LOADING) {
                    ivBack.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                }

                // Forwards every player state to the observers of programPlayingData.
                tvRadioViewModel.programPlayingData.postValue(state);
            });
        } else {
            line.setVisibility(View.VISIBLE);
            autoPlay = mmkv.getBoolean("radio_auto", false);
            ImmersionBar.with(this).fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false, 0.2f)
                    .transparentNavigationBar()
                    .init();

            layoutTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);

            toolbar.setNavigationOnClickListener(view -> finish());
            title.setText("广播点播");
            title.setTextColor(Color.WHITE);
            title.setVisibility(View.VISIBLE);
            // AppBarLayout reports 0 when the bar is fully expanded and a growing negative value
            // as it collapses. An offset at or above UP_SLIDING_DISTANCE shows the icon and the
            // generic title, and one below DOWN_SLIDING_DISTANCE hides the icon and shows the
            // program title. An offset that meets neither test leaves the icon and title
            // unchanged.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, distance) -> {
                // The lambda parameter shadows the field, so the field has to be reached through
                // this.distance.
                if (this.distance == distance) {
                    return;
                }
                this.distance = distance;
                // The raw offset is logged on every change.
                Log.e("qwh", "verticalOffset:" + distance);

                if (distance >= TvConstant.UP_SLIDING_DISTANCE) {
                    radioView.imgIcon.setVisibility(View.VISIBLE);

                    title.setText(R.string.tv_title);
                } else if (distance < TvConstant.DOWN_SLIDING_DISTANCE) {
                    radioView.imgIcon.setVisibility(View.INVISIBLE);
                    // Before the first program arrives, the current title stays in place.
                    if (clickItem != null) {
                        title.setText(clickItem.getTitle());
                    }

                }
            });

            radioView.imgPrev.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // 0 asks for the previous program and 1 for the next. The receiver of
                    // radioChange handles the switch.
                    tvRadioViewModel.radioChange.postValue(0);
                }
            });
            radioView.imgNext.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    tvRadioViewModel.radioChange.postValue(1);
                }
            });

            radioView.radioRetract.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Expands the radio view to 550 dp and lets the app bar be dragged again. It
                    // then swaps the retract button for the comment bottom bar.
                    ViewGroup.LayoutParams params = radioView.getLayoutParams();
                    params.height = ConvertUtils.dp2px(550);

                    radioView.setLayoutParams(params);

                    final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    // This cast requires the app bar's CoordinatorLayout params to carry an
                    // AppBarLayout.Behavior.
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });

                    radioView.radioRetract.setVisibility(View.GONE);
                    layoutDetailBottom.setVisibility(View.VISIBLE);
                }
            });
        }

        // The listener is attached before setChecked(autoPlay) at the end of init, so a restored
        // true value fires it; initViewModel has already assigned tvRadioViewModel by then.
        tvRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tvRadioViewModel.autoPlay.postValue(isChecked);
            if (tvColumnType == TVColumnType.TV) {
                mmkv.encode("tv_auto", isChecked);
            } else {
                mmkv.encode("radio_auto", isChecked);
            }
        });

        adapter = new FragmentPagerAdapter(this);

        // Reads the JSON path tvRadioConfig, then tvConfig or radioConfig, then
        // on_demand_tab.items. Any missing key or parse error is caught and leaves mDataList null,
        // so the defaults below take over.
        String config = mmkv.getString("base_config_info", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject config_json = new JSONObject(config);
                JSONObject tvRadio = config_json.getJSONObject("tvRadioConfig");
                JSONObject data;
                if (tvColumnType == TVColumnType.TV) {
                    data = tvRadio.getJSONObject("tvConfig");
                    // Read before on_demand_tab, so a failure further down still keeps the tv_ad
                    // value that was read.
                    tvAd = data.getInt("tv_ad");
                } else {
                    data = tvRadio.getJSONObject("radioConfig");
                }

                JSONObject onDemandTab = data.getJSONObject("on_demand_tab");

                mDataList = GsonUtils.fromJson(onDemandTab.get("items").toString(), new TypeToken<List<FrgBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The defaults are used both when the config is absent and when it yields an empty list.
        if (mDataList == null || mDataList.size() == 0) {
            setData();
        }

        // Removing through the Iterator avoids a ConcurrentModificationException while the list is
        // being filtered.
        Iterator<FrgBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isShow()) {
                iterator.remove();
            }
        }

        // With no visible tabs, the pager stays hidden. The view models are still wired, but init
        // returns before tvRb is restored.
        if (mDataList.size() == 0) {
            indicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            initViewModel();
            return;
        }

        for (FrgBean frgBean : mDataList) {
            // If more than one entry is a comment tab, the later assignment overwrites the earlier
            // one.
            if ("comment".equals(frgBean.getCate_type())) {
                position = mDataList.indexOf(frgBean);
            }

            // The on-demand page receives the column id, the video id and a "tv" or "radio" type.
            // The flag it sets also stops the activity from requesting the program list itself.
            if ("article_on_demand".equals(frgBean.getCate_type())) {
                hasDemand = true;
                if (!TextUtils.isEmpty(catid)) {
                    frgBean.setId(catid);
                }
                if (!TextUtils.isEmpty(videoId)) {
                    frgBean.setParam(videoId);
                }
                if (tvColumnType == TVColumnType.TV) {
                    frgBean.setType("tv");
                } else {
                    frgBean.setType("radio");
                }
            }
        }

        adapter.setItems(mDataList, "");
        setIndicator(indicator);
        // With the limit equal to the tab count, ViewPager2 keeps every page created. Example: 3
        // tabs keep 3 pages on each side, which covers all of them.
        viewPager.setOffscreenPageLimit(mDataList.size());
        initViewModel();

        tvRb.setChecked(autoPlay);
    }

    private void initViewModel() {
        // tvRadioViewModel is scoped to the activity, while the comment parameters use the
        // app-scoped CommentParamViewModel.
        tvRadioViewModel = getAtyScopeVm(TvRadioViewModel.class);
        commentParamViewModel = getAppScopeVm(CommentParamViewModel.class);

        // The central program switch. A null value is ignored. The thumbnail falls back to the
        // department thumb. The first value only fills the page, and later values also start
        // playback.
        tvRadioViewModel.programSelectData.observe(this, currentPlayTVItem -> {
            if (currentPlayTVItem == null) {
                return;
            }
            if (TextUtils.isEmpty(currentPlayTVItem.getThumbnail())) {
                if (currentPlayTVItem.getDepartment() != null) {
                    currentPlayTVItem.setThumbnail(currentPlayTVItem.getDepartment().getThumb());
                }
            }
            // clickItem is still null only for the first selection, because setProgramDetail
            // assigns it.
            if (clickItem == null) {
                setProgramDetail(currentPlayTVItem);
                return;
            }

            setProgramDetail(currentPlayTVItem);
            if (tvColumnType == TVColumnType.TV) {
                this.currentPlayTVItem = currentPlayTVItem;
                // An item without media shows a toast and leaves the player untouched.
                if (ListUtil.isNullOrEmpty(currentPlayTVItem.getMedia())) {
                    ToastUtils.showShort(R.string.tv_no_url);
                } else {
                    // The player is reset, and a fresh auto-play model is created. The advert
                    // reply then carries this model into setPlayerAd, which starts playback.
                    videoPlayer.resetPlayer();

                    superPlayerModel = new SuperPlayerModel();
                    superPlayerModel.isAutoPlay = true;
                    groupImg.setVisibility(View.GONE);

                    videoPlayer.upDataLoad();

                    // "3,5" requests the adsense types that setPlayerAd handles: 3 for the
                    // pre-roll and 5 for the pause advert.
                    advertViewModel.requestTvAdvert("", this.currentPlayTVItem.getId(), "3", BaseApp.orgid, "", "3,5", this.currentPlayTVItem.getCateid());
                }
            } else {
                // Radio playback reads fileurl, which is taken from the first media entry.
                if (!ListUtil.isNullOrEmpty(currentPlayTVItem.getMedia())) {
                    currentPlayTVItem.setFileurl(currentPlayTVItem.getMedia().get(0).getUrl());
                }
                radioViewModel.clickBroadcastListLiveData.postValue(currentPlayTVItem);
                radioViewModel.showSeekbarData.postValue(true);
                // Only when RadioService is not running: the list is extended with clickItem and
                // posted as the broadcast list, and then playAudio starts.
                if (!ServiceUtils.isServiceRunning(RadioService.class)) {
                    List<BroadcastListEntity> list = radioView.getList();
                    list.add(clickItem);
                    radioViewModel.broadcastListLiveData.postValue(list);
                    playAudio.start(true);
                }
            }
        });

        // Shared with the audio provider, so these observers also see state changes that come from
        // outside this page.
        radioViewModel = playAudio.getRadioViewModel();
        radioViewModel.radioLiveData.observe(this, state -> {
            Log.i(TAG, "play state: " + state);
            radioState = RadioState.fromValue(state);
            // START pauses any video and opens a RADIO_PLAY session. Every other state closes the
            // session.
            if (radioState == RadioState.START) {
                videoPlayer.onPause();

                startPlay(PointConstant.RADIO_PLAY);
            } else {
                endPlay(PointConstant.RADIO_OVER);
            }

            if (tvColumnType == TVColumnType.RADIO) {
                // In radio mode, radioView shows the new state only if its list holds an entry
                // whose id matches clickItem.
                if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                    for (int index = 0; index < radioView.getList().size(); index++) {
                        if (radioView.getList().get(index).getId().equals(clickItem.getId())) {
                            radioView.setRadioState(RadioState.fromValue(state));
                            return;
                        }
                    }
                }
            }
        });
        // Scans radioView's list for the playing id. If the loop runs to the end, the item is not
        // from this page and the view is reset. Example: a list of 2 with no match leaves index at
        // 2, equal to size, so the state becomes IDLE.
        radioViewModel.playingItemLiveData.observe(this, broadcastListEntity -> {
            Log.i(TAG, "playing item: " + broadcastListEntity);
            if (tvColumnType == TVColumnType.RADIO) {
                if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                    int index = 0;
                    for (; index < radioView.getList().size(); index++) {
                        if (radioView.getList().get(index).getId().equals(broadcastListEntity.getId())) {
                            break;
                        }
                    }
                    if (index == radioView.getList().size()) {
                        radioView.setRadioState(RadioState.IDLE);
                    }
                }
            }
        });

        // Banner adverts apply only to TV mode with tvAd not 0. Only the first advert of the first
        // bean is shown.
        advertViewModel = getAtyScopeVm(AdvertViewModel.class);
        advertViewModel.advertLiveData.observe(this, advertBeans -> {
            if (tvAd == 0) {
                return;
            }
            if (tvColumnType == TVColumnType.RADIO) {
                return;
            }
            if (ListUtil.isNullOrEmpty(advertBeans)) {
                imgTvAd.setVisibility(View.GONE);
            } else {
                if (ListUtil.isNullOrEmpty(advertBeans.get(0).getAdvertVoList())) {
                    imgTvAd.setVisibility(View.GONE);
                } else {
                    imgTvAd.setVisibility(View.VISIBLE);
                    linkAddressBean = advertBeans.get(0).getAdvertVoList().get(0).getLinkAddressObj();
                    Glide.with(this).load(advertBeans.get(0).getAdvertVoList().get(0).getAdvertUrl()).transform(new GlideRoundTransform(5)).error(R.drawable.img_loading_186x135).into(imgTvAd);
                }
            }
        });
        // Uses superPlayerModel and currentPlayTVItem as they are when the reply arrives, so a
        // newer selection's model receives the ads.
        advertViewModel.tvAdvertData.observe(this, advertBeans -> {
            //获取到广告后需要赋值 更新 superPlayerModel
            setPlayerAd(superPlayerModel, currentPlayTVItem, advertBeans);
        });

        CommonBaseViewModel commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        // The like and unlike counts overwrite both likeNum and the current item's like flag and
        // count.
        commonBaseViewModel.mLikeLiveData.observe(this, aInt -> {
            clickItem.setIslike(1);
            likeNum = aInt;
            clickItem.setLikenum(aInt);
        });
        commonBaseViewModel.unlikeData.observe(this, aInt -> {
            clickItem.setIslike(0);
            likeNum = aInt;
            clickItem.setLikenum(aInt);
        });

        // A change in the comment count posts the discussion parameters again for the current
        // item.
        commonBaseViewModel.mCommentNumber.observe(this, aInt -> {
            addDiscussFragment();
        });
        // Without an on-demand tab, the page loads its own program. Each detail reply goes through
        // setTopDetail back into programSelectData.
        if (!hasDemand) {
            tvRadioViewModel.tvProgramLiveData.observe(this, data -> {
                if (data != null) {
                    setTopDetail(data);
                }
            });

            tvRadioViewModel.radioProgramLiveData.observe(this, data -> {
                if (data != null) {
                    setTopDetail(data);
                }
            });

            requestList();
        }
    }

    /**
     * Builds the request. When catid is present only cateid is sent; otherwise id carries videoId
     * or "". Example: catid "12" with videoId "7" sends plat, cateid=12 and page=1, without any
     * id.
     */
    private void requestList() {
        Map<String, Object> params = new HashMap<>();
        // 请求网络参数
        params.put("plat", "cq");
        //优先使用栏目id
        if (!TextUtils.isEmpty(catid)) {
            params.put("cateid", catid);
        } else {
            if (TextUtils.isEmpty(videoId)) {
                params.put("id", "");
            } else {
                //没有栏目id，使用videoId
                params.put("id", videoId);
            }
        }
        params.put("page", 1);

        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.getTvProgramDetailNew(params);
        } else {
            tvRadioViewModel.getRadioProgramDetailNew(params);
        }
    }

    /**
     * Takes info when it has an id, and otherwise the first element of infos. Department and
     * channel are copied onto the chosen item, because setProgramDetail reads the department id
     * and thumbnail from it.
     */
    private void setTopDetail(TVDetailEntity it) {
        BroadcastListEntity broadcastListEntity = it.getInfo();
        if (broadcastListEntity == null || TextUtils.isEmpty(broadcastListEntity.getId())) {
            if (it.getInfos() != null && it.getInfos().size() > 0) {
                broadcastListEntity = it.getInfos().get(0);
            } else {
                broadcastListEntity = null;
            }
        }
        if (broadcastListEntity != null) {
            broadcastListEntity.setDepartment(it.getDepartment());
            broadcastListEntity.setChannel(it.getChannel());
            tvRadioViewModel.programSelectData.postValue(broadcastListEntity);
        }
    }

    private void setData() {
        // The default tabs are on-demand, description and comment. The comment tab therefore gets
        // position 2.
        mDataList = new ArrayList<>();

        FrgBean onDemand = new FrgBean();
        onDemand.setTitle(getString(R.string.tv_detial_demand));
        onDemand.setShow(true);
        onDemand.setCate_type("article_on_demand");

        FrgBean desc = new FrgBean();
        desc.setTitle(getString(R.string.tv_detial_desc));
        desc.setShow(true);
        desc.setCate_type("desc");

        FrgBean discuss = new FrgBean();
        discuss.setTitle(getString(R.string.tv_comment));
        discuss.setShow(true);
        discuss.setCate_type("comment");

        mDataList.add(onDemand);
        mDataList.add(desc);
        mDataList.add(discuss);
    }

    private void setProgramDetail(BroadcastListEntity it) {
        // Both fields must be assigned before setTvCateInfo, setShareParams and
        // addDiscussFragment, which read them.
        currentPlayTVItem = it;
        TVAccountEntity tvAccountEntity = it.getDepartment();
        if (tvAccountEntity != null) {
            catid = tvAccountEntity.getId();
            // Requests module "6" adverts for the department. setTvCateInfo later replaces catid
            // with the item's cateid.
            advertViewModel.requestAdvertByModuleId("", "", "",
                    BaseApp.orgid, catid, "6", catid);
        }
        clickItem = it;

        setTvCateInfo(clickItem);
        if (tvColumnType == TVColumnType.RADIO) {
            // The playing flag is true whenever radioView is not in START.
            clickItem.setPlaying(radioView.getRadioState() != RadioState.START);
            if (TextUtils.isEmpty(clickItem.getThumbnail())
                    && tvAccountEntity != null) {
                clickItem.setThumbnail(tvAccountEntity.getThumb());
            }
            radioView.setPlayRadio(clickItem);
            if (!ListUtil.isNullOrEmpty(clickItem.getMedia())) {
                // The file url comes from the first media entry, which radio playback uses.
                clickItem.setFileurl(it.getMedia().get(0).getUrl());
            }
            // Appends to radioView's list and hands the list back to the view.
            List<BroadcastListEntity> list = radioView.getList();
            list.add(clickItem);
            radioView.setRadioList(list);
        }
        setShareParams(clickItem);
        addDiscussFragment();
    }

    private void startPlay(String pointType) {
        // Reports a play-start event only when an item is shown and the event type matches the
        // mode.
        if (clickItem == null) {
            return;
        }

        if (PointConstant.RADIO_PLAY.equals(pointType) &&
                tvColumnType == TVColumnType.TV) {
            return;
        }

        if (PointConstant.TV_PLAY.equals(pointType) &&
                tvColumnType == TVColumnType.RADIO) {
            return;
        }

        // Throttles starts. A second start within DURATION_TIME ms of the last one is dropped.
        // After endPlay resets startPlayTime to 0, the difference is large and the check passes.
        if (System.currentTimeMillis() - startPlayTime < PointConstant.DURATION_TIME) {
            return;
        }

        PointBean pointBean = new PointBean();
        pointBean.setId(clickItem.getId());
        pointBean.setName(clickItem.getTitle());
        pointBean.setCatename(clickItem.getCatename());
        pointBean.setPublish_at(clickItem.getDate());
        startPlayTime = System.currentTimeMillis();
        pointBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(pointType, pointBean);
    }

    private void endPlay(String pointType) {
        if (clickItem == null) {
            return;
        }

        if (PointConstant.RADIO_OVER.equals(pointType) &&
                tvColumnType == TVColumnType.TV) {
            return;
        }

        if (PointConstant.TV_OVER.equals(pointType) &&
                tvColumnType == TVColumnType.RADIO) {
            return;
        }

        // Nothing is reported unless a start was recorded.
        if (startPlayTime == 0) {
            return;
        }

        PointBean pointBean = new PointBean();
        pointBean.setId(clickItem.getId());
        pointBean.setName(clickItem.getTitle());
        pointBean.setCatename(clickItem.getCatename());
        pointBean.setPublish_at(clickItem.getDate());

        // Example: a start at 10 000 ms and an end at 25 000 ms report a play_duration of 15 000.
        long duration = System.currentTimeMillis() - startPlayTime;
        pointBean.setPlay_duration(duration);
        // Resetting to 0 ensures that a later END after a PAUSE does not report the same session
        // twice.
        startPlayTime = 0;

        PointUtil.onEvent(pointType, pointBean);
    }

    public void addDiscussFragment() {
        // Posts only when a comment tab exists and the adapter holds its page. Both the ID and
        // COLUMNKEY entries carry the item id, and clickItem must be set.
        if (position < 0) {
            return;
        }
        if (adapter.containsItem(position)) {
            // 获取评论参数
            Map<String, String> param = new HashMap<>();
            param.put("/comm/ac/DiscussFragment/ID", clickItem.getId());
            param.put("/comm/ac/DiscussFragment/CLASSKEY", clickItem.getType());
            param.put("/comm/ac/DiscussFragment/COLUMNKEY", clickItem.getId());
            commentParamViewModel.commentParam.postValue(param);
        }
    }

    private void setShareParams(BroadcastListEntity it) {
        Log.i(TAG, "setShareParams: " + it);
        ShareParam param = new ShareParam();
        BroadcastListEntity.ShareEntity it2 = it.getShare();
        param.setArticleId(it.getId());
        param.setType(it.getType());
        if (it2 != null) {
            param.setTitle(it2.getTitle());
            // The share URL and the QQ title URL both get "?share_version=2" appended.
            param.setUrl(it2.getUrl() + "?share_version=2");
            param.setTitleUrl(it2.getUrl() + "?share_version=2");//QQ和QQ空间跳转url
            param.setContent(it2.getDesc());
        }
        // The share image falls back to the item thumbnail.
        if (it2 == null || TextUtils.isEmpty(it2.getImage())) {
            param.setImage(it.getThumbnail());
        } else {
            param.setImage(it2.getImage());
        }

        param.setArticleId(it.getId());
        param.setType(it.getType());
        param.setCreateTime(it.getPublish_at());
        param.setSource(it.getCatename());

        // Packs the item and its share parameters into the bottom bar under the "tv_detail" open
        // type. The like count is converted to a string.
        CommonDiscusBottomView.BottomViewBean bottomViewBean =
                new CommonDiscusBottomView.BottomViewBean(it.getId(),
                        it.getCateid(),
                        it.getTitle(), it.getType(), "tv_detail",
                        "" + it.getLikenum(), it.getCommentnum(),
                        it.getIslike(), it.getIsfavorite(), param);
        bottomViewBean.setPublishTime(it.getDate());
        bottomViewBean.setCopyfrom(it.getCatename());
        bottomViewBean.setCatename(it.getCatename());
        bottomViewBean.setAuthor(it.getAuthor());

        layoutDetailBottom.showView(this, bottomViewBean);
        // Without a comment tab, the bar's buttons are hidden.
        layoutDetailBottom.invisibleBtn(position < 0);
    }

    private void setTvCateInfo(BroadcastListEntity it) {
        // In TV mode, the player url comes from the first media entry, or is null if there is
        // none. imgPlay then shows a toast.
        if (tvColumnType == TVColumnType.TV) {
            currentPlayTVItem = it;
            if (!ListUtil.isNullOrEmpty(it.getMedia())) {
                superPlayerModel.url = it.getMedia().get(0).getUrl();
            } else {
                superPlayerModel.url = null;
            }
            setTvEditor(currentPlayTVItem);
        }

        // If the thumbnail fails to load, the default top background is shown.
        Glide.with(this).load(it.getThumbnail()).error(R.drawable.tv_top_background).into(imgBgTv);
        tvName.setText(it.getTitle());
        tvTime.setText(it.getCopyfrom());
        // Overwrites the department id set earlier in setProgramDetail.
        this.catid = it.getCateid();

        // Every program shown, the first one included, writes a browse record.
        saveBrowseRecord(it);
    }

    /**
     * 编辑信息展示
     *
     * @param clickItem
     */
    private void setTvEditor(BroadcastListEntity clickItem) {
        // builder collects the author and correspondent, and stringBuilder collects the editor and
        // audit names. Each piece needs a non-empty value and its ConfigUtils flag. Example:
        // author "A" with editor "B" gives "<author label>:A \n<editor label>:B ".
        if (ConfigUtils.programAudit) {
            tvEditor.setVisibility(View.VISIBLE);
            tvEditor.setText("");
            StringBuffer builder = new StringBuffer();
            StringBuffer stringBuilder = new StringBuffer();
            //作者
            if (ObjectUtils.isNotEmpty(clickItem.getAuthor()) && ConfigUtils.showauthor) {
                builder.append(ConfigUtils.getName(ConfigUtils.AUTHOR) + ":" + clickItem.getAuthor() + " ");
            }
            //通讯员
            if (ObjectUtils.isNotEmpty(clickItem.getCorrespondent()) && ConfigUtils.showcorrespondent) {
                builder.append(ConfigUtils.getName(ConfigUtils.CORRESPONDENT) + ":" + clickItem.getCorrespondent() + " ");
            }
            //编辑
            if (ObjectUtils.isNotEmpty(clickItem.getEditor()) && ConfigUtils.showeditor) {
                stringBuilder.append(ConfigUtils.getName(ConfigUtils.EDITOR) + ":" + clickItem.getEditor() + " ");
            }
            // The audit names come from the personel map, under the three ConfigUtils audit keys.
            if (ObjectUtils.isNotEmpty(clickItem.getPersonel())) {
                Map<String, String> personel = clickItem.getPersonel();
                String firstAudit = personel.get(ConfigUtils.FIRST_AUDIT);
                String secondAudit = personel.get(ConfigUtils.SECOND_AUDIT);
                String thirdAudit = personel.get(ConfigUtils.THIRD_AUDIT);
                if (ObjectUtils.isNotEmpty(firstAudit) && ConfigUtils.showFirstAudit) {
                    stringBuilder.append(ConfigUtils.getName(ConfigUtils.FIRST_AUDIT) + ":" + firstAudit + " ");
                }
                if (ObjectUtils.isNotEmpty(secondAudit) && ConfigUtils.showSecondAudit) {
                    stringBuilder.append(ConfigUtils.getName(ConfigUtils.SECOND_AUDIT) + ":" + secondAudit + " ");
                }
                if (ObjectUtils.isNotEmpty(thirdAudit) && ConfigUtils.showThirdAudit) {
                    stringBuilder.append(ConfigUtils.getName(ConfigUtils.THIRD_AUDIT) + ":" + thirdAudit + " ");
                }
            }
            //两部分同时存在时换行展示
            if (builder.toString().length() > 0 && stringBuilder.toString().length() > 0) {
                builder.append("\n");
            }
            builder.append(stringBuilder);
            // When nothing qualified, the editor line is hidden instead of being shown empty.
            if (builder.toString().length() > 0) {
                tvEditor.setText(builder.toString());
            } else {
                tvEditor.setVisibility(View.GONE);
            }
        } else {
            // With programAudit off, the editor line never shows.
            tvEditor.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.img_tv_ad)
    void imgTvAd() {
        // Only a banner link with a non-empty param opens, using its opentype.
        if (linkAddressBean != null && !TextUtils.isEmpty(linkAddressBean.getParam())) {
            AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
        }
    }

    @Override
    protected void onDestroy() {
        // The player is reset and released before the field is nulled, so onPause can tell that
        // the player is gone.
        if (videoPlayer != null) {
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause(this);
        }

        // Leaving the page pauses the radio only when no floating "radio" window is showing. The
        // posted PAUSE_CONTINUE goes through the radioLiveData observer, which ends the RADIO_PLAY
        // session.
        if (tvColumnType == TVColumnType.RADIO
                && !EasyFloat.isShow("radio")) {
            if (radioView.getRadioState() == RadioState.START) {
                radioView.setRadioState(RadioState.PAUSE_CONTINUE);
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            }
        }
    }

    @OnClick(R2.id.img_play)
    void imgPlay() {
        // Without a url, playback is refused. Otherwise only the advert request is sent here;
        // playback itself starts in setPlayerAd once tvAdvertData arrives.
        if (TextUtils.isEmpty(superPlayerModel.url)) {
            ToastUtils.showShort(R.string.tv_no_url);
            return;
        }
        advertViewModel.requestTvAdvert("", currentPlayTVItem.getId(), "3", BaseApp.orgid, "", "3,5", currentPlayTVItem.getCateid());
        superPlayerModel.isAutoPlay = true;
        groupImg.setVisibility(View.GONE);
    }

    @OnClick(R2.id.iv_back)
    void goBack() {
        finish();
    }

    private void saveBrowseRecord(BroadcastListEntity item) {
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(item.getId());
        browseRecordEntity.setType(item.getType());
        browseRecordEntity.setOpentype("tv_detail");
        browseRecordEntity.setTitle(item.getTitle());
        browseRecordEntity.setPublish_at_time(item.getCreate_at());
        // The browse time is stored in seconds: milliseconds divided by 1000.
        browseRecordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    private void toShareTv(BroadcastListEntity listEntity) {
        // Sharing needs a share entity. The dialog takes its title from the item title rather than
        // the share title, unlike setShareParams.
        if (listEntity == null || listEntity.getShare() == null) {
            return;
        }
        BroadcastListEntity.ShareEntity it = listEntity.getShare();
        ShareDialog bottomSheetDialog = new ShareDialog();
        ShareParam param = new ShareParam();
        if (listEntity.getShare() != null) {
            param.setTitle(listEntity.getTitle());
            param.setUrl(it.getUrl() + "?share_version=2");
            param.setTitleUrl(it.getUrl() + "?share_version=2");
            param.setImage(it.getImage());
            param.setContent(it.getDesc());
            param.setArticleId(listEntity.getId());
            param.setType(listEntity.getType());
            param.setCreateTime(listEntity.getPublish_at());
            param.setSource(listEntity.getCatename());

            bottomSheetDialog.setShareParam(param);
            bottomSheetDialog.setShareCardId(listEntity.getId(), listEntity.getType());
            // The favorite state is taken to be collected only when isfavorite equals 1.
            bottomSheetDialog.setCollected(listEntity.getIsfavorite() == 1);
            bottomSheetDialog.setFavoritesParams(listEntity.getTitle(), listEntity.getType(), listEntity.getOpentype(), listEntity.getId());
            bottomSheetDialog.setReportParam(listEntity.getTitle(), listEntity.getType(), listEntity.getId());
            bottomSheetDialog.show(getSupportFragmentManager(), "share");
        }
    }

    /**
     * 设置广告
     *
     * @param model
     */
    private void setPlayerAd(SuperPlayerModel model,
                             BroadcastListEntity broadcastListEntity,
                             List<AdvertBean> advertBeans) {
        // Reads getMedia().get(0), so the item must have at least one media entry. Both TV callers
        // reach this point only after a media url was found.
        videoPlayer.setTvLiveUrl(broadcastListEntity.getMedia().get(0).getUrl());
        model.url = broadcastListEntity.getMedia().get(0).getUrl();
        model.title = broadcastListEntity.getTitle();
        // The ad model is built and attached only when the advert list is non-empty.
        if (advertBeans != null && advertBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advertBeans.size(); i++) {
                AdvertBean item = advertBeans.get(i);
                int type =  item.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoListBeans = item.getAdvertVoList();
                // Type 3 is the pre-roll and type 5 the pause advert, and each uses only its first
                // advert. An advert form of 1 means an image; any other value means a video. A
                // later bean of the same type overwrites the earlier fields.
                if (type == 3) {
                    //片头
                    if (advertVoListBeans != null && advertVoListBeans.size() > 0) {
                        AdvertBean.AdvertVoListBean advertVoListBean = advertVoListBeans.get(0);
                        playerADModel.adID = advertVoListBean.getId() + "";
                        playerADModel.url = advertVoListBean.getAdvertUrl();
                        playerADModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                        playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                        playerADModel.duration = advertVoListBean.getShowTime();
                        playerADModel.closableDuration = advertVoListBean.getCloseTime();
                        // Clicking the pre-roll opens its link with the "web" open type.
                        videoPlayer.setOnADPlayerClickListener(() -> {
                            //跳转到广告地址
                            AtyIntent.to("web", playerADModel.link);
                        });
                    }
                } else if (type == 5) {
                    //暂停
                    if (advertVoListBeans != null && advertVoListBeans.size() > 0) {
                        AdvertBean.AdvertVoListBean advertVoListBean = advertVoListBeans.get(0);
                        playerADModel.adPauseID = advertVoListBean.getId() + "";
                        playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                        playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                    }
                }
            }
            model.adModel = playerADModel;
        }
        // Playback starts here, with or without ads attached.
        videoPlayer.playWithModel(model);
    }

    private void setIndicator(MagicIndicator tabLayout) {

        // The tab strip draws one title per entry in mDataList and no sliding indicator, because
        // getIndicator returns null.
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(TVAndRadioDetailAty.this);
                commonPagerTitleView.setContentView(R.layout.tv_pager_title_layout);

                ImageView imageView = commonPagerTitleView.findViewById(R.id.title_img);
                TextView textView = commonPagerTitleView.findViewById(R.id.title_text);
                textView.setText(mDataList.get(index).getTitle());

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                SDTypeFaces.setContentTypeface(textView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        imageView.setVisibility(View.VISIBLE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        SDTypeFaces.setTitleTypeface(textView);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black_333));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        imageView.setVisibility(View.GONE);

                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        SDTypeFaces.setContentTypeface(textView);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black_333));

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                // Only adjacent tabs scroll smoothly. Example: a click on tab 2 from tab 0 jumps
                // without animation, while a click on tab 1 animates.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index, Math.abs(viewPager.getCurrentItem() - index) <= 1));

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

        });

        // The adapter is set before CustomVPHelper binds the strip to the pager, which keeps the
        // selection in sync.
        viewPager.setAdapter(adapter);
        tabLayout.setNavigator(commonNavigator);

        CustomVPHelper.bind(tabLayout, viewPager);
    }

}
