/*
 * Plays one live room whose id arrives through ARouter injection. It loads the room detail, builds
 * the author header, tabs and floating buttons from the room's settings, chooses a channel, and
 * hands a SuperPlayerModel to the player. Instead of the stream it shows a poster, a countdown or
 * an ended banner when the channel is not playable. The first detail response runs full setup, and
 * the advert result then picks the lead channel and opens the websocket. Socket messages, filtered
 * by room id, keep counts, bullet comments, shop lists, quiz and red-packet dialogs and channel
 * state current. Later responses, after the socket connects, only refresh the subscribe button.
 */
package com.belbevik.component_live.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_live.CommonTabView;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.components.LiveReleaseBean;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.LiveCommandDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.livegift.MagicTextView;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.util.TimeUT;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.LiveSubscribeImageView;
import com.belbevik.core.view.ProgressDialog;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.core.view.adapter.FragmentStateAdapter;
import com.belbevik.core.view.answerquestion.AnswerQuestionBean;
import com.belbevik.core.view.answerquestion.AnswerQuestionDialog;
import com.belbevik.core.view.answerquestion.AnswerQuestionRecordDialog;
import com.belbevik.core.view.answerquestion.AnswerQuestionViewModle;
import com.belbevik.core.vm.LiveSubscribeViewModel;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 直播播放页
 */
@Route(path = "/live/LiveAty")
public class LiveAty extends BaseAty {
    /**
     * Room id as a string. It is the websocket symbol filter and the "live" subscription key, and
     * it is parsed as an int for the shop and gift dialogs, so those paths need numeric text.
     */
    @Autowired(name = "param")
    String mLiveID = "0";
    /**
     * Id of the lead channel chosen in the advert observer. liveState payloads for the lead
     * channel have this id written in before they are posted to the view model.
     */
    private int leadId;
    private LiveAuthViewerAdapter liveAuthViewerAdapter;
    /**
     * Latest room detail, replaced on every non-null response. Most methods read it without a null
     * check and rely on the first response having arrived.
     */
    private LiveBean mLiveBean;
    private SDBasePlayer mLivePlayer;
    //资讯/评论tab
    ViewPager2 mLiveViewpager;
    MagicIndicator mLiveIndicator;
    private ImageView mLiveAuthAvatar;
    private TextView mLiveAuthName;
    private TextView mLiveViewersCount;
    private RecyclerView mLiveAuthViewers;
    private TextView mLiveAuthSubs;
    private ImageView mLiveIndicatorBG;
    private View mLiveLikeButton;
    private Group mLiveLikeContainer;
    MagicTextView mLiveLikeNumButton;
    private KsgLikeView mLiveLikeView;
    private TextView mLiveLikeCount;
    /**
     * Single-shot timer that is restarted on each like tap; its task hides the streak counter two
     * seconds after the last tap.
     */
    private Timer mLikeTimer;

    /**
     * Set once the like views have been looked up, so onConfigurationChanged can touch
     * mLiveLikeContainer without a null check.
     */
    private boolean mIsLiveLikeShow = false;
    //分享按钮
    private ImageView mBTLiveShare;
    //礼物按钮
    private ImageButton mBTLivePresent;
    //答题记录按钮
    private ImageButton mBTLiveAnswerRecord;

    private LiveFragmentAdapter mLiveFragmentAdapter;
    private CommonNavigator commonNavigator;

    LiveCommandDialog liveCommandDialog;
    LoadService mLoadServer;
    /**
     * Stays true until the socket reports connect_status. While true, each detail response runs
     * the full setup; after that, responses only refresh the subscribe button, and onResume starts
     * re-requesting the detail.
     */
    boolean isFirst = true;
    boolean mIsCustomTheme = false;
    /**
     * These three flags are copied into every player model, including the one from
     * mLivePlayerData. The module loop only ever sets gift and shop to true, and initPlayer
     * recomputes danmark from them plus the barrage setting.
     */
    private boolean mLiveNeedDanmark = false;
    private boolean mLiveNeedGift = false;
    private boolean mLiveNeedShop = false;
    private boolean ifLiveCanShare = false;
    private boolean ifLiveCanAnswer = false;
    /**
     * Last invite key typed into the command dialog, kept after its confirm callback re-requests
     * the room with it.
     */
    private String mLastInputKey = "";
    private String mTabKey = "";
    private Random mRandom;
    /**
     * Time the latest player model was built; closePoint turns it into a play duration, and zero
     * means nothing was ever played.
     */
    private long startPlayTime;
    /**
     * One-way latch. Once a countdown reaches zero and triggers its channel switch, every later
     * initLiveTimePre call skips the countdown for the rest of this activity.
     */
    boolean ifLivePreTimerFinished = false;
    TextView livePreTimerCountdownHint;
    TextView mLivePreTimerCountdownText;
    LinearLayout mLivePreTimerCountdownContainer;
    /**
     * At most one countdown runs at a time; changeLiveChannel and onDestroy cancel it before it
     * can fire again.
     */
    Timer mLivePreTimer;
    /**
     * Poster layer inflated from the ViewStub in initView. The poster is shown by making it
     * visible and the player invisible.
     */
    private View mLivePreView;
    View liveDividerA;
    private TextView tvAddIcon;
    private ConstraintLayout layoutAddSub;
    private ConstraintLayout layoutFocused;
    private TextView tvFocusIcon;
    private TextView tvFocusAuth;
    private UserEntity mUserEntity;
    private CommonBaseViewModel commonBaseViewModel;
    private ProgressDialog progressDialog;
    private AdvertViewModel mADViewModel;
    private WSViewModel mWSViewModel;
    private List<LiveBean.SettingsBean.TabBean> mDataList;
    /**
     * Channel most recently passed to changeLiveChannel, or the one flushViewByNewData picked.
     */
    private LiveBean.SonBean currentLiveBean;
    /**
     * Last advert list from the advert observer; it may be null. Socket-driven channel changes
     * reuse it without a new advert request.
     */
    private List<AdvertBean> advertBeanList;
    /**
     * Turns true once a player model was given an ad model and is never reset; playLiveSonItem
     * uses it to avoid cutting into or replaying the preroll.
     */
    private boolean isSetADMode;
    /**
     * Last shopping dialog opened from the player's shop button; shop socket messages refresh it
     * only while it is visible.
     */
    private LiveShoppingDialog liveShoppingDialog;
    /**
     * Tracks landscape orientation and is passed to the quiz dialog so it opens in the matching
     * layout.
     */
    private boolean mIsFullScreen = false;
    LiveViewModel mLiveViewModel;
    private LiveSubscribeImageView subscribeImageView; //直播订阅
    private LiveSubscribeViewModel subscribeViewModel;
    /**
     * Filled from the pop_window module just before the answer button is wired; the record dialog
     * reads both values on click.
     */
    private String questionActiveKey;
    private String questionActiveTitle;
    private RelativeLayout subscribeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything reads mLiveID. The default "0" stays when the route
        // gives no param.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.live_aty_content);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
        // initView must run first: the observers registered in initViewModel write into the views
        // it finds, and a null detail needs mLoadServer.
        initView();
        initViewModel();

    }

    /**
     * Looks up the page views and registers LoadSir on the viewpager so a null detail can swap in
     * ErrorCallback. It also inflates the poster ViewStub once, so showLivePlayerPoster can assume
     * mLivePreView exists.
     */
    private void initView() {
        mLivePlayer = findViewById(R.id.sd_plauer);
        mLiveViewpager = findViewById(R.id.live_viewpager);
        mLiveIndicator = findViewById(R.id.live_indicator);
        mLiveAuthAvatar = findViewById(R.id.live_auth_avatar);
        mLiveAuthName = findViewById(R.id.live_auth_name);
        mLiveViewersCount = findViewById(R.id.live_auth_viewers_count);
        mLiveAuthViewers = findViewById(R.id.live_auth_viewers);
        mLiveAuthSubs = findViewById(R.id.live_auth_subs);
        tvFocusAuth = findViewById(R.id.tv_focus_auth);
        tvAddIcon = findViewById(R.id.live_add_icon);
        tvFocusIcon = findViewById(R.id.tv_focus_icon);
        layoutAddSub = findViewById(R.id.layout_add_sub);
        layoutFocused = findViewById(R.id.layout_focused);
        mLiveIndicatorBG = findViewById(R.id.live_indicator_bg);
        liveDividerA = findViewById(R.id.live_divider_a);
        livePreTimerCountdownHint = findViewById(R.id.live_pre_timer_countdown_hint);
        mLivePreTimerCountdownText = findViewById(R.id.live_pre_timer_countdown_text);
        mLivePreTimerCountdownContainer = findViewById(R.id.live_pre_timer_countdown_container);

        subscribeImageView = findViewById(R.id.live_pre_subscribe_imageview);
        subscribeLayout = findViewById(R.id.sd_plauer_layout);

        // Horizontal strip for recent viewer avatars; it gets an adapter only when the room's
        // showType is 2.
        mLiveAuthViewers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mLoadServer = LoadSir.getDefault().register(mLiveViewpager);

        //开启全屏模式下返回按钮
        mLivePlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });

        // One typeface from the bundled icon font serves both the add and the followed icons.
        Typeface typefaceIO = Typeface.createFromAsset(getAssets(), "fonts/Ionicons.ttf");
        tvAddIcon.setTypeface(typefaceIO);
        tvFocusIcon.setTypeface(typefaceIO);

        // Icons are chosen by code point inside that font, so these TextViews render correctly
        // only with the typeface set above.
        tvAddIcon.setText(new String(Character.toChars(0xea04)));
        tvFocusIcon.setText(new String(Character.toChars(0xeb21)));

        // A ViewStub inflates only once and is then replaced in the hierarchy, so a later lookup
        // of its id no longer finds the stub.
        mLivePreView = ((ViewStub) findViewById(R.id.live_pre_container)).inflate();

    }

    ViewPager2.OnPageChangeCallback onPageChangeCallback;

    /**
     * Rebuilds the tab strip and the pager from the given tab list. A fresh fragment adapter and
     * navigator are created on each call, both read the same list, and the page callback is
     * swapped so only one is ever registered.
     */
    private void bindViewPager(List<LiveBean.SettingsBean.TabBean> finalDataList) {
        mLiveFragmentAdapter = new LiveFragmentAdapter(LiveAty.this);
        mLiveViewpager.setAdapter(mLiveFragmentAdapter);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs, so getTitleView is never reached with a null list.
                return finalDataList == null ? 0 : finalDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonTabView linePagerTitleView = new CommonTabView(context, finalDataList.get(index).getTitle());
                // Exactly two tabs get 100 px side padding to spread them out; any other count,
                // for example three tabs, gets 40.
                if (finalDataList.size() == 2) {
                    linePagerTitleView.setPadding(100, 0, 100, 0);
                } else {
                    linePagerTitleView.setPadding(40, 0, 40, 0);
                }
                // Colours read mIsCustomTheme, which refreshTabs sets before calling this method,
                // so themed backgrounds get white titles and white indicator.
                linePagerTitleView.setNormalColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.news_line));
                linePagerTitleView.setSelectedColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.primary));
                // Tapping a title moves the pager; CustomVPHelper.bind below links pager scrolling
                // back to the indicator.
                linePagerTitleView.setOnClickListener(view -> mLiveViewpager.setCurrentItem(index));
                return linePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator commonPagerIndicator = new CommonPagerIndicator(context);
                if (mIsCustomTheme)
                    commonPagerIndicator.setColors(ContextCompat.getColor(context, R.color.white));
                return commonPagerIndicator;
            }
        });
        mLiveIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);
        // Called after setNavigator so the title views are rebuilt from finalDataList.
        commonNavigator.notifyDataSetChanged();
        //添加fragment
        mLiveFragmentAdapter.setNewData(finalDataList);

        // Without the unregister, each rebuild would add another callback and send the tab event
        // several times per swipe.
        if (onPageChangeCallback != null) {
            mLiveViewpager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //埋点
                if (ObjectUtils.isNotEmpty(finalDataList)) {
                    // A selection before the room detail arrives records nothing and leaves the
                    // floating buttons as they are.
                    if (mLiveBean == null) return;
                    LiveBean.SettingsBean.TabBean tabBean = finalDataList.get(position);

                    PointBean navigationSortBean = new PointBean();
                    navigationSortBean.setTitle(mLiveBean.getTitle());
                    navigationSortBean.setId(mLiveBean.getId());
                    if (mLiveBean.getDepartment() != null)
                        navigationSortBean.setCatename(mLiveBean.getDepartment().getName());
                    navigationSortBean.setPublish_time(mLiveBean.getStart_time());
                    navigationSortBean.setTab_type(tabBean.getKey());
                    // Besides the event, selecting a tab toggles the floating buttons; the
                    // "interaction" tab hides all of them.
                    setVisGoneLikeButton(tabBean.getKey());
                    navigationSortBean.setTab_name(tabBean.getTitle());
                    PointUtil.onEvent("click_live_tab", navigationSortBean);

                }
            }
        };
        mLiveViewpager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    /**
     * Wires the view models and starts loading. The room detail, player and channel observers are
     * attached before requestLive is issued. The socket observer and the subscribe observer
     * follow.
     */
    private void initViewModel() {
        mLiveViewModel = getAtyScopeVm(LiveViewModel.class);
        mWSViewModel = getAppScopeVm(WSViewModel.class);
        mADViewModel = getAtyScopeVm(AdvertViewModel.class);
        //直播数据
        mLiveViewModel.mLiveData.observe(this, bean -> {
            // A null detail swaps the pager for the error page and leaves the rest of the page
            // untouched.
            if (bean == null) {
                mLoadServer.showCallback(ErrorCallback.class);
                return;
            }
            mLiveBean = bean;
            // The report, browse record and enter event run on every response while isFirst is
            // true, including each invite-key retry.
            if (isFirst) {
                handleCommandKey();
                //上报
                ReportUtils.ReportLive(mLiveBean.getId(), mLiveBean.getAddr());
                //浏览记录
                saveBrowseRecord(mLiveBean);
                //浏览埋点
                enterPoint();
                // A wrong invite key stops here, so settings, tabs and poster wait for a response
                // carrying a valid key.
                if (bean.isErrorLiveKey()) return;

                initLiveSetting();
                // a counts the channels passed before the lead. For islead values [0,1,0] it
                // breaks at 1, which is not 3, so the lead is used. For [0,0] it ends at 2, which
                // equals the size, so the first channel is used.
                if (ObjectUtils.isNotEmpty(mLiveBean.getSon())) {
                    int a = 0;
                    for (LiveBean.SonBean sonbean : mLiveBean.getSon()) {
                        if (sonbean.getIslead() == 1) {
                            showLivePlayerPoster(sonbean);
                            break;
                        }
                        a++;
                    }
                    if (a == mLiveBean.getSon().size()) {
                        showLivePlayerPoster(mLiveBean.getSon().get(0));
                    }

                } else {
                    // A room without channels is shown through a channel synthesised from its own
                    // fields.
                    showLivePlayerPoster(createSonLiveBean());
                }
            } else {
                // After the socket has connected, a fresh detail only refreshes the subscribe
                // state; channel and player stay as they are.
                flushViewByNewData();
            }
        });

        // Fed either by the advert request or by the null that initLiveDetail posts when adverts
        // are off. It chooses the channel, starts playback with the adverts, and only then asks
        // the socket to connect.
        mADViewModel.advertLiveData.observe(this, advertBeans -> {
            advertBeanList = advertBeans;
            // The same lead-or-first rule as the poster above, now also recording leadId for later
            // liveState messages.
            if (ObjectUtils.isNotEmpty(mLiveBean.getSon())) {
                int a = 0;
                for (LiveBean.SonBean sonbean : mLiveBean.getSon()) {
                    if (sonbean.getIslead() == 1) {
                        leadId = sonbean.getId();
                        changeLiveChannel(sonbean, advertBeans);
                        break;
                    }
                    a++;
                }
                if (a == mLiveBean.getSon().size()) {
                    leadId = mLiveBean.getSon().get(0).getId();
                    changeLiveChannel(mLiveBean.getSon().get(0), advertBeans);
                }

            } else {
                changeLiveChannel(createSonLiveBean(), advertBeans);
            }

            mWSViewModel.wsConnect();
        });

        // Plays a model supplied by the view model as is, adding the activity's danmark, gift and
        // shop flags; no adverts are attached on this path.
        mLiveViewModel.mLivePlayerData.observe(this, superPlayerModel -> {
            if (mLivePreView != null) {
                mLivePreView.setVisibility(View.GONE);
                mLivePlayer.setVisibility(View.VISIBLE);
                getLifecycle().addObserver(mLivePlayer);

            }
            //live播放
            superPlayerModel.isNeedDanmark = mLiveNeedDanmark;
            superPlayerModel.isNeedGift = mLiveNeedGift;
            superPlayerModel.isShop = mLiveNeedShop;
            superPlayerModel.isLoop = true;
            mLivePlayer.playWithModel(superPlayerModel);

        });
        // Channel changes from the view model go through playLiveSonItem, which respects a running
        // preroll.
        mLiveViewModel.liveSonData.observe(this, this::playLiveSonItem);
        mLiveViewModel.mLiveLikeNumLiveData.observe(this, likeNum -> mLiveLikeCount.setText(NumberUtil.formatLikeNum(likeNum)));

        // First detail request, with "1" and an empty invite key; handleCommandKey re-sends it
        // with a key when the room needs one.
        mLiveViewModel.requestLive(mLiveID, "1", "");

        // Socket messages from the app-scoped WSViewModel; each one is dispatched by its broadcast
        // type.
        mWSViewModel.wsMutableLiveData.observe(this, webSocketBean -> {
            if (webSocketBean == null) return;
            // Messages arriving while the page is not resumed, or before the player exists, are
            // dropped rather than queued.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                    || mLivePlayer == null) return;

            WSBroadBean bean = webSocketBean.getData();
            if (bean == null || TextUtils.isEmpty(bean.getType())) return;
            Log.i("socket", "我接受的" + webSocketBean.getData().toString() + webSocketBean.getData().getType());

            // Only connect_status may come from another room; every other type must carry this
            // room's id as its symbol.
            if (!bean.getType().equals("connect_status") && !webSocketBean.getSymbol().equals(mLiveID)) return;

            Object obj = bean.getData();
            // The null-data check also covers connect_status, so that message needs a non-null
            // data field too.
            if (obj == null) return;
            String type = bean.getType();
            switch (type) {
                case "connect_status":
                    // Subscribing to this room's topic after each connect is what makes room
                    // messages arrive; turning isFirst false switches later detail responses to
                    // refresh-only.
                    mWSViewModel.subs("live", mLiveID);
                    isFirst = false;
                    break;
                case "liveImageText":
                    try {

                        // The payload is parsed from its string form and passed on through
                        // WSViewModel's shared live data; parse failures are logged and the
                        // message is dropped.
                        LiveReleaseBean releaseBean = GsonUtils.fromJson(obj.toString(),
                                new TypeToken<LiveReleaseBean>() {
                                }.getType());
                        if (releaseBean != null) {
                            mWSViewModel.commonLiveReleaseFlush.postValue(releaseBean);
                        }
                    } catch (Exception ex) {
                        Log.e("1111", ex.getMessage());
                    }

                    break;
                case "commentMsg":
                    try {

                        CommentDetailBean commentBean = GsonUtils.fromJson(obj.toString(),
                                new TypeToken<CommentDetailBean>() {
                                }.getType());

                        if (commentBean != null) {
                            mWSViewModel.commonDiscussFlush.postValue(commentBean);
                        }
                    } catch (Exception ex) {
                        Log.e("1111", ex.getMessage());
                    }

                    break;
                case "gift":
                case "barrage":
                    // The cast expects the socket layer to have built a DanMarkBean already; gifts
                    // and barrages both go to the player's bullet layer.
                    DanMarkBean danMarkBean = (DanMarkBean) obj;
                    if (mLivePlayer != null) {
                        mLivePlayer.sendDanMark(danMarkBean);
                    }
                    break;
                case "livePv":
                    // livePv and count are filtered by showType to match initLiveSetting. 1 shows
                    // a play count; 2 shows online viewers with avatars. Both can come before the
                    // room's detail (a reopened room's channel), which has to be there first.
                    if (mLiveBean == null || mLiveBean.getShowType() != 1) return;
                    LiveTabBean livePv = GsonUtils.fromJson(obj.toString(), new TypeToken<LiveTabBean>() {
                    }.getType());
                    String liveId = livePv.getLiveId();
                    if (mLiveBean.getId().equals(liveId)) {
                        String pv = livePv.getPv();
                        mLiveViewersCount.setText(NumberUtil.formatClickNum(pv) + "次播放");
                    }
                    break;
                case "likeCount":
                    if (bean.getData() == null) {
                        return;
                    }

                    // The raw count is formatted for display; the same view is also updated from
                    // the like request in mLiveLikeNumLiveData.
                    String likeNumber = obj.toString();
                    if (mLiveLikeCount != null) {
                        String formatLikeNum = "" + likeNumber;
                        formatLikeNum = NumberUtil.formatLikeNum(formatLikeNum);
                        mLiveLikeCount.setText(formatLikeNum);
                    }
                    break;
                case "count":
                    if (mLiveBean == null || mLiveBean.getShowType() != 2) return;
                    // parseInt needs plain integer text; formatClickNum shapes the label while the
                    // adapter gets the exact count.
                    String viewerCount = obj.toString();
                    mLiveViewersCount.setText(String.format(this.getString(R.string.person_num_online),
                            NumberUtil.formatClickNum(viewerCount)));
                    if (liveAuthViewerAdapter != null)
                        liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(viewerCount));
                    break;
                case "userInfo":
                    if (liveAuthViewerAdapter != null) {
                        // A newcomer's avatar is appended only when the avatar strip exists, which
                        // is the showType 2 case.
                        WSUserInfoBean userInfoBean = (WSUserInfoBean) obj;
                        liveAuthViewerAdapter.addData(userInfoBean.getAvatar());
                    }
                    break;
                case "car":
                    if (bean.getData() == null) {
                        return;
                    }
                    // A "car" message becomes a plain barrage bullet. The player's shop button
                    // broadcasts this same type with a masked name.
                    String msg = obj.toString();
                    DanMarkBean barrage = new DanMarkBean();
                    barrage.setType("barrage");
                    barrage.setMessage(msg);
                    if (mLivePlayer != null) {
                        mLivePlayer.sendDanMark(barrage);
                    }
                    break;

                case "shop":
                    //播放器内请求
                    if (mLivePlayer != null) {
                        // The cast expects a ShoppingBean; the player refreshes its recommended
                        // goods from it.
                        mLivePlayer.refreshShoppingRecommendShopGoods((ShoppingBean) obj);
                    }
                    //dialog刷新列表
                    if (liveShoppingDialog != null && liveShoppingDialog.isVisible()) {
                        // Only a dialog that is currently showing reloads its list; a hidden one
                        // loads fresh when opened again.
                        liveShoppingDialog.refreshShopList();
                    }
                    break;

                case "refresh_shop":
                    //dialog刷新列表
                    if (liveShoppingDialog != null && liveShoppingDialog.isVisible()) {
                        liveShoppingDialog.refreshShopList();
                    }
                    break;
                case "interactDati":
                    try {
                        Log.i("socket", "窗口");
                        AnswerQuestionBean answerBean = GsonUtils.fromJson(obj.toString(),
                                new TypeToken<AnswerQuestionBean>() {
                                }.getType());
                        // Each quiz message opens a new dialog in the current orientation, using
                        // the activity-scoped quiz view model.
                        new AnswerQuestionDialog(this, answerBean,
                                getAtyScopeVm(AnswerQuestionViewModle.class), mLiveID, mIsFullScreen).show();
                    } catch (Exception ex) {
                        Log.e("1111", ex.getMessage());
                    }
                    break;

                case "redpacket":
                    //红包信息
                    WSMoneyBean moneyBean = (WSMoneyBean) obj;
                    if (!isDestroyed()) {
                        LiveMoneyDialog.newInstance(this, mLiveID, moneyBean.getRedpacketID(),
                                moneyBean.getRedpacketBody(), moneyBean.getRedpacketLiveName(),
                                moneyBean.getRedpacketLiveIcon(), mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN)
                                .setOnScreenHorizonDismissListener(s -> {
                                    //销毁时，直接回到非全屏状态
                                    mLivePlayer.backFromFullToNormal();
                                    LiveMoneyResultDialog.newInstance(LiveAty.this, s);
                                });
                    }

                    break;
                case "liveState":
                    if (mLiveBean == null) return;
                    // A channel state change. Rooms without channels switch directly, using the
                    // cached adverts. Otherwise the parsed channel is posted to socketLiveSonData
                    // on the view model.
                    LiveBean.SonBean liveBean = GsonUtils.fromJson(obj.toString(),
                            new TypeToken<LiveBean.SonBean>() {
                            }.getType());

                    if (ObjectUtils.isEmpty(mLiveBean.getSon())) {
                        changeLiveChannel(liveBean, advertBeanList);
                    } else {
                        if (liveBean.getIslead() == 1) {
                            // The lead's payload is given the stored leadId before posting.
                            liveBean.setId(leadId);
                            mLiveViewModel.socketLiveSonData.postValue(liveBean);
                        } else {
                            mLiveViewModel.socketLiveSonData.postValue(liveBean);
                        }
                    }
                    break;
            }
        });

        //订阅状态
        subscribeViewModel = getAtyScopeVm(LiveSubscribeViewModel.class);
        // Keeps the local member flag in step with the server result, so the next tap on the
        // button sends the opposite request.
        subscribeViewModel.liveSubscribeData.observe(this, aBoolean -> {
            if (aBoolean) {
                subscribeImageView.setTitle("已预约");
                mLiveBean.setSub_member_whether(1);
            } else {
                subscribeImageView.setTitle("预约观看");
                mLiveBean.setSub_member_whether(0);
            }
        });

    }

    /**
     * Copies the room-level address, time, poster, state, type and title into a channel marked as
     * lead. Its id is not set.
     */
    private LiveBean.SonBean createSonLiveBean() {
        LiveBean.SonBean sonBean = new LiveBean.SonBean();
        sonBean.setAddr(mLiveBean.getAddr());
        sonBean.setStart_time(mLiveBean.getStart_time());
        sonBean.setPoster(mLiveBean.getPoster());
        sonBean.setIslead(1);
        sonBean.setLivestate(mLiveBean.getLivestate());
        sonBean.setLivetype(mLiveBean.getLivetype());
        sonBean.setTitle(mLiveBean.getTitle());
        return sonBean;
    }

    /**
     * Refresh-only path for later detail responses. It takes the first channel rather than the
     * lead, and it touches only the subscribe button, and only for preview state 1.
     */
    private void flushViewByNewData() {
        if (mLiveBean == null) return;
        ArrayList<LiveBean.SonBean> sonList = mLiveBean.getSon();
        if (sonList != null && sonList.size() > 0) {
            currentLiveBean = sonList.get(0);
        } else {
            currentLiveBean = createSonLiveBean();
        }
        if (currentLiveBean.getLivestate() == 1) {
            showSubscribeImageView();
        }
    }

    /**
     * When a player model already carries adverts, the switch waits for the preroll: it happens
     * now if the player reports ad mode 0, otherwise once the ad ends. Null adverts keep the
     * preroll from playing again.
     */
    private void playLiveSonItem(LiveBean.SonBean sonBean) {
        if (isSetADMode) {
            Log.i("wwwwwwww", "广告在播: ========");
            //广告模式生效，停片头广告，替换直播资源
            if (mLivePlayer.getCurrentADMode() == 0) {
                changeLiveChannel(sonBean, null);
            } else {
                mLivePlayer.setOnAdPlayEndListener(() -> {
                    changeLiveChannel(sonBean, null);
                });
            }
        } else {
            Log.i("wwwwwwww", "没广告广播: ========");
            // With no ad model yet, the cached advert list is passed so the new channel can still
            // get its preroll.
            changeLiveChannel(sonBean, advertBeanList);
        }

    }

    /**
     * Gates the room behind an invite key when the detail's invite code is "1". The dialog is
     * created once; later responses with an error key only show its error notice. Any other code
     * closes a leftover dialog and starts the advert stage.
     */
    private void handleCommandKey() {
        //判断邀请码

        if ("1".equals(mLiveBean.getInvite_code())) {
            if (liveCommandDialog == null) {
                //首次进入直播页
                liveCommandDialog = LiveCommandDialog.showInstance(this);
                liveCommandDialog.setOnDismissListener(new LiveCommandDialog.OnDialogDismissListener() {
                    @Override
                    public void dismiss(boolean isSuccess, String s) {
                        // Closing the dialog without success leaves the page.
                        if (!isSuccess) {
                            finish();
                        }
                    }

                    @Override
                    public void confirm(String keyText) {
                        // Confirming re-requests the room with the key; the response comes back
                        // through the detail observer, which calls this method again.
                        mLastInputKey = keyText;
                        mLiveViewModel.requestLive(mLiveID, "1", keyText);
                    }
                });
            } else {
                if (mLiveBean.isErrorLiveKey()) {
                    liveCommandDialog.showErrorNotice();
                }
            }
        } else {
            if (liveCommandDialog != null) liveCommandDialog.dismiss();
            initLiveDetail();
        }
    }

    /**
     * Clears the error page and starts the advert stage that the advert observer waits on before
     * anything plays.
     */
    private void initLiveDetail() {
        mLoadServer.showSuccess();
        //新版判断
        if (isNewSet(mLiveBean.getSettings())) {
            //有广告
            if (!mLiveBean.getSettings().isAdvertising()) {
                // Adverts switched off: posting null skips the network request and lets the
                // observer start play with no ad model.
                mADViewModel.advertLiveData.postValue(null);
            } else {
                //请求直播前推广告
                mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(),
                        "2", BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");

            }
        } else {
            mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(),
                    "2", BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");
        }

    }

    /**
     * Settings count as new-style only when they carry a non-null tab list; only then is the
     * module list read.
     */
    private boolean isNewSet(LiveBean.SettingsBean settingsBean) {
        return settingsBean != null && settingsBean.getTab() != null;
    }

    /**
     * First-response UI setup: author header, viewer count mode, tabs and the login gate. It runs
     * once per page, before the poster is first shown.
     */
    private void initLiveSetting() {
        if (mLiveBean == null) return;
        //Auth基本信息
        if (ObjectUtils.isNotEmpty(mLiveBean.getDepartment()) && ObjectUtils.isNotEmpty(mLiveBean.getDepartment().getName())) {
            initAuthInfo(mLiveBean.getDepartment());
        } else {
            layoutAddSub.setVisibility(View.GONE);
            mLiveAuthAvatar.setVisibility(View.GONE);

            // With no department, showType 0 also hides the viewer counter and its divider.
            if (mLiveBean.getShowType() == 0) {
                mLiveViewersCount.setVisibility(View.GONE);
                liveDividerA.setVisibility(View.GONE);
            }
        }

        //共同的 展示在线人数
        switch (mLiveBean.getShowType()) {
            case 1:
                mLiveViewersCount.setText(NumberUtil.formatClickNum(String.valueOf(mLiveBean.getPv())) + "次播放");
                break;
            case 2:
                liveAuthViewerAdapter = new LiveAuthViewerAdapter(this);
                liveAuthViewerAdapter.setData(mLiveBean.getHistory_avatar());
                mLiveAuthViewers.setAdapter(liveAuthViewerAdapter);
                mLiveAuthViewers.setVisibility(View.VISIBLE);
                break;
        }

        refreshTabs(mLiveBean.getSettings());

        showAnswerLoginDialog();

    }


    /***************************直播订阅***********************************************/
    private void showSubscribeImageView() {
        // The button shows only when the room's sub_status is 1; the member flag picks the booked
        // or unbooked title.
        int liveSubStatus = mLiveBean.getSub_status();
        int liveIsMemberSub = mLiveBean.getSub_member_whether();
        if (1 == liveSubStatus) {
            //需要订阅
            subscribeLayout.setVisibility(View.VISIBLE);
            if (1 == liveIsMemberSub) {
                //已订阅
                subscribeImageView.setTitle("已预约");
            } else {
                //未订阅
                subscribeImageView.setTitle("预约观看");
            }
        } else {
            subscribeLayout.setVisibility(View.GONE);
        }
        // Rebinding replaces the earlier listener. The click reads the member flag at tap time, so
        // it follows updates from the subscribe observer.
        subscribeImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A guest is sent to login and nothing is toggled.
                if (isLogin()) {
                    if (1 == mLiveBean.getSub_member_whether()) {
                        subscribeViewModel.liveCancleSubscribeForLiveId(mLiveID);
                    } else {
                        subscribeViewModel.liveSubscribeForLiveId(mLiveID);
                    }
                }
            }
        });
    }

    /***************************有奖问答***********************************************/
    private void showAnswerLoginDialog() {
        // Runs from initLiveSetting and from every onResume. A room needing login shows a blocking
        // dialog to guests (cancel leaves the page) and starts play for signed-in users.
        if (mLiveBean != null && 1 == mLiveBean.getIs_login()) {
            if (BaseApp.getInstance().getUserEntity() == null) {
                AnswerQuestionDialog dialog = new AnswerQuestionDialog(LiveAty.this, true, new AnswerQuestionDialog.AnswerDialogCancleInterface() {
                    @Override
                    public void cancleLogin() {
                        LiveAty.this.finish();
                    }
                });
                dialog.show();
            } else {
                // Resumes a player that initPlayer paused at once for guests, so play starts after
                // a user comes back signed in.
                mLivePlayer.startPlay();
            }
        }
    }

    private void initCommonInfo(LiveBean bean, List<AdvertBean> advertBeans) {
        if (bean == null) return;

        if (bean.getDepartment() != null) {
            initAuthInfo(bean.getDepartment());
        } else {
            layoutAddSub.setVisibility(View.GONE);
            mLiveAuthAvatar.setVisibility(View.GONE);
        }
        //在线观看人数依然显示
        liveAuthViewerAdapter = new LiveAuthViewerAdapter(LiveAty.this);
        mLiveAuthViewers.setAdapter(liveAuthViewerAdapter);
        //获取最近进入直播间的头像
        liveAuthViewerAdapter.setData(bean.getHistory_avatar());

        LiveBean.SettingsBean settingsBean = bean.getSettings();
        refreshTabs(settingsBean);
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();


        //动态管理live设置相关ui
        if (isNewSet(settingsBean)) {
            //新版
            for (LiveBean.SettingsBean.ModuleBean moduleBean : settingsBean.getModule()) {
                switch (moduleBean.getKey()) {
                    case "like":
                        if (moduleBean.isShow()) {
                            initLikeButton(bean);
                        }
                        break;
                    case "share":
                        ifLiveCanShare = moduleBean.isShow();
                        if (moduleBean.isShow()) {
                            initLiveShare();
                        }
                        if (mLivePlayer != null) {
                            mLivePlayer.initShareBT(moduleBean.isShow());
                        }
                        break;
                    case "reward":
                        if (moduleBean.isShow()) {
                            mLiveNeedGift = true;
                            superPlayerModel.isNeedGift = true;
                            initLivePresent();
                        }
                        break;
                    case "car":
                        superPlayerModel.isShop = moduleBean.isShow();
                        mLiveNeedShop = moduleBean.isShow();
                        superPlayerModel.mShopID = Integer.parseInt(mLiveID);
                        break;
                    default:
                        break;

                }
            }
        }
        long studioTime = TimeUtils.string2Millis(bean.getStart_time());
        boolean ifPlayPre = false;
        if (bean.getLivestate() == 1 && !TextUtils.isEmpty(bean.getTeaservideo())) {
            ifPlayPre = true;
        }
        boolean ifPlayLive = true;
        if (bean.getLivestate() == 1) {

            if (studioTime <= 0 || studioTime >= System.currentTimeMillis()) {
                //直播前展示，不开启播放
                ifPlayLive = false;
            }

        }

        if (!ifPlayPre && (!ifPlayLive || bean.getLivestate() == 3 || TextUtils.isEmpty(bean.getAddr()))) {
            //更新直播倒计时界面
            initLiveTimePre(bean.getLivestate() == 1, studioTime);
            //开启直播前占位
            ViewStub viewStub = findViewById(R.id.live_pre_container);
            if (viewStub != null) {
                mLivePreView = viewStub.inflate();
                //赋值以及点击事件，返回、关闭直播，分享等
                TextView mLivePreTitle = findViewById(R.id.live_pre_tv_title);
                ImageView mLivePreShare = findViewById(R.id.live_pre_iv_share);
                ImageView mLivePreBack = findViewById(R.id.live_pre_iv_back);
                ImageView mLivePreBG = findViewById(R.id.live_pre_iv_bg);
                mLivePreTitle.setText(bean.getTitle());
                Glide.with(this).load(bean.getPoster()).into(mLivePreBG);
                if (ifLiveCanShare) {
                    mLivePreShare.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            toLiveShare();
                        }
                    });
                } else {
                    mLivePreShare.setVisibility(View.GONE);
                }
                mLivePreBack.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        finish();
                    }
                });
                mLivePlayer.setVisibility(View.INVISIBLE);

            }

        } else {
            initLiveTimePre(bean.getLivestate() == 1 && studioTime > System.currentTimeMillis(), studioTime);
            initPlayer(superPlayerModel, bean, settingsBean, advertBeans);
        }


    }

    /**
     * Applies the settings modules, then picks what the channel shows: countdown, teaser, poster,
     * ended banner or live stream. Adverts are attached only when a player model is built. Null
     * adverts mean no preroll.
     */
    private void changeLiveChannel(LiveBean.SonBean Sonbean, List<AdvertBean> advertBeans) {
        Log.i("wwwww", "sonbean: " + GsonUtils.toJson(Sonbean));
        if (Sonbean == null) return;
        currentLiveBean = Sonbean;
        LiveBean.SettingsBean settingsBean = mLiveBean.getSettings();

        // The old countdown is stopped first, so switching channels never leaves a stale timer
        // that could fire a second switch.
        mLivePreTimerCountdownContainer.setVisibility(View.GONE);
        if (mLivePreTimer != null) {
            mLivePreTimer.cancel();
            mLivePreTimer = null;
        }

        SuperPlayerModel superPlayerModel = new SuperPlayerModel();

        //动态管理live设置相关ui
        if (isNewSet(settingsBean)) {
            //新版
            for (LiveBean.SettingsBean.ModuleBean moduleBean : settingsBean.getModule()) {
                // Modules exist only in new-style settings; old-style rooms keep whatever flags
                // earlier calls set.
                switch (moduleBean.getKey()) {
                    case "like":
                        if (moduleBean.isShow()) {
                            // The like views are looked up and their images re-added on every
                            // channel switch.
                            initLikeButton(mLiveBean);
                        }
                        break;
                    case "share":
                        // The share flag also decides whether the poster shows its share icon.
                        ifLiveCanShare = moduleBean.isShow();
                        if (moduleBean.isShow()) {
                            initLiveShare();
                        }
                        if (mLivePlayer != null) {
                            mLivePlayer.initShareBT(moduleBean.isShow());
                        }
                        break;
                    case "reward":
                        if (moduleBean.isShow()) {
                            mLiveNeedGift = true;
                            superPlayerModel.isNeedGift = true;
                            initLivePresent();
                        }
                        break;
                    case "car":
                        superPlayerModel.isShop = moduleBean.isShow();
                        mLiveNeedShop = moduleBean.isShow();
                        // The shop id is the room id parsed as an int, so a non-numeric id fails
                        // here.
                        superPlayerModel.mShopID = Integer.parseInt(mLiveID);
                        break;
                    case "pop_window":
                        // Enables the answer-record button and stores the quiz key and entrance
                        // title it opens with.
                        ifLiveCanAnswer = moduleBean.isShow();
                        if (ifLiveCanAnswer) {
                            questionActiveKey = moduleBean.getQuestionActiveKey();
                            questionActiveTitle = moduleBean.getEntrance_name();
                            initLiveAnswerButton();
                        }
                        break;
                    default:
                        break;

                }
            }
        }
        // State 1 is the preview. An empty start time means subscribe plus teaser or poster, with
        // no countdown. A time that parses to zero or less gets the poster only. A future time
        // gets a countdown, and a past one plays the stream.
        if (Sonbean.getLivestate() == 1) {
            if (TextUtils.isEmpty(Sonbean.getStart_time())) {
                //直播不展示预告开始时间，也不播放直播流，但是展示预约
                showSubscribeImageView();
                //如果有直播预览视频，播放直播预览视频；没预览视频展示海报
                if (!TextUtils.isEmpty(mLiveBean.getTeaservideo())) {
                    // The teaser comes from the room, not the channel, so every channel in preview
                    // state plays the same teaser.
                    superPlayerModel.url = mLiveBean.getTeaservideo();
                    initPlayer(superPlayerModel, mLiveBean, Sonbean, settingsBean, advertBeans);
                } else {
                    showLivePlayerPoster(Sonbean);
                }


                return;
            } else {
                // Example: a start ninety seconds ahead takes the countdown branch; once it
                // reaches zero, the same channel comes back here and takes the stream branch.
                long studioTime = TimeUtils.string2Millis(Sonbean.getStart_time());
                if (studioTime <= 0) {
                    //直播前预告展示海报
                    showLivePlayerPoster(Sonbean);
                    return;
                } else if (studioTime > System.currentTimeMillis()) {
                    //展示直播时间倒计时
                    showSubscribeImageView();
                    // The countdown carries this channel, so reaching zero re-enters
                    // changeLiveChannel for it.
                    initLiveTimePre(true, studioTime, Sonbean);
                    //如果有直播预览视频，播放直播预览视频；没预览视频展示海报
                    if (!TextUtils.isEmpty(mLiveBean.getTeaservideo())) {
                        superPlayerModel.url = mLiveBean.getTeaservideo();
                        initPlayer(superPlayerModel, mLiveBean, Sonbean, settingsBean, advertBeans);
                    } else {
                        showLivePlayerPoster(Sonbean);
                    }

                    return;
                } else {
                    //直播时间到，开始播放直播流
                    subscribeLayout.setVisibility(View.GONE);
                    // A started channel with no address shows its poster instead of starting an
                    // empty player.
                    if (TextUtils.isEmpty(Sonbean.getAddr())) {
                        showLivePlayerPoster(Sonbean);
                    } else {
                        superPlayerModel.url = Sonbean.getAddr();
                        initPlayer(superPlayerModel, mLiveBean, Sonbean, settingsBean, advertBeans);
                    }

                }
            }

        } else {
            // State 3 is ended. The countdown container is reused as an ended banner with the
            // room's play count in place of a time.
            if (Sonbean.getLivestate() == 3) {
                Log.i("wwwww", "changeLiveChannel: -------");
                //直播结束，展示海报
                showLivePlayerPoster(Sonbean);
                mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                if (livePreTimerCountdownHint != null) {
                    livePreTimerCountdownHint.setBackgroundResource(R.drawable.live_end_bg);
                    livePreTimerCountdownHint.setText(R.string.live_end);
                }
                if (mLivePreTimerCountdownText != null)
                    mLivePreTimerCountdownText.setText(mLiveBean.getPv() + "人观看");
            } else {
                //不预告不开始时间，直接播放视频流
                subscribeLayout.setVisibility(View.GONE);
                // Any other state plays the channel address directly, or the poster if there is
                // none.
                if (TextUtils.isEmpty(Sonbean.getAddr())) {
                    showLivePlayerPoster(Sonbean);
                } else {
                    superPlayerModel.url = Sonbean.getAddr();
                    initPlayer(superPlayerModel, mLiveBean, Sonbean, settingsBean, advertBeans);
                }


            }


        }


    }

    /**
     * Shows the poster layer with the channel title and image and pauses the player. INVISIBLE
     * rather than GONE keeps the player's space in the layout.
     */
    private void showLivePlayerPoster(LiveBean.SonBean liveBean) {
        //开启直播前占位
        mLivePreView.setVisibility(View.VISIBLE);
        //赋值以及点击事件，返回、关闭直播，分享等
        TextView mLivePreTitle = findViewById(R.id.live_pre_tv_title);
        ImageView mLivePreShare = findViewById(R.id.live_pre_iv_share);
        ImageView mLivePreBack = findViewById(R.id.live_pre_iv_back);
        ImageView mLivePreBG = findViewById(R.id.live_pre_iv_bg);
        mLivePreTitle.setText(liveBean.getTitle());
        Glide.with(this).load(liveBean.getPoster()).into(mLivePreBG);
        // ifLiveCanShare is set by the module loop in changeLiveChannel, so a poster shown before
        // that loop runs hides the share icon.
        if (ifLiveCanShare) {
            mLivePreShare.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    toLiveShare();
                }
            });
        } else {
            mLivePreShare.setVisibility(View.GONE);
        }
        mLivePreBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mLivePlayer.onPause();
        mLivePlayer.setVisibility(View.INVISIBLE);
    }

    private void initLiveTimePre(boolean ifShow, long preTime) {

        if (!ifShow || ifLivePreTimerFinished || preTime - System.currentTimeMillis() <= 0) {
            subscribeLayout.setVisibility(View.GONE);
            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
        } else {
            mLivePreTimer = new Timer();
            mLivePreTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mLivePreTimerCountdownContainer.post(() -> {
                        long timeleft = preTime - System.currentTimeMillis();
                        if (timeleft > 0) {
                            mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                            String timeLeftString = TimeUT.getPreCountDownTime(timeleft);
                            if (mLivePreTimerCountdownText != null)
                                mLivePreTimerCountdownText.setText(timeLeftString);
                        } else {
                            subscribeLayout.post(() -> subscribeLayout.setVisibility(View.GONE));
                            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                            if (mLivePreTimer != null) {
                                mLivePreTimer.cancel();
                                mLivePreTimer = null;
                            }
                            if (!ifLivePreTimerFinished) {
                                //时间到，拉流
                                mLiveViewModel.requestLive(mLiveID, "1", mLastInputKey);
                                ifLivePreTimerFinished = true;
                            }

                        }
                    });
                }
            }, 10, 1000);
        }


    }

    /**
     * Starts a per-second countdown to preTime for one channel. It hides the subscribe button and
     * countdown without a timer when not asked to show, when the latch is set, or when the time
     * has already passed.
     */
    private void initLiveTimePre(boolean ifShow, long preTime, LiveBean.SonBean sonBean) {

        if (!ifShow || ifLivePreTimerFinished || preTime - System.currentTimeMillis() <= 0) {
            subscribeLayout.setVisibility(View.GONE);
            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
        } else {
            mLivePreTimer = new Timer();
            // The first tick comes after 10 ms and then every 1000 ms, so the label appears almost
            // at once.
            mLivePreTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so all view changes are posted to
                    // the UI thread.
                    mLivePreTimerCountdownContainer.post(() -> {
                        long timeleft = preTime - System.currentTimeMillis();
                        if (timeleft > 0) {
                            mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                            String timeLeftString = TimeUT.getPreCountDownTime(timeleft);
                            if (livePreTimerCountdownHint != null) {
                                // The hint is reset on each tick because the ended branch of
                                // changeLiveChannel can leave the ended style on the same view.
                                livePreTimerCountdownHint.setBackgroundResource(R.drawable.live_pre_timer_countdown_title_bg);
                                livePreTimerCountdownHint.setText(R.string.live_time_count_down);
                            }

                            if (mLivePreTimerCountdownText != null)
                                mLivePreTimerCountdownText.setText(timeLeftString);
                        } else {
                            subscribeLayout.post(() -> subscribeLayout.setVisibility(View.GONE));
                            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                            if (mLivePreTimer != null) {
                                mLivePreTimer.cancel();
                                mLivePreTimer = null;
                            }
                            // The latch makes the switch happen once. By now the start time has
                            // passed, so changeLiveChannel plays the stream, with null adverts and
                            // therefore no preroll.
                            if (!ifLivePreTimerFinished) {
                                //时间到，拉流
                                changeLiveChannel(sonBean, null);
                                ifLivePreTimerFinished = true;
                            }

                        }
                    });
                }
            }, 10, 1000);
        }


    }

    /**
     * Masks the user's nickname for the shop broadcast. "Alice" becomes "A***e", a two-letter name
     * "Al" becomes "A****", and shorter names or guests get a random mask.
     */
    private String getShopNickName() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        if (user == null) {
            return getShopNickNameUnLogin();
        } else {
            String nickname = user.getNickname();
            if (nickname.length() > 2) {
                return nickname.charAt(0) + "***" + nickname.substring(nickname.length() - 1);
            } else if (nickname.length() > 1) {
                return nickname.charAt(0) + "****";
            }
            return getShopNickNameUnLogin();
        }
    }

    /**
     * Builds a mask from two random characters joined by three asterisks; the first one is
     * upper-cased when nextInt(2) returns 0.
     */
    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        int index = mRandom.nextInt(2);
        char char1 = (char) (mRandom.nextInt(25) + 96);
        char char2 = (char) (mRandom.nextInt(25) + 96);
        if (index == 0) {
            char1 = Character.toUpperCase(char1);
        }
        return char1 + "***" + char2;
    }

    private void initPlayer(SuperPlayerModel superPlayerModel, LiveBean bean, LiveBean.SettingsBean settingsBean, List<AdvertBean> advertBeans) {
        long studioTime = TimeUtils.string2Millis(bean.getStart_time());
        boolean ifPlayPre = false;

        if (bean.getLivestate() == 1 && (TextUtils.isEmpty(bean.getStart_time()) || studioTime > System.currentTimeMillis())) {
            ifPlayPre = true;
        }
        //直播状态 ： 1 直播预告 2 正在直播 3 直播结束
        superPlayerModel.url = ifPlayPre ? bean.getTeaservideo() : bean.getAddr();
        superPlayerModel.isVRVideo = bean.getLivetype() == 2;
        superPlayerModel.isAutoPlay = true;//默认自动播放，不需要封面
        superPlayerModel.isLive = (bean.getLivestate() == 2);
        superPlayerModel.title = bean.getTitle();
        //需要循环播放
        superPlayerModel.isLoop = true;
        superPlayerModel.isNeedDanmark = settingsBean.getBarrage() || mLiveNeedGift || mLiveNeedShop;
        mLiveNeedDanmark = superPlayerModel.isNeedDanmark;
        startPlayTime = System.currentTimeMillis();
        if (advertBeans != null && advertBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int m = 0; m < advertBeans.size(); m++) {
                AdvertBean headAdvertBean = advertBeans.get(m);
                int adType = headAdvertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> vosList = headAdvertBean.getAdvertVoList();
                switch (adType) {
                    case 3:
                        if (vosList != null && vosList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertInfoBean = vosList.get(0);
                            adModel.adID = advertInfoBean.getId() + "";
                            adModel.url = advertInfoBean.getAdvertUrl();
                            adModel.type = "" + (advertInfoBean.getAdvertForm() == 1 ? "img" : "video");
                            adModel.link = advertInfoBean.getLinkAddressObj().getParam();

                            adModel.duration = advertInfoBean.getShowTime();
                            adModel.closableDuration = advertInfoBean.getCloseTime();
                            mLivePlayer.setOnADPlayerClickListener(() -> AtyIntent.to(advertInfoBean.getLinkAddressObj().getOpentype(), adModel.link));
                        }
                        break;
                    case 5:
                        if (vosList != null && vosList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertInfoBean = vosList.get(0);
                            adModel.adPauseID = advertInfoBean.getId() + "";
                            adModel.adPauseUrl = advertInfoBean.getAdvertUrl();
                            adModel.adPauseJump = advertInfoBean.getLinkAddressObj().getParam();
                            adModel.adPauseJumpType = advertInfoBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                    default:
                        break;
                }
            }
            superPlayerModel.adModel = adModel;
        }
        if (superPlayerModel.isNeedDanmark) {
            mLivePlayer.setOnDanmarkSendClickListener(() -> {
                        if (!isLogin()) return;
                        CommentDialog commentDialog = new CommentDialog(this);
                        commentDialog.show();
                        commentDialog.mutableLiveData.observe(this, s -> {
                            if (!TextUtils.isEmpty(s)) {
                                //发送弹幕
                                sendDanMarkMsg(s);
                                commentDialog.clearText();
                                commentDialog.mutableLiveData.clear();
                                commentDialog.dismiss();
                            } else {
                                Toast.makeText(this, getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
            );
        }
        getLifecycle().addObserver(mLivePlayer);//生命周期管理交给播放器

        mLivePlayer.setOnPlayerShareListener(() -> toLiveShare());
        if (superPlayerModel.isShop) {
            mLivePlayer.initShopListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(mLiveID) && mWSViewModel != null) {

                        DanMarkBean danMarkBean = new DanMarkBean();
                        danMarkBean.setMessage(getString(R.string.live_shopping_buying));
                        danMarkBean.setName(getShopNickName());

                        WSBroadBean sendData = new WSBroadBean("car");

                        sendData.setData(danMarkBean);
                        mWSViewModel.sendMsg("live", mLiveID, sendData);

                        if (mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                            liveShoppingDialog = LiveShoppingDialog.newInstance(LiveAty.this, 2, mLiveID);
                        } else {
                            liveShoppingDialog = LiveShoppingDialog.newInstance(LiveAty.this, 1, mLiveID);
                        }
                    }
                }
            });
        }


        mLivePlayer.playWithModel(superPlayerModel);

        if (1 == mLiveBean.getIs_login() && BaseApp.getInstance().getUserEntity() == null) {
            mLivePlayer.onPause();
        }

    }

    /**
     * Builds and starts the player model for one channel. The URL is already set by the caller.
     * The rest comes from the channel (VR, live, title), from the settings (barrage) and from the
     * adverts. The parameter named mLiveBean shadows the field; callers pass the field itself.
     */
    private void initPlayer(SuperPlayerModel superPlayerModel, LiveBean mLiveBean, LiveBean.SonBean sonBean,
                            LiveBean.SettingsBean settingsBean, List<AdvertBean> advertVoListBeans) {
        // Switching from poster to player happens before the model is prepared, so a channel that
        // was showing its poster becomes visible at once.
        if (mLivePreView != null) mLivePreView.setVisibility(View.GONE);
        mLivePlayer.setVisibility(View.VISIBLE);

        // Livetype 2 marks VR. VR content is always treated as live, whatever the state says.
        superPlayerModel.isVRVideo = sonBean.getLivetype() == 2;
        superPlayerModel.isAutoPlay = true;
        superPlayerModel.isLive = (sonBean.getLivestate() == 2);
        //VR直播，是直播
        if (superPlayerModel.isVRVideo) superPlayerModel.isLive = true;
        superPlayerModel.title = sonBean.getTitle();
        //需要循环播放
        superPlayerModel.isLoop = true;
        // The bullet layer is needed for barrages, and also for gifts and shop messages, which are
        // shown through sendDanMark.
        superPlayerModel.isNeedDanmark = settingsBean.getBarrage() || mLiveNeedGift || mLiveNeedShop;
        mLiveNeedDanmark = superPlayerModel.isNeedDanmark;
        startPlayTime = System.currentTimeMillis();
        if (advertVoListBeans != null && advertVoListBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            // For each adsense type, the last advert of that type in the list wins, and only its
            // first creative is used.
            for (int m = 0; m < advertVoListBeans.size(); m++) {
                AdvertBean headAdvertBean = advertVoListBeans.get(m);
                int adType = headAdvertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> vosList = headAdvertBean.getAdvertVoList();
                switch (adType) {
                    case 3:
                        if (vosList != null && vosList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertInfoBean = vosList.get(0);
                            adModel.adID = advertInfoBean.getId() + "";
                            adModel.url = advertInfoBean.getAdvertUrl();
                            adModel.type = "" + (advertInfoBean.getAdvertForm() == 1 ? "img" : "video");
                            adModel.link = advertInfoBean.getLinkAddressObj().getParam();

                            adModel.duration = advertInfoBean.getShowTime();
                            adModel.closableDuration = advertInfoBean.getCloseTime();
                            // The click listener captures this creative, so a later type-3 advert
                            // replaces where the ad click leads.
                            mLivePlayer.setOnADPlayerClickListener(() -> AtyIntent.to(advertInfoBean.getLinkAddressObj().getOpentype(), adModel.link));
                        }
                        break;
                    case 5:
                        if (vosList != null && vosList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertInfoBean = vosList.get(0);
                            adModel.adPauseID = advertInfoBean.getId() + "";
                            adModel.adPauseUrl = advertInfoBean.getAdvertUrl();
                            adModel.adPauseJump = advertInfoBean.getLinkAddressObj().getParam();
                            adModel.adPauseJumpType = advertInfoBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                    default:
                        break;
                }
            }
            superPlayerModel.adModel = adModel;
            // From now on playLiveSonItem waits for the preroll instead of passing the cached
            // adverts again.
            isSetADMode = true;
        }
        // The send button is for signed-in users. Empty text shows a toast and keeps the dialog
        // open; sent text is cleared so the observer does not fire again with it.
        if (superPlayerModel.isNeedDanmark) {
            mLivePlayer.setOnDanmarkSendClickListener(() -> {
                        if (!isLogin()) return;
                        CommentDialog commentDialog = new CommentDialog(this);
                        commentDialog.show();
                        commentDialog.mutableLiveData.observe(this, s -> {
                            if (!TextUtils.isEmpty(s)) {
                                //发送弹幕
                                sendDanMarkMsg(s);
                                commentDialog.clearText();
                                commentDialog.mutableLiveData.clear();
                                commentDialog.dismiss();
                            } else {
                                Toast.makeText(this, getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
            );
        }
        // Re-adding an observer that is already registered has no effect on a LifecycleRegistry,
        // so repeated channel switches do not stack it.
        getLifecycle().addObserver(mLivePlayer);//生命周期管理交给播放器

        mLivePlayer.setOnPlayerShareListener(() -> toLiveShare());
        // A shop tap broadcasts a "car" notice with a masked name, then opens the shopping dialog:
        // mode 2 in full screen, 1 otherwise. The dialog is kept for the refresh messages.
        if (superPlayerModel.isShop) {
            mLivePlayer.initShopListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(mLiveID) && mWSViewModel != null) {

                        DanMarkBean danMarkBean = new DanMarkBean();
                        danMarkBean.setMessage(getString(R.string.live_shopping_buying));
                        danMarkBean.setName(getShopNickName());
                        WSBroadBean sendData = new WSBroadBean("car");

                        sendData.setData(danMarkBean);
                        mWSViewModel.sendMsg("live", mLiveID, sendData);

                        if (mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                            liveShoppingDialog = LiveShoppingDialog.newInstance(LiveAty.this, 2, mLiveID);
                        } else {
                            liveShoppingDialog = LiveShoppingDialog.newInstance(LiveAty.this, 1, mLiveID);
                        }
                    }
                }
            });
        }
        // A player paused by showLivePlayerPoster has to be resumed before it takes the new model.
        if (mLivePlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            mLivePlayer.onResume();
        }
        mLivePlayer.playWithModel(superPlayerModel);

        // Rooms needing login start paused for guests; showAnswerLoginDialog starts play once a
        // user is back signed in.
        if (1 == mLiveBean.getIs_login() && BaseApp.getInstance().getUserEntity() == null) {
            mLivePlayer.onPause();
        }

    }

    /**
     * Sends a barrage to this room's topic. Member id and nickname are filled only when a user is
     * signed in.
     */
    private void sendDanMarkMsg(String msg) {
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(msg);
        if (BaseApp.getInstance().getUserEntity() != null) {
            danMarkBean.setMemberId(BaseApp.getInstance().getUserEntity().getId() + "");
            danMarkBean.setName(BaseApp.getInstance().getUserEntity().getNickname());
        }
        WSBroadBean sendData = new WSBroadBean("barrage");
        sendData.setData(danMarkBean);
        mWSViewModel.sendMsg("live", mLiveID, sendData);
    }

    /**
     * Fills the author header from the department. Issub 2 hides both follow states. Issub 1 shows
     * the followed badge with the fan count, and 0 shows the follow button. Follow results come
     * back through the CommonBaseViewModel observers registered here.
     */
    private void initAuthInfo(LiveBean.DepartmentBean department) {
        // Both subcateid and issub being 0 means the author has not joined, so the header shows
        // only name and count.
        if (department.getSubcateid() == 0 && department.getIssub() == 0) {
            //未入驻
            layoutAddSub.setVisibility(View.GONE);
            mLiveAuthAvatar.setVisibility(View.GONE);
            return;
        } else {
            mLiveAuthAvatar.setVisibility(View.VISIBLE);
        }
        mLiveAuthName.setText(department.getName());
        Glide.with(this)
                .load(department.getAvatar())
                .error(R.drawable.placeholder_account)
                .transform(new CenterCrop(), new CircleCrop())
                .into(mLiveAuthAvatar);

        if (department.getIssub() == 2) {
            layoutAddSub.setVisibility(View.GONE);
            layoutFocused.setVisibility(View.GONE);
        } else {
            if (department.getIssub() == 1) {
                //已经关注
                layoutAddSub.setVisibility(View.GONE);
                layoutFocused.setVisibility(View.VISIBLE);
                tvFocusAuth.setText(getString(R.string.live_auth_focus_count, department.getFans()));
            } else {
                //没关注
                layoutAddSub.setVisibility(View.VISIBLE);
                layoutFocused.setVisibility(View.GONE);
            }
            // Observers are registered once per call, and this method runs only from the
            // first-response setup.
            commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
            commonBaseViewModel.addSubData.observe(this, subState -> {
                if (progressDialog != null) {
                    progressDialog.close();
                }
                if (subState != null) {
                    // A state of 1 shows the followed badge and logs a follow event. Any other
                    // non-null state shows the follow button again.
                    if (subState == 1) {
                        //关注成功
                        layoutAddSub.setVisibility(View.GONE);
                        layoutFocused.setVisibility(View.VISIBLE);
                        //关注
                        PointBean accountInfoBean = new PointBean();
                        accountInfoBean.setAccount_name(department.getName());
                        PointUtil.onEvent(PointConstant.ATTENTION_MEDIA, accountInfoBean);
                    } else {
                        //未关注
                        layoutAddSub.setVisibility(View.VISIBLE);
                        layoutFocused.setVisibility(View.GONE);
                    }
                }
            });

            // The fan count is applied only while the followed badge is visible.
            commonBaseViewModel.focusNumData.observe(this, num -> {
                if (layoutFocused.getVisibility() == View.VISIBLE) {
                    tvFocusAuth.setText(getString(R.string.live_auth_focus_count, num));
                }
            });

            mLiveAuthName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", department.getSubcateid() + "");
                }
            });

            mLiveAuthAvatar.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", department.getSubcateid() + "");
                }
            });

            layoutAddSub.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (isLogin()) {
                        if (progressDialog == null) {
                            progressDialog = ProgressDialog.createDialog(LiveAty.this);
                        }
                        progressDialog.show();
                        // The follow and followed buttons send the same request; the returned
                        // state decides which layout shows.
                        commonBaseViewModel.requestAddSub(department.getSubcateid() + "", 0);
                    }
                }
            });

            layoutFocused.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (isLogin()) {
                        if (progressDialog == null) {
                            progressDialog = ProgressDialog.createDialog(LiveAty.this);
                        }
                        progressDialog.show();
                        commonBaseViewModel.requestAddSub(department.getSubcateid() + "", 0);
                    }
                }
            });
        }
    }


    /**
     * Two entry points for one dialog: the in-player gift button opens the landscape form (2), and
     * the page button opens the portrait form (1).
     */
    private void initLivePresent() {
        mBTLivePresent = findViewById(R.id.live_present_button);
        mBTLivePresent.setVisibility(View.VISIBLE);
        mLivePlayer.setOnGiftClickListener(new NoDoubleClickListener() {
                                               @Override
                                               protected void onNoDoubleClick(View v) {
                                                   showPresentDialog(true);
                                               }
                                           }
        );
        mBTLivePresent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPresentDialog(false);
            }
        });
    }

    /**
     * The record dialog reads questionActiveKey and questionActiveTitle at tap time, so it follows
     * the latest pop_window module.
     */
    private void initLiveAnswerButton() {
        mBTLiveAnswerRecord = findViewById(R.id.live_answer_record_button);
        mBTLiveAnswerRecord.setVisibility(View.VISIBLE);
        mBTLiveAnswerRecord.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AnswerQuestionRecordDialog dialog = new AnswerQuestionRecordDialog(LiveAty.this, getAtyScopeVm(AnswerQuestionViewModle.class),
                        questionActiveKey, questionActiveTitle, mLiveBean.getId());
                dialog.show();
            }
        });
    }

    /**
     * Guests are sent to login. The room id must parse as an int.
     */
    private void showPresentDialog(boolean isHorizontal) {
        if (isLogin()) {
            LivePresentDialog.newInstance(this, isHorizontal ? 2 : 1, Integer.parseInt(mLiveID));
        }
    }

    private void initLiveShare() {
        mBTLiveShare = findViewById(R.id.live_share_button);
        mBTLiveShare.setVisibility(View.VISIBLE);
        mBTLiveShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                buttonClickAnim(v);
                toLiveShare();
            }
        });
    }

    /* *
     * 描述：直播分享
     * */
    private void toLiveShare() {
        // Needs the detail's share block to be present. Item id 14 reports the favourite toggle,
        // which is written back to the bean so the next share sheet opens in the right state.
        if (mLiveBean == null) return;
        //弹分享选择框
        ShareDialog dialog = new ShareDialog();
        ShareParam param = new ShareParam();
        param.setTitle(mLiveBean.getShare().getTitle());
        param.setUrl(mLiveBean.getShare().getUrl());
        param.setTitleUrl(mLiveBean.getShare().getUrl());
        param.setImage(mLiveBean.getShare().getImage());
        param.setContent(mLiveBean.getShare().getDesc());
        param.setArticleId(mLiveBean.getId());
        param.setType("live");
        param.setCreateTime(mLiveBean.getCreate_at());
        dialog.setShareParam(param);
        dialog.setCollected(mLiveBean.getIsfavorite() == 1);
        dialog.setOnItemSelectListener((shareInfo, collectStatus) -> {
            if (shareInfo.getId() == 14) {
                //收藏
                mLiveBean.setIsfavorite(collectStatus ? 1 : 0);
            }
        });
        dialog.setShareCardId(mLiveBean.getId(), "live");

        //收藏
        dialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_detail", mLiveBean.getId());
        dialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
        dialog.show(getSupportFragmentManager(), "live_share");

    }

    /**
     * Shows the like controls for the room and wires the tap. The view's tag holds the current tap
     * streak, and each tap adds floating hearts, sends one like and restarts the hide timer.
     */
    private void initLikeButton(LiveBean bean) {

        mIsLiveLikeShow = true;
        mLiveLikeButton = findViewById(R.id.live_like_button);
        mLiveLikeContainer = findViewById(R.id.live_like_container);
        mLiveLikeNumButton = findViewById(R.id.live_like_view_num);
        mLiveLikeView = findViewById(R.id.live_like_view);
        mLiveLikeCount = findViewById(R.id.live_like_count);

        mLiveLikeContainer.setVisibility(View.VISIBLE);
        // The tag starts at 0 and counts taps in the current streak.
        mLiveLikeNumButton.setTag(0);

        String likeNumber = bean.getLikenum() + "";
        likeNumber = NumberUtil.formatLikeNum(likeNumber);
        mLiveLikeCount.setText(likeNumber);
        mLiveLikeView.addLikeImages(
                R.drawable.live_video_like_img1,
                R.drawable.live_video_like_img2,
                R.drawable.live_video_like_img3,
                R.drawable.live_video_like_img4,
                R.drawable.live_video_like_img5,
                R.drawable.live_video_like_img6,
                R.drawable.live_video_like_img7
        );

        mLiveLikeButton.setOnClickListener(view -> {
            buttonClickAnim(view);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(600);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(300);
            mLiveLikeView.addFavor(400);
            mLiveLikeView.addFavor(500);
            // Each tap sends one like; the new total arrives through mLiveLikeNumLiveData.
            mLiveViewModel.requestLiveLikeNumListData(bean.getId(), 1);

            mLiveLikeNumButton.setVisibility(View.VISIBLE);
            // Three taps within two seconds show x1, x2, x3. Two seconds after the last tap, the
            // timer hides the label and resets the tag to 0.
            int likeNum = (int) mLiveLikeNumButton.getTag() + 1;
            buttonClickAnim(mLiveLikeNumButton);
            mLiveLikeNumButton.setText("x" + likeNum);
            mLiveLikeNumButton.setTag(likeNum);
            if (mLikeTimer != null) {
                mLikeTimer.cancel();
                mLikeTimer = null;
            }
            mLikeTimer = new Timer();
            //连续点击结束后隐藏点赞计数
            mLikeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mLiveLikeNumButton.post(() -> {
                        mLiveLikeNumButton.setVisibility(View.GONE);
                        mLiveLikeNumButton.setTag(0);
                    });
                }
            }, 2000);
        });

    }

    /**
     * Builds the tab list from the settings, keeping only the tabs marked shown. It also applies
     * the style theme and then rebinds the pager. Rooms without tabs get a single detail tab.
     */
    private void refreshTabs(LiveBean.SettingsBean settingsBean) {
        mDataList = new ArrayList<>();
        //动态新tab
        if (settingsBean != null && settingsBean.getTab() != null && settingsBean.getTab().size() > 0) {
            //有tab
            for (LiveBean.SettingsBean.TabBean tabBean : settingsBean.getTab()) {
                if (tabBean.isShow()) {
                    mDataList.add(tabBean);
                }
            }

            String style = settingsBean.getStyle();
            if (!TextUtils.isEmpty(style)) {
                //有tab样式
                switch (style) {
                    // Styles 2, 3 and 4 each set a themed background and turn on white titles.
                    // Other styles keep the defaults, but mIsCustomTheme is never cleared once
                    // set.
                    case "2":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_b);
                        mIsCustomTheme = true;
                        break;
                    case "3":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_a);
                        mIsCustomTheme = true;
                        break;
                    case "4":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_c);
                        mIsCustomTheme = true;
                        break;
                    default:
                        break;
                }
            }
        } else {
            //没有tab
            LiveBean.SettingsBean.TabBean detailBean = new LiveBean.SettingsBean.TabBean();
            detailBean.setDefault_title("直播");
            detailBean.setTitle("直播");
            detailBean.setKey("detail");
            detailBean.setShow(true);
            mDataList.add(detailBean);
        }

        //设置tab和viewpager

        bindViewPager(mDataList);
    }

    /**
     * In landscape, the floating buttons that exist are hidden and mIsFullScreen is set for the
     * quiz dialog; portrait shows them again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsFullScreen = true;
        } else {
            mIsFullScreen = false;
        }

        if (mIsLiveLikeShow)
            mLiveLikeContainer.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        if (mBTLiveShare != null) {
            mBTLiveShare.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
        if (mBTLivePresent != null) {
            mBTLivePresent.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
        if (mBTLiveAnswerRecord != null) {
            mBTLiveAnswerRecord.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, the player takes the back key to return to normal mode; only otherwise
        // does the page close.
        if (mLivePlayer.backFromFullToNormal()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Cancels both timers so neither can post to views after destroy. It also drops the room's
     * subscription, because the socket view model comes from getAppScopeVm rather than this
     * activity.
     */
    @Override
    protected void onDestroy() {

        if (mLikeTimer != null) {
            mLikeTimer.cancel();
            mLikeTimer = null;
        }
        if (mLivePreTimer != null) {
            mLivePreTimer.cancel();
            mLivePreTimer = null;
        }
        mWSViewModel.unSubs("live", mLiveID);

        super.onDestroy();
        // closePoint reads only mLiveBean and startPlayTime, so calling it after super.onDestroy
        // still works.
        closePoint();
        mLiveViewpager.unregisterOnPageChangeCallback(onPageChangeCallback);
        mWSViewModel.cancelTimer();

    }

    /**
     * Logs the close-room event. Play duration is added only when a player model was built: a
     * start ten minutes ago gives 600000 ms.
     */
    private void closePoint() {
        if (mLiveBean == null) return;
        PointBean navigationSortBean = new PointBean();

        navigationSortBean.setTitle(mLiveBean.getTitle());
        navigationSortBean.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null)
            navigationSortBean.setCatename(mLiveBean.getDepartment().getName());
        navigationSortBean.setPublish_time(mLiveBean.getStart_time());
        if (startPlayTime > 0)
            navigationSortBean.setPlay_duration(System.currentTimeMillis() - startPlayTime);

        PointUtil.onEvent(PointConstant.CLOSE_ROOM, navigationSortBean);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-checks the login gate on every return. Once the socket has connected, it also
        // re-requests the detail, which then goes through flushViewByNewData.
        super.onResume();
        showAnswerLoginDialog();
        if (!isFirst && mLiveViewModel != null) {
            mLiveViewModel.requestLive(mLiveID, "1", "");
        }
    }

    /**
     * Caches the current user. For a guest it opens login, tagged with the live source, and
     * returns false.
     */
    boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            return false;
        }
        return true;
    }

    /**
     * Builds one fragment per tab key through ARouter. The data list is replaced whole by
     * setNewData, and unknown keys fall back to the related-content fragment.
     */
    private class LiveFragmentAdapter extends FragmentStateAdapter {
        private List<LiveBean.SettingsBean.TabBean> mData;

        public LiveFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        private void setNewData(List<LiveBean.SettingsBean.TabBean> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            switch (mData.get(position).getKey()) {
                case "detail"://直播
                    // The detail tab gets the room id, the reporter flag and the channel list.
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/release")
                            .withString("live_id", mLiveBean.getId() + "")
                            .withBoolean("live_if_reporter", mLiveBean.getIsreporter() == 1)
                            .withParcelableArrayList("live_son", mLiveBean.getSon())
                            .navigation();
                    break;
                case "about"://关联
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/about")
                            .withString("about_ids", JSONUtils.toJson(mData.get(position).getParam()))
                            .navigation();
                    break;
                case "comment"://评论
                    fragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                            .withString("/comm/ac/DiscussFragment/ID", mLiveID)
                            .withString("/comm/ac/DiscussFragment/CLASSKEY", "live")
                            .withString("/comm/ac/DiscussFragment/HEAD", "2")
                            .navigation();
                    break;
                case "desc"://简介
                    fragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                            .withString("param", mLiveBean.getContent_url())
                            .navigation();
                    break;
                case "interaction":
                    //互动区
                    String url = "";
                    // The interaction tab reads the "param" string from the tab's param object; a
                    // missing param opens an empty URL with the bottom bar shown.
                    Object param = mData.get(position).getParam();
                    if (ObjectUtils.isNotEmpty(param)) {
                        JsonObject paramObject = GsonUtils.fromJson(GsonUtils.toJson(param), JsonObject.class);
                        if (paramObject != null) {
                            url = paramObject.getAsJsonPrimitive("param").getAsString();
                        }
                    }
                    fragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                            .withString("param", url)
                            .withBoolean("showBottom", true)
                            .navigation();
                    break;
                default:
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/about")
                            .withString("about_ids", JSONUtils.toJson(mData.get(position).getParam()))
                            .navigation();
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero pages, so createFragment is not called before setNewData.
            return mData == null ? 0 : mData.size();
        }
    }

    /**
     * 浏览记录
     */
    private void saveBrowseRecord(LiveBean bean) {
        // Stores a local browse record of type "live" for this room.
        BrowseRecordEntity entity = new BrowseRecordEntity();
        entity.setArticleId(bean.getId());
        entity.setType("live");
        entity.setOpentype("live_detail");
        entity.setTitle(bean.getTitle());
        entity.setPublish_at_time(bean.getShowtime());
        // Browse time is stored in seconds, unlike the millisecond timestamps used elsewhere in
        // this class.
        entity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(entity);
    }

    /**
     * 直播埋点，进入时
     */
    private void enterPoint() {
        // Logs the enter-room event with the room's title, id, department and start time, plus the
        // entry time formatted by TimeUtil.
        if (mLiveBean == null) return;
        PointBean navigationSortBean = new PointBean();

        navigationSortBean.setTitle(mLiveBean.getTitle());
        navigationSortBean.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null)
            navigationSortBean.setCatename(mLiveBean.getDepartment().getName());
        navigationSortBean.setPublish_time(mLiveBean.getStart_time());
        navigationSortBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));

        PointUtil.onEvent(PointConstant.ENTER_ROOM, navigationSortBean);

    }

    /**
     * The interaction tab hides every floating button. Any other tab shows only the buttons whose
     * module is enabled: like, share, gift and answer record.
     */
    private void setVisGoneLikeButton(String key) {
        if (!"interaction".equals(key)) {
            if (mIsLiveLikeShow && mLiveLikeButton != null) {
                mLiveLikeButton.setVisibility(View.VISIBLE);
                mLiveLikeCount.setVisibility(View.VISIBLE);
            }
            if (ifLiveCanShare && mBTLiveShare != null) {
                mBTLiveShare.setVisibility(View.VISIBLE);

            }
            if (mLiveNeedGift && mBTLivePresent != null) {
                mBTLivePresent.setVisibility(View.VISIBLE);
            }
            if (ifLiveCanAnswer && mBTLiveAnswerRecord != null) {
                mBTLiveAnswerRecord.setVisibility(View.VISIBLE);
            }

        } else {
            if (mLiveLikeButton != null) {
                mLiveLikeButton.setVisibility(View.GONE);
                mLiveLikeCount.setVisibility(View.GONE);
            }
            if (mBTLiveShare != null) {
                mBTLiveShare.setVisibility(View.GONE);
            }
            if (mBTLivePresent != null) {
                mBTLivePresent.setVisibility(View.GONE);
            }
            if (mBTLiveAnswerRecord != null) {
                mBTLiveAnswerRecord.setVisibility(View.GONE);
            }

        }


    }


}
