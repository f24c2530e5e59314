/*
 * Runs one vertical live-stream room: it fetches a live record through VerticalLiveViewModel,
 * builds the player, author block, viewer area and toolbar from that record, and then keeps the
 * screen current from socket pushes on the app-scope WSViewModel. Data flows from requestLive into
 * the mLiveData observer, which calls initLiveData once and flushLiveViewByNewData after that.
 * initLiveData configures the views through setLive and then connects and subscribes the socket.
 * Socket broadcasts for the current live id are dispatched by type into chat lines, viewer counts,
 * shop banners, dialogs and state updates. Several java.util.Timer objects drive animations, the
 * countdown and banner hiding, and the flags mFirstLoad, isFirstPlay and mLoadDataSuccess decide
 * whether onResume or the data observer does the first build.
 */
package com.belbevik.component_live.vertical_live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.liveshop.BezierFireworkAnim;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.TimeUT;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.HoriScrollRecycle;
import com.belbevik.core.view.LiveSubscribeImageView;
import com.belbevik.core.view.answerquestion.AnswerQuestionBean;
import com.belbevik.core.view.answerquestion.AnswerQuestionDialog;
import com.belbevik.core.view.answerquestion.AnswerQuestionRecordDialog;
import com.belbevik.core.view.answerquestion.AnswerQuestionViewModle;
import com.belbevik.core.vm.LiveSubscribeViewModel;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are injected by ButterKnife from the layout returned by getContentViewId, and setup is
 * split across the BaseFragment hooks initView, initViewModel and loadInitData. Most view changes
 * happen only while the fragment is at least RESUMED, which is why observers and timer tasks check
 * the lifecycle before touching views.
 */
public class VerticalLiveFragment extends BaseFragment {

    @BindView(R2.id.live_vertical_close)
    ImageView mLiveVerticalClose;
    @BindView(R2.id.live_vertical_container)
    ConstraintLayout mLiveVerticalContainer;
    @BindView(R2.id.live_vertical_player)
    VerticalLivePlayerView mVerticalLivePlayer;
    @BindView(R2.id.live_vertical_PreBG)
    ImageView mLiveVerticalPreBG;
    @BindView(R2.id.live_vertical_status)
    TextView mLiveVerticalStatus;
    @BindView(R2.id.live_vertical_title)
    TextView mLiveVerticalTitle;
    @BindView(R2.id.live_user_info)
    LinearLayout mLiveUserInfo;
    @BindView(R2.id.live_user_avatar)
    ImageView mLiveUserAvatar;
    @BindView(R2.id.live_user_name)
    TextView mLiveUserName;
    @BindView(R2.id.live_user_subs)
    TextView mLiveUserSubs;
    @BindView(R2.id.live_vertical_viewers)
    RecyclerView mLiveVerticalViewers;
    @BindView(R2.id.live_viewers_count)
    TextView mLiveViewersCount;
    @BindView(R2.id.live_chat_more)
    TextView mLiveChatMore;
    @BindView(R2.id.live_chat_recycle)
    HoriScrollRecycle mLiveChatRecycle;
    @BindView(R2.id.live_vertical_talk)
    TextView mLiveVerticalTalk;
    @BindView(R2.id.live_vertical_gift)
    ImageView mLiveVerticalGift;
    @BindView(R2.id.live_vertical_money)
    ImageView mLiveVerticalMoney;
    @BindView(R2.id.live_vertical_like)
    ImageView mLiveVerticalLike;
    @BindView(R2.id.like_view)
    KsgLikeView mLiveLikeView;
    @BindView(R2.id.live_vertical_shop)
    ImageButton mLiveVerticalShop;
    @BindView(R2.id.live_vertical_menu)
    ImageView mLiveVerticalMenu;
    @BindView(R2.id.live_PreTimer_countdown_container)
    LinearLayout mLivePreTimerCountdownContainer;
    @BindView(R2.id.live_PreTimer_countdown_text)
    TextView mLivePreTimerCountdownText;
    @BindView(R2.id.Shop_recommend_container)
    CardView mShopRecommendContainer;
    @BindView(R2.id.live_vertical_jump)
    RelativeLayout mLiveVerticalJump;
    @BindView(R2.id.live_vertical_jump_close)
    ImageView mLiveVerticalJumpClose;
    @BindView(R2.id.live_vertical_jump_img)
    ImageView mLiveVerticalJumpImg;
    @BindView(R2.id.live_answer_record_img)
    ImageView liveAnswerRecordImg;
    /**
     * Reservation button shown for records in the preview state; its title and visibility follow
     * sub_status and sub_member_whether of the live record.
     */
    @BindView(5185)
    LiveSubscribeImageView subscribeImageView;
    /**
     * Compared with the settings' activity open type in initLiveJump: the default value opens the
     * activity link in an in-room LiveVerticalJumpDialog, and any other value goes through
     * AtyIntent.jumpTo.
     */
    private static final String ACTIVITY_OPENTYPE_DEFAULT = "0";
    private static final String ACTIVITY_OPENTYPE_AROUTER = "1";
    /**
     * Holds chat rows as SpannableStringBuilder items, so gift, shop and barrage lines keep their
     * colour spans when bound.
     */
    private LiveVerticalChatAdapter mLiveVerticalChatAdapter;
    /**
     * Fragment-scoped, so live requests and their results belong to this room only.
     */
    private VerticalLiveViewModel mVerticalLiveVM;
    /**
     * App-scoped, so the socket connection outlives this fragment; the fragment joins and leaves
     * the room with subs and unSubs keyed by mLiveID.
     */
    private WSViewModel mWSViewModel;
    private CommonBaseViewModel mCommonBaseVM;
    private Random mRandom; //产生随机值
    /**
     * Overwritten by every isLogin call, so it holds the user seen at the last login check.
     */
    private UserEntity mUserEntity;
    /**
     * Repeating timer that floats hearts on the like view; started by showLikeAnim and cancelled
     * in onDestroy or when the countdown reaches zero.
     */
    private Timer mVerticalLikeSubs;
    /**
     * Repeating timer for the shop icon animation; cancelled in onPause and recreated by
     * showBTShopAnim.
     */
    private Timer mBTShopSubscribe;
    private @Nullable
    Timer mLivePreTimer; //直播预告计时器
    /**
     * One-shot timer that hides the shop recommendation banner after 5 s; the current instance is
     * compared by identity in its own task.
     */
    private Timer mDismissShopTimer;
    /**
     * Created on the first animation tick and reused for all later ticks.
     */
    private BezierFireworkAnim bezierFireworkAnim;
    /**
     * Stays null until setLive sees a visible car module, so code paths that refresh shop
     * recommendations skip that step otherwise.
     */
    private LiveShopViewModel mLiveShopViewModel;
    /**
     * Last shop dialog opened from the shop button; socket shop pushes refresh its list only while
     * it is visible.
     */
    LiveShoppingDialog liveShoppingDialog;
    private LiveSubscribeViewModel subscribeViewModel;
    /**
     * True until initLiveData runs for the first time, whether that call comes from onResume or
     * from the mLiveData observer.
     */
    boolean isFirstPlay = true;
    /**
     * Replaced by the "id" argument in onCreate; Bundle.getString returns null when the key is
     * absent, and the click handlers test it with TextUtils.isEmpty before use.
     */
    String mLiveID = "0";
    /**
     * Set whenever the player is started in setLive; closePoint reports a play duration only when
     * it is above zero.
     */
    private long startPlayTime;
    /**
     * Cleared by the first connectWS call; onResume uses it to tell the very first resume from
     * later ones.
     */
    private boolean mFirstLoad = true;
    private boolean mLoadDataSuccess = false;
    /**
     * Set once the countdown reaches zero while resumed; after that every initLiveTimePre call
     * hides the countdown and the reservation button at once.
     */
    private boolean ifLivePreTimerFinished = false;
    /**
     * Set by initLiveJump, so onResume shows the activity banner again even after the user closed
     * it with its close button.
     */
    private boolean ifHasLiveJump = false;
    /**
     * Created only for showType 2; count and userInfo pushes update it only when it exists.
     */
    private LiveAuthViewerAdapter liveAuthViewerAdapter;
    private LiveBean mLiveBean;
    /**
     * Both values come from the pop_window module in setLive and are passed to the answer record
     * dialog.
     */
    private String questionActiveKey;
    private String questionActiveTitle;

    /**
     * The id is stored under the key "id", which onCreate reads back into mLiveID.
     */
    public static Fragment newInstance(String id) {
        VerticalLiveFragment fragment = new VerticalLiveFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mLiveID keeps its default of "0".
        if (getArguments() != null) {
            mLiveID = getArguments().getString("id");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_vertical_live_adapter;
    }

    /**
     * Attaches the click handlers for the toolbar and sets up the chat list; nothing here needs
     * the live record, so handlers that do need it read mLiveBean at tap time.
     */
    @Override
    protected void initView() {
        /** mLiveVerticalMenu
         * 分享弹窗
         * */

        mLiveVerticalMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Before the first response arrives mLiveBean is null and a tap on the menu does
                // nothing.
                if (mLiveBean == null) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog();
                ShareParam shareParam = new ShareParam();
                shareParam.setTitle(mLiveBean.getShare().getTitle());
                shareParam.setUrl(mLiveBean.getShare().getUrl());
                shareParam.setTitleUrl(mLiveBean.getShare().getUrl());
                shareParam.setImage(mLiveBean.getShare().getImage());
                shareParam.setContent(mLiveBean.getShare().getDesc());
                shareParam.setArticleId(mLiveBean.getId());
                shareParam.setType("live");
                shareDialog.setShareParam(shareParam);
                // A stored isfavorite of 1 opens the dialog in the collected state.
                shareDialog.setCollected(mLiveBean.getIsfavorite() == 1);
                shareDialog.setOnItemSelectListener((item, isfavorite) -> {
                    // For the menu item with id 14 the favourite state reported by the dialog is
                    // written back into mLiveBean, so the next share dialog opens with the updated
                    // state.
                    if (item.getId() == 14) {
                        mLiveBean.setIsfavorite(isfavorite ? 1 : 0);
                    }
                });
                shareDialog.setShareCardId(mLiveBean.getId(), "live");
                shareDialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_vertical_detail", mLiveBean.getId());
                shareDialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
                shareDialog.show(getChildFragmentManager(), "live_vertical_share");
            }
        });

        /** mLiveChatMore
         * 设置 推送至聊天列表最底部
         * */
        mLiveChatMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                smoothToBottom();
            }
        });

        /** mLiveVerticalMoney
         * 红包界面
         * */
        mLiveVerticalMoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LiveVerticalMoneyDialog.newInstance(getContext(), mLiveID);
            }
        });
        /** mLiveVerticalClose
         * 关闭播放
         * */
        mLiveVerticalClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        /** mLiveVerticalShop
         * 小黄车 起飞
         * */
        mLiveVerticalShop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The shop button needs a connected socket; when it is not connected no notice is
                // broadcast and the shop dialog is not opened either.
                if (TextUtils.isEmpty(mLiveID) || !mWSViewModel.isConnect()) {
                    return;
                }
                // Broadcasts a buying notice to the room under a display name from
                // getShopNickName; receivers render "car" messages in yellow through sendShopInfo.
                DanMarkBean shopMessage = new DanMarkBean();
                shopMessage.setName(getShopNickName());
                shopMessage.setMessage(getString(R.string.live_shopping_buying));

                WSBroadBean wsBroadBean = new WSBroadBean("car");
                wsBroadBean.setData(shopMessage);
                mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
                liveShoppingDialog = LiveShoppingDialog.newInstance(getContext(), 1, mLiveID);
            }
        });
        /** mLiveVerticalTalk
         * 打开发言弹窗
         * */
        mLiveVerticalTalk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // isLogin calls PointUtil.toLogin and returns false when no user is stored, so the
                // comment dialog opens only for a logged-in user.
                if (isLogin()) {
                    showCommentDialog();
                }
            }
        });
        /** mLiveChatRecycle
         * 聊天列表配置
         * */
        mLiveChatRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveVerticalChatAdapter = new LiveVerticalChatAdapter();
        mLiveChatRecycle.setAdapter(mLiveVerticalChatAdapter);

        /** mLiveVerticalGift
         * 打赏
         * */
        mLiveVerticalGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!isLogin()) {
                    return;
                }
                if (TextUtils.isEmpty(mLiveID))
                    return;
                // The gift dialog takes the live id as an int, parsed from the string argument.
                LivePresentDialog.newInstance(getContext(), Integer.parseInt(mLiveID));
            }
        });

        liveAnswerRecordImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // liveAnswerRecordImg becomes visible only in the pop_window branch of setLive,
                // which is the same branch that sets questionActiveKey and questionActiveTitle.
                AnswerQuestionRecordDialog answerQuestionRecordDialog = new AnswerQuestionRecordDialog(getActivity(), getFragmentScopeVm(AnswerQuestionViewModle.class), questionActiveKey, questionActiveTitle, mLiveID);
                answerQuestionRecordDialog.show();
            }
        });
    }


    /**
     * Uses the logged-in user's nickname; with no user, or with an empty nickname, it falls back
     * to a masked random name.
     */
    private String getShopNickName() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            String nickname = userEntity.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            } else {
                return getShopNickNameUnLogin();
            }
        } else {
            return getShopNickNameUnLogin();
        }
    }

    /**
     * Builds a masked name of one random letter, "***" and one random lowercase letter. For
     * example, nextInt results of 0 for the case choice, 0 and 25 give 'a' upper-cased to 'A' and
     * 'z', so the result is "A***z".
     */
    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        /**   * 随机大小写 */
        int isUpperType = mRandom.nextInt(2);
        /**
         * 随机小写字母
         */
        char rand1 = (char) (97 + mRandom.nextInt(26));
        char rand2 = (char) (97 + mRandom.nextInt(26));
        if (isUpperType == 0) {
            rand1 = Character.toUpperCase(rand1);
        }
        // A char followed by a String concatenates as text here, not as a numeric sum.
        return rand1 + "***" + rand2;
    }

    /**
     * Restarts the repeating shop-icon firework: the first tick runs after 2 s and then every 5 s,
     * and each tick animates only while the player is PLAYING. It returns at once while the shop
     * button is GONE, so it must run after setLive has applied the car module.
     */
    private void showBTShopAnim() {
        if (mLiveVerticalShop.getVisibility() == View.GONE) {
            return;
        }
        // Cancelling the previous timer stops calls from connectWS and onResume from stacking
        // parallel animation timers.
        if (mBTShopSubscribe != null) {
            mBTShopSubscribe.cancel();
            mBTShopSubscribe = null;
        }
        mBTShopSubscribe = new Timer();
        mBTShopSubscribe.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the timer's own thread, so the view and player access
                // is moved to the UI thread with post.
                mLiveVerticalShop.post(() -> {
                    if (mVerticalLivePlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                        if (bezierFireworkAnim == null) {
                            bezierFireworkAnim = BezierFireworkAnim.newInstance(ActivityUtils.getActivityByContext(getContext()));
                        }
                        showNormalBTShopAnim(bezierFireworkAnim);
                    }
                });
            }
        }, 2000, 5000);
        // The refreshed recommendation arrives through the mLiveShopRecommendData observer that
        // setLive registered, which shows the banner.
        if (mLiveShopViewModel != null) {
            mLiveShopViewModel.refreshShopRecommend(mLiveID);
        }
    }

    private void showNormalBTShopAnim(BezierFireworkAnim bezierFireworkAnim) {
        if (mLiveVerticalShop != null) {
            bezierFireworkAnim.startAnim(mLiveVerticalShop);
        }
    }

    /**
     * 才有智能滚动到底部的方式 给外部提供方法
     */
    public void smoothToBottom() {
        if (mLiveChatRecycle != null) {
            mLiveChatMore.setVisibility(View.GONE);
            mLiveChatRecycle.smoothScrollToPosition(mLiveVerticalChatAdapter.getItemCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, the screen is built here only if the first response arrived before
        // resume; initLiveData then also asks for login. Otherwise loadInitData and connectWS
        // handle that pass.
        // Afterwards it undoes onPause: it retries the screen if the first build never ran,
        // resubscribes the socket room, restarts the shop and countdown timers, and requests fresh
        // live data.
        if (mFirstLoad && isFirstPlay && mLiveBean != null) {
            isFirstPlay = false;
            initLiveData(mLiveBean);
            // Returning here skips the second showAnswerLoginDialog call, because initLiveData has
            // already made it.
            return;
        } else if (!mFirstLoad) {
            if (!mLoadDataSuccess && mLiveBean != null) {
                initLiveData(mLiveBean);
            }
            // onPause left the room, so the subscription is renewed on every later resume.
            mWSViewModel.subs("live", mLiveID);
            showBTShopAnim();
            if (mLiveBean != null && !TextUtils.isEmpty(mLiveBean.getStart_time())) {
                long startTime = TimeUtils.string2Millis(mLiveBean.getStart_time());
                // Passing true only for livestate 1 makes initLiveTimePre hide the countdown for
                // any other state.
                initLiveTimePre(mLiveBean.getLivestate() == 1, startTime);
            }
            if (ifHasLiveJump) {
                mLiveVerticalJump.setVisibility(View.VISIBLE);
            }
            // isFirstPlay is false by now, so the response takes the flushLiveViewByNewData path
            // in the observer.
            mVerticalLiveVM.requestLive(mLiveID, "1");
        }
        // Runs on every resume, so a user who logged in elsewhere gets playback started on return,
        // while a user still logged out sees the login dialog again.
        showAnswerLoginDialog();
    }

    /**
     * Leaves the socket room and stops the shop, banner and countdown timers. The like timer keeps
     * running, but its task returns early while the fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWSViewModel.unSubs("live", mLiveID);
        if (mBTShopSubscribe != null) {
            mBTShopSubscribe.cancel();
            mBTShopSubscribe = null;
        }

        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mLivePreTimer != null) {
            mLivePreTimer.cancel();
            mLivePreTimer = null;
        }
        if (mVerticalLivePlayer != null) {
            mVerticalLivePlayer.onPause();
        }
    }

    /**
     * The like timer is the one timer cancelled here and not in onPause; closePoint then reports
     * leaving the room, and the shared socket view model's timer is cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVerticalLikeSubs != null) {
            mVerticalLikeSubs.cancel();
            mVerticalLikeSubs = null;
        }
        closePoint();
        mWSViewModel.cancelTimer();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Besides returning the result, it caches the current user in mUserEntity and, when there is
     * none, calls PointUtil.toLogin with the live source constant.
     */
    private boolean isLogin() {

        if ((mUserEntity = BaseApp.getInstance().getUserEntity()) == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            return false;
        } else {
            return true;
        }

    }

    private void initAuthInfo(LiveBean.DepartmentBean department) {
        // The whole author block is left hidden when there is no department, or when both the
        // name and the avatar are empty.
        if (department == null || (TextUtils.isEmpty(department.getName()) && TextUtils.isEmpty(department.getAvatar()))) {
            return;
        }
        mLiveUserInfo.setVisibility(View.VISIBLE);

        mLiveUserName.setText(department.getName());
        Glide.with(this)
                .load(department.getAvatar())
                .transform(new CenterCrop(), new CircleCrop())
                .into(mLiveUserAvatar);

        // The subscribe button and the click-through are set up only when issub is not 3 and
        // subcateid is positive; otherwise the subscribe button is hidden.
        if (department.getIssub() != 3 && department.getSubcateid() > 0) {
            mLiveUserSubs.setVisibility(View.VISIBLE);
            mLiveUserName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The name and the whole author block open the same detail page, keyed by
                    // subcateid turned into a string.
                    AtyIntent.to("ospsdetail", department.getSubcateid() + "");
                }
            });
            mLiveUserInfo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", department.getSubcateid() + "");
                }
            });
            // An issub of 1 renders the subscribed text and the grey background; any other value
            // renders the subscribe text and the normal background.
            mLiveUserSubs.setText(department.getIssub() == 1 ? "已订阅" : "订阅");
            mLiveUserSubs.setBackgroundResource(department.getIssub() == 1 ? R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
            mLiveUserSubs.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (isLogin()) {
                        // The result comes back through the addSubData observer, which redraws
                        // this button.
                        mCommonBaseVM.requestAddSub(department.getSubcateid() + "", 0);
                    }
                }
            });
        } else {
            mLiveUserSubs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewModel() {
        // The two fragment-scoped models live and die with this room, while the socket model is
        // shared at app scope.
        mVerticalLiveVM = getFragmentScopeVm(VerticalLiveViewModel.class);
        mCommonBaseVM = getFragmentScopeVm(CommonBaseViewModel.class);
        mWSViewModel = getAppScopeVm(WSViewModel.class);

        // Redraws the subscribe button from the returned state and reports an ATTENTION_MEDIA
        // event with the department name only when the new state is 1.
        mCommonBaseVM.addSubData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer issub) {
                mLiveUserSubs.setBackgroundResource(issub == 1 ? R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
                mLiveUserSubs.setText(issub == 1 ? "已订阅" : "订阅");
                if (issub == 1) {
                    PointBean pointBean = new PointBean();
                    pointBean.setAccount_name(mLiveBean.getDepartment().getName());
                    PointUtil.onEvent(PointConstant.ATTENTION_MEDIA, pointBean);
                }

            }
        });

        // Every response is stored before the lifecycle check, so onResume can later build the
        // screen from a record that arrived while the fragment was not resumed.
        mVerticalLiveVM.mLiveData.observe(this, liveBean -> {
            this.mLiveBean = liveBean;

            // Responses that arrive before RESUMED update mLiveBean only; the first-resume branch
            // of onResume builds the screen from it.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return;
            }
            if (isFirstPlay) {
                isFirstPlay = false;
                initLiveData(mLiveBean);
            } else {
                flushLiveViewByNewData();
            }
        });

        // Handles room broadcasts. Pushes that arrive while the fragment is not resumed are
        // dropped here, and every type except connect_status must carry the current live id as its
        // symbol.
        mWSViewModel.wsMutableLiveData.observe(this, new Observer<WSBean<WSBroadBean>>() {
            @Override
            public void onChanged(WSBean<WSBroadBean> danMarkBeanWSBean) {
                if (danMarkBeanWSBean == null)
                    return;
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }
                WSBroadBean broadBean = danMarkBeanWSBean.getData();
                if (broadBean == null || TextUtils.isEmpty(broadBean.getType()))
                    return;

                // 连接状态消息不校验直播 id
                if (!broadBean.getType().equals("connect_status")) {
                    // Pushes for other rooms on the shared socket are ignored.
                    if (!danMarkBeanWSBean.getSymbol().equals(mLiveID))
                        return;
                }
                Object model = broadBean.getData();
                if (model == null)
                    return;
                switch (broadBean.getType()) {
                    case "count":
                        /** 浏览量*/
                        if (mLiveBean.getShowType() != 2) {
                            return;
                        }
                        // The raw count string is both formatted for display through NumberUtil
                        // and parsed to an int for the viewer adapter.
                        String countStr = model.toString();
                        mLiveViewersCount.setText(NumberUtil.formatClickNum(countStr));
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(countStr));
                        }
                        break;
                    case "gift":
                        /** 收到打赏 */
                        DanMarkBean giftBean = (DanMarkBean) model;
                        if (giftBean.getGift() == null)
                            return;
                        if (TextUtils.isEmpty(giftBean.getGift().getNickname())) {
                            // An empty nickname is replaced by the net_friend string so the line
                            // never starts with an empty name.
                            giftBean.getGift().setNickname(getString(R.string.net_friend));
                        }
                        String giftName = giftBean.getGift().getName();
                        giftBean.setMessage(giftBean.getGift().getNickname() + "送出了" + giftName + "x" + giftBean.getGift().getNum());
                        sendGift(giftBean);
                        break;
                    case "barrage":
                        /** 收到弹幕 */
                        DanMarkBean danMarkBean = (DanMarkBean) model;
                        if (TextUtils.isEmpty(danMarkBean.getName())) {
                            // An empty sender name gets the net_friend string, because sendBarrage
                            // colours the name.
                            danMarkBean.setName(getString(R.string.net_friend));
                        }
                        sendBarrage(danMarkBean);
                        break;
                    case "userInfo":
                        /** 收到用户信息 */
                        if (liveAuthViewerAdapter != null) {
                            // Each userInfo push appends that user's avatar to the viewer strip.
                            WSUserInfoBean wsUserInfoBean = (WSUserInfoBean) model;
                            liveAuthViewerAdapter.addData(wsUserInfoBean.getAvatar());
                        }
                        break;
                    case "car":
                        /** 收到小黄车消息 */
                        String shipInfo = model.toString();
                        sendShopInfo(shipInfo);
                        break;
                    case "liveState":
                        /** 收到直播状态消息 */
                        LiveBean.SonBean sonBean = GsonUtils.fromJson(model.toString(), new TypeToken<LiveBean.SonBean>() {
                        }.getType());
                        mLiveBean.setAddr(sonBean.getAddr());
                        mLiveBean.setStart_time(sonBean.getStart_time());
                        mLiveBean.setPoster(sonBean.getPoster());
                        mLiveBean.setLivestate(sonBean.getLivestate());
                        mLiveBean.setLivetype(sonBean.getLivetype());
                        mLiveBean.setTitle(sonBean.getTitle());
                        setLive(mLiveBean);
                        break;
                    case "connect_status":
                        /** 重新连接后重新订阅 */
                        mWSViewModel.subs("live", mLiveID);
                        break;
                    case "interactDati":
                        /**解答问题 接收服务器推送数据准备答题*/
                        AnswerQuestionBean bean = GsonUtils.fromJson(model.toString(), new TypeToken<AnswerQuestionBean>() {
                        }.getType());
                        AnswerQuestionDialog answerQuestionDialog = new AnswerQuestionDialog(getActivity(), bean, getFragmentScopeVm(AnswerQuestionViewModle.class), mLiveID, false);
                        answerQuestionDialog.show();
                        break;
                    case "redpacket":
                        /**抢红包*/
                        WSMoneyBean wsMoneyBean = (WSMoneyBean) model;
                        // The red-packet dialog receives the packet id, body, live name and icon
                        // from the push.
                        LiveMoneyDialog.newInstance(getContext(), mLiveID, wsMoneyBean.getRedpacketID(), wsMoneyBean.getRedpacketBody(), wsMoneyBean.getRedpacketLiveName(), wsMoneyBean.getRedpacketLiveIcon(),false);
                        break;
                    case "refresh_shop":
                        /**刷新 小黄车列表*/
                        if (liveShoppingDialog != null && liveShoppingDialog.isVisible()) {
                            liveShoppingDialog.refreshShopList();
                        }

                        break;
                    case "shop":
                        /***刷新 小黄车推荐 直接创建悬浮窗展示*/
                        ShoppingBean shoppingBean = (ShoppingBean) model;
                        // A pushed product replaces the banner content and starts a new 5 s
                        // display through showShopRecommendContainer.
                        refreshCurrentShoppingRecommend(shoppingBean);
                        /**刷新小黄车列表*/
                        if (liveShoppingDialog != null && liveShoppingDialog.isVisible()) {
                            liveShoppingDialog.refreshShopList();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Results from the reservation button's subscribe and cancel requests arrive on
        // liveSubscribeData.
        subscribeViewModel = getFragmentScopeVm(LiveSubscribeViewModel.class);

        subscribeViewModel.liveSubscribeData.observe(this,
                isSubscribed -> {
                    // Updates the title and the stored sub_member_whether; the click handler from
                    // showLiveSubscribeImage reads that flag at tap time, so the next tap sends
                    // the opposite request.
                    if (isSubscribed) {
                        subscribeImageView.setTitle("已预约");
                        mLiveBean.setSub_member_whether(1);
                    } else {
                        subscribeImageView.setTitle("预约观看");
                        mLiveBean.setSub_member_whether(0);
                    }

                }
        );
    }

    /**
     * Later responses refresh only the reservation button, and only for records in state 1; all
     * other views keep what the first build set.
     */
    private void flushLiveViewByNewData() {
        /**刷新 是否预约*/
        if (mLiveBean != null && mLiveBean.getLivestate() == 1) {
            showLiveSubscribeImage(mLiveBean);
        }
    }


    /**
     * Builds the screen once: reports entry, stores a browse record, applies settings and playback
     * via setLive, fills the author block and viewer area, checks login and then connects the
     * socket. connectWS must come after setLive because showBTShopAnim, which it calls, does
     * nothing while the shop button is still GONE.
     */
    private void initLiveData(LiveBean liveBean) {
        enterPoint();
        mLoadDataSuccess = true;
        saveBrowseRecord(mLiveBean);
        setLive(liveBean);
        initAuthInfo(liveBean.getDepartment());
        /**  showType  1:老样式显示 2：展示历史嘉宾*/
        switch (mLiveBean.getShowType()) {
            case 1:
                // For showType 1 the count line is the formatted pv plus "次播放"; for example a pv
                // of 1234 is passed through NumberUtil.formatClickNum and gets that suffix.
                mLiveViewersCount.setText(NumberUtil.formatClickNum(String.valueOf(mLiveBean.getPv())) + "次播放");
                break;
            case 2:
                // For showType 2 the history avatars fill a horizontal strip; later count and
                // userInfo pushes update the same adapter.
                mLiveVerticalViewers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                liveAuthViewerAdapter = new LiveAuthViewerAdapter(getContext());
                mLiveVerticalViewers.setAdapter(liveAuthViewerAdapter);
                liveAuthViewerAdapter.setData(liveBean.getHistory_avatar());
                mLiveVerticalViewers.setVisibility(View.VISIBLE);
                break;
            default:
                // Any showType other than 1 or 2 hides the count text.
                mLiveViewersCount.setVisibility(View.GONE);
                break;
        }
        showAnswerLoginDialog();
        connectWS();
    }

    /**
     * Acts only when the record requires login (is_login 1): with no user it shows a login dialog
     * whose cancel finishes the activity, and with a user it starts the player that setLive left
     * paused.
     */
    private void showAnswerLoginDialog() {
        if (mLiveBean != null && 1 == mLiveBean.getIs_login()) {
            if (BaseApp.getInstance().getUserEntity() == null) {
                AnswerQuestionDialog answerQuestionDialog = new AnswerQuestionDialog(getActivity(), true, new AnswerQuestionDialog.AnswerDialogCancleInterface() {
                    @Override
                    public void cancleLogin() {
                        getActivity().finish();
                    }
                });
                answerQuestionDialog.show();
            } else {
                mVerticalLivePlayer.startPlay();
            }

        }
    }

    /**
     * Applies the settings modules when both settings and module list exist, then chooses between
     * the player and the poster, and finally sets up reservation and countdown for preview
     * records. Settings are read from mLiveBean while playback uses the liveBean argument; every
     * call site passes mLiveBean.
     */
    private void setLive(LiveBean liveBean) {
        LiveBean.SettingsBean set = mLiveBean.getSettings();
        if (isNewSet(set)) {
            if (set.getBarrage()) {
                mLiveVerticalTalk.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalTalk.setVisibility(View.GONE);
            }

            if (set.isRedpacket()) {
                mLiveVerticalMoney.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalMoney.setVisibility(View.GONE);
            }
            if (set.isShowActivity()) {
                initLiveJump(set);
            } else {
                mLiveVerticalJump.setVisibility(View.GONE);
            }
            // Each module only shows its view when isShow is true; a module with isShow false
            // leaves the view as it already was.
            for (LiveBean.SettingsBean.ModuleBean module : set.getModule()) {
                switch (module.getKey()) {
                    case "reward":
                        if (module.isShow()) {
                            mLiveVerticalGift.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "pop_window":
                        if (module.isShow()) {
                            questionActiveKey = module.getQuestionActiveKey();
                            questionActiveTitle = module.getEntrance_name();
                            liveAnswerRecordImg.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "car":
                        if (module.isShow()) {
                            mLiveVerticalShop.setVisibility(View.VISIBLE);
                            // The observer is registered the first time setLive sees the car
                            // module; setLive runs again on every liveState push.
                            if (mLiveShopViewModel == null) {
                                mLiveShopViewModel = getFragmentScopeVm(LiveShopViewModel.class);
                                mLiveShopViewModel.mLiveShopRecommendData.observe(this, shoppingBean -> {
                                    if (shoppingBean == null) {
                                        return;
                                    }
                                    refreshCurrentShoppingRecommend(shoppingBean);
                                });
                            }
                        }
                        break;
                    case "like":
                        if (module.isShow()) {
                            // Starts the like button, its image set and the automatic heart stream
                            // together.
                            initLikeView();
                        }
                        break;
                    case "share":
                        if (module.isShow()) {
                            mLiveVerticalMenu.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // A preview record (state 1) that has a teaser video is always played, whatever its start
        // time.
        boolean isLiveBeforeTeaser = liveBean.getLivestate() == 1 && !TextUtils.isEmpty(liveBean.getTeaservideo());
        long startTime = TimeUtils.string2Millis(liveBean.getStart_time());
        // Otherwise the player starts unless the record is a preview with an unknown (≤0) or
        // future start time, is in state 3, or has no address. For example, state 2 with an
        // address plays live; state 1 whose start time is 10 minutes past plays the address; state
        // 3 shows the poster with the ended badge.
        if (isLiveBeforeTeaser || !((liveBean.getLivestate() == 1 && (startTime <= 0 || startTime >= System.currentTimeMillis())) || liveBean.getLivestate() == 3 || TextUtils.isEmpty(liveBean.getAddr()))) {
            getLifecycle().addObserver(mVerticalLivePlayer);
            SuperPlayerModel model = new SuperPlayerModel();
            // The teaser is chosen over the address when the record is a preview and its start
            // time is empty or still ahead; a preview whose start time has passed plays the
            // address.
            boolean isLiveBeforePlayTeaser = liveBean.getLivestate() == 1 && (TextUtils.isEmpty(liveBean.getStart_time()) || startTime > System.currentTimeMillis());
            model.url = isLiveBeforePlayTeaser ? liveBean.getTeaservideo() : liveBean.getAddr();
            // Only state 2 is treated as live; every other played stream loops.
            model.isLive = liveBean.getLivestate() == 2;
            if (!model.isLive) {
                model.isLoop = true;
            }
            mVerticalLivePlayer.mWindowPlayer.setLiveReview(liveBean.getLivestate() == 4);
            mVerticalLivePlayer.playWithModel(model);
            // With a login-only record and no user, playback is paused right after it starts;
            // showAnswerLoginDialog starts it once a user exists.
            if (1 == mLiveBean.getIs_login() && BaseApp.getInstance().getUserEntity() == null) {
                mVerticalLivePlayer.onPause();
            }
            startPlayTime = System.currentTimeMillis();
        } else {
            // In the poster branch the preview background covers the player, and state 3 also gets
            // the ended badge.
            Glide.with(this).load(liveBean.getPoster()).transform(new CenterCrop()).into(mLiveVerticalPreBG);
            mLiveVerticalPreBG.setVisibility(View.VISIBLE);
            if (liveBean.getLivestate() == 3) {
                mLiveVerticalStatus.setVisibility(View.VISIBLE);
                mLiveVerticalStatus.setText("直播结束");
                mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_end);
            }
        }
        // Preview records get the reservation button and the countdown to their start time.
        if (liveBean.getLivestate() == 1) {
            showLiveSubscribeImage(liveBean);
            mLiveVerticalStatus.setVisibility(View.GONE);
            mLiveVerticalStatus.setText("预告");
            mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_unstart);
            initLiveTimePre(liveBean.getLivestate() == 1, TimeUtils.string2Millis(liveBean.getStart_time()));
        }
        mLiveVerticalTitle.setText(mLiveBean.getTitle());
    }

    /**
     * Shows the activity banner and marks it with ifHasLiveJump; the close button only hides it
     * until the next resume.
     */
    private void initLiveJump(LiveBean.SettingsBean liveSetting) {
        ifHasLiveJump = true;
        mLiveVerticalJump.setVisibility(View.VISIBLE);
        mLiveVerticalJumpClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mLiveVerticalJump.setVisibility(View.GONE);
            }
        });
        Glide.with(this).load(liveSetting.getActivityPreview()).into(mLiveVerticalJumpImg);
        mLiveVerticalJumpImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // When the settings carry no activity bean, tapping the banner does nothing.
                LiveBean.SettingsBean.ModuleBean.ActivityBean activityBean = liveSetting.getActivityBean();
                if (activityBean != null) {
                    if (ACTIVITY_OPENTYPE_DEFAULT.equals(liveSetting.getActivityOpenType())) {
                        LiveVerticalJumpDialog.newInstance(getContext(), liveSetting.getActivityTitle(), activityBean.getUrl());
                    } else {
                        AtyIntent.jumpTo(activityBean);
                    }
                }
            }
        });
    }

    /**
     * Reports ENTER_ROOM with the record's title, id, department name, start time as publish time
     * and the current time as the entry time.
     */
    private void enterPoint() {
        if (mLiveBean == null) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mLiveBean.getTitle());
        pointBean.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null) {
            pointBean.setCatename(mLiveBean.getDepartment().getName());
        }
        pointBean.setPublish_time(mLiveBean.getStart_time());
        pointBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(PointConstant.ENTER_ROOM, pointBean);
    }

    /**
     * Reports CLOSE_ROOM; publish_time here comes from create_at multiplied by MILLISECOND_CHANGE,
     * and the play duration is added only if the player was started.
     */
    private void closePoint() {
        if (mLiveBean == null) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mLiveBean.getTitle());
        pointBean.setId(mLiveBean.getId());
        if (mLiveBean.getDepartment() != null) {
            pointBean.setCatename(mLiveBean.getDepartment().getName());
        }
        pointBean.setPublish_time(TimeUtil.getDateToString(mLiveBean.getCreate_at() * PointConstant.MILLISECOND_CHANGE));
        if (startPlayTime > 0) {
            pointBean.setPlay_duration(System.currentTimeMillis() - startPlayTime);
        }
        PointUtil.onEvent(PointConstant.CLOSE_ROOM, pointBean);
    }

    /**
     * Settings count as usable only when both the settings object and its module list are
     * non-null; otherwise setLive skips all module handling.
     */
    private boolean isNewSet(LiveBean.SettingsBean set) {
        return set != null && set.getModule() != null;
    }

    /**
     * The whole message is coloured yellow before it goes into the chat list.
     */
    private void sendShopInfo(String shipMessage) {
        SpannableStringBuilder shopBuilder = new SpannableStringBuilder(shipMessage);
        shopBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_present_danmark_yellow)), 0, shopBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(shopBuilder);
    }

    /**
     * The whole gift line is coloured with blue_half.
     */
    private void sendGift(DanMarkBean giftBean) {
        String giftMessageStr = giftBean.getMessage();
        SpannableStringBuilder giftBuilder = new SpannableStringBuilder(giftMessageStr);
        giftBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)), 0, giftBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(giftBuilder);
    }

    /**
     * Colours the name plus one more character. For name "Li" the text is "Li : hello" and the
     * span covers indexes 0 to 3, which is "Li ".
     */
    private void sendBarrage(DanMarkBean danMarkBean) {
        String userName = danMarkBean.getName() + " : ";
        String messageStr = userName + danMarkBean.getMessage();
        SpannableStringBuilder danBuilder = new SpannableStringBuilder(messageStr);
        danBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)), 0, danMarkBean.getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(danBuilder);
    }


    /**
     * When the list can still scroll down, the user is reading older rows, so the row is appended
     * without moving and the "more" hint is shown; otherwise the list follows the new row to the
     * bottom.
     */
    private void sendDanmark(SpannableStringBuilder danBuilder) {
        if (TextUtils.isEmpty(danBuilder))
            return;
        if (mLiveChatRecycle.canScrollVertically(1)) {
            mLiveVerticalChatAdapter.addData(danBuilder);
            mLiveChatMore.setVisibility(View.VISIBLE);
        } else {
            mLiveVerticalChatAdapter.addData(danBuilder);
            smoothToBottom();
        }
    }


    /**
     * Connects on every call, but only the first call subscribes, clears mFirstLoad and starts the
     * shop animation; later subscriptions come from onResume and connect_status pushes.
     */
    private void connectWS() {
        mWSViewModel.wsConnect();
        if (mFirstLoad) {
            mWSViewModel.subs("live", mLiveID);
            mFirstLoad = false;
            showBTShopAnim();
        }
    }

    private void initLikeView() {
        mLiveVerticalLike.setVisibility(View.VISIBLE);
        mLiveLikeView.setVisibility(View.VISIBLE);
        // Seven drawables form the pool of heart images that the like view picks from.
        mLiveLikeView.addLikeImages(new Integer[]{
                R.drawable.live_video_like_img1,
                R.drawable.live_video_like_img2,
                R.drawable.live_video_like_img3,
                R.drawable.live_video_like_img4,
                R.drawable.live_video_like_img5,
                R.drawable.live_video_like_img6,
                R.drawable.live_video_like_img7
        });
        // Each tap plays the button animation and launches eight hearts with durations from 300 to
        // 600.
        mLiveVerticalLike.setOnClickListener(view -> {
            buttonClickAnim(view);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(600);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(300);
            mLiveLikeView.addFavor(400);
            mLiveLikeView.addFavor(500);
        });
        showLikeAnim();
    }

    /**
     * After 1 s, adds one heart with duration 3500 every 500 ms, but only while the fragment is
     * resumed; a new call cancels the previous timer first.
     */
    private void showLikeAnim() {
        if (mVerticalLikeSubs != null) {
            mVerticalLikeSubs.cancel();
        }
        mVerticalLikeSubs = new Timer();
        mVerticalLikeSubs.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }
                if (mLiveLikeView != null) {
                    mLiveLikeView.post(new Runnable() {
                        @Override
                        public void run() {
                            mLiveLikeView.addFavor(3500);
                        }
                    });
                }
            }
        }, 1000, 500);
    }

    /**
     * The first request; its result reaches the screen through the mLiveData observer or, if the
     * fragment is not resumed yet, through onResume.
     */
    @Override
    protected void loadInitData() {
        mVerticalLiveVM.requestLive(mLiveID, "1");
    }


    /**
     * Creates a new dialog and observer per tap, with the observer bound to the fragment's
     * lifecycle. Non-empty text is sent to the room, then the text and the LiveData value are
     * cleared and the dialog closes; empty text only shows a toast and keeps the dialog open.
     */
    private void showCommentDialog() {
        CommentDialog commentDialog = new CommentDialog(getActivity());
        commentDialog.show();
        commentDialog.mutableLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    sendDanMarkMsg(msg);
                    commentDialog.clearText();
                    commentDialog.mutableLiveData.clear();
                    commentDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a barrage message to the room; without a stored user the member id and name stay
     * unset.
     */
    private void sendDanMarkMsg(String msg) {
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(msg);
        if (BaseApp.getInstance().getUserEntity() != null) {
            danMarkBean.setMemberId(BaseApp.getInstance().getUserEntity().getId() + "");
            danMarkBean.setName(BaseApp.getInstance().getUserEntity().getNickname());
        }
        WSBroadBean wsBroadBean = new WSBroadBean("barrage");
        wsBroadBean.setData(danMarkBean);
        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
    }


    /**
     * Stores a browse history entry for this live record; browse_time is in whole seconds, so for
     * example 12_345_678 ms becomes 12_345. The insert runs on the calling thread.
     */
    private void saveBrowseRecord(LiveBean liveBean) {
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(liveBean.getId());
        browseRecordEntity.setType("live");
        browseRecordEntity.setOpentype("live_vertical_detail");
        browseRecordEntity.setTitle(liveBean.getTitle());
        browseRecordEntity.setPublish_at_time(liveBean.getShowtime());
        browseRecordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    /**
     * Fills the banner in the container from ShoppingBean: name, price with a "¥" prefix, and
     * picture, with the picture loaded without disk caching. A tap on the banner jumps through
     * ShopJump, the close icon hides it at once, and the final call starts a 5 s display.
     */
    @SuppressLint("SetTextI18n")
    public void refreshCurrentShoppingRecommend(ShoppingBean shoppingBean) {

        mShopRecommendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean, getContext());
            }
        });
        TextView title = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_name);
        title.setText(shoppingBean.getName());
        TextView price = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_price);
        SDTypeFaces.setContentTypeface(price);//设置字体
        price.setText("¥" + shoppingBean.getPrice());
        ImageView close = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_close);
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissCustomShopRecommendContainer();
            }
        });
        ImageView icon = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_img);
        Glide.with(this).load(shoppingBean.getPic()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(icon);
        showShopRecommendContainer(true);
    }

    /**
     * Any pending hide is cancelled first, so a new recommendation gets a full 5 s on screen. The
     * timer posts the call with false to the UI thread.
     */
    public void showShopRecommendContainer(boolean isShow) {
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mShopRecommendContainer != null) {
            if (isShow) {
                mShopRecommendContainer.setVisibility(View.VISIBLE);
                Timer dismissTimer = new Timer();
                mDismissShopTimer = dismissTimer;
                dismissTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mShopRecommendContainer.post(() -> {
                            // The identity check makes a task from a cancelled or replaced timer
                            // do nothing, since its post may already be queued when cancel runs.
                            if (mDismissShopTimer == dismissTimer) {
                                showShopRecommendContainer(false);
                            }
                        });
                    }
                }, 5000);
            } else {
                // Posted to the view's message queue.
                mShopRecommendContainer.post(() -> {
                    dismissCustomShopRecommendContainer();
                });

            }
        }
    }

    /**
     * Hides the banner without touching mDismissShopTimer; a pending timer task later finds
     * nothing to hide.
     */
    private void dismissCustomShopRecommendContainer() {
        if (mShopRecommendContainer == null)
            return;
        mShopRecommendContainer.setVisibility(View.GONE);
    }

    /**
     * Hides countdown and reservation button when the record is not a preview, the countdown
     * already finished, or the start time has passed. Otherwise it ticks every second after 10 ms;
     * for example, 90_000 ms ahead shows TimeUT.getPreCountDownTime(90000) and the value shrinks
     * each tick.
     */
    private void initLiveTimePre(boolean isLiving, long preTime) {
        if (!isLiving || ifLivePreTimerFinished || (preTime - System.currentTimeMillis() <= 0)) {
            subscribeImageView.setVisibility(View.GONE);
            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
            return;
        }
        if (mLivePreTimer != null) {
            mLivePreTimer.cancel();
        }
        mLivePreTimer = new Timer();
        mLivePreTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLivePreTimerCountdownContainer.post(() -> {
                    long millisInFuture = preTime - System.currentTimeMillis();
                    if (millisInFuture > 0) {
                        mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                        String prepareTime = TimeUT.getPreCountDownTime(millisInFuture);
                        if (mLivePreTimerCountdownText != null) {
                            mLivePreTimerCountdownText.setText(prepareTime);
                        }

                    } else {
                        // At zero the countdown hides itself and the reservation button, and stops
                        // both its own timer and the like timer.
                        subscribeImageView.post(() -> subscribeImageView.setVisibility(View.GONE));
                        mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                        if (mLivePreTimer != null) {
                            mLivePreTimer.cancel();
                            mLivePreTimer = null;
                        }
                        if (mVerticalLikeSubs != null) {
                            mVerticalLikeSubs.cancel();
                            mVerticalLikeSubs = null;
                        }
                        // The live data is requested again only once and only while resumed; if
                        // the start time passes while paused, onResume makes its own request
                        // instead.
                        if (!ifLivePreTimerFinished && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            mVerticalLiveVM.requestLive(mLiveID, "1");
                            ifLivePreTimerFinished = true;
                            if (mLiveVerticalPreBG != null) {
                                mLiveVerticalPreBG.setVisibility(View.GONE);
                                mLiveVerticalStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                });

            }
        }, 10, 1000);

    }

    /**
     * Shows the reservation button only when sub_status is 1, titled by sub_member_whether, and
     * binds a click that needs login.
     */
    private void showLiveSubscribeImage(LiveBean liveBean) {
        int sub_status = liveBean.getSub_status();
        int sub_member_whether = liveBean.getSub_member_whether();
        if (1 == sub_status) {
            subscribeImageView.setVisibility(View.VISIBLE);
            if (1 == sub_member_whether) {
                subscribeImageView.setTitle("已预约");
            } else {
                subscribeImageView.setTitle("预约观看");
            }
        } else {
            subscribeImageView.setVisibility(View.GONE);
        }
        subscribeImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isLogin()) {
                    // The flag is read when the button is tapped, so the liveSubscribeData
                    // observer's update decides whether the next tap subscribes or cancels.
                    if (1 == liveBean.getSub_member_whether()) {
                        subscribeViewModel.liveCancleSubscribeForLiveId(mLiveID);
                    } else {
                        subscribeViewModel.liveSubscribeForLiveId(mLiveID);
                    }
                }
            }
        });
    }

    /**
     * A binder adapter with a single item type, so only SpannableStringBuilder rows can be added.
     */
    private static class LiveVerticalChatAdapter extends BaseBinderAdapter {

        public LiveVerticalChatAdapter() {
            this.addItemBinder(SpannableStringBuilder.class, new ChatItemBinder());
        }

        private static class ChatItemBinder extends QuickItemBinder<SpannableStringBuilder> {
            @Override
            public int getLayoutId() {
                return R.layout.live_adapter_chat_room_item;
            }

            @Override
            public void convert(BaseViewHolder baseViewHolder, SpannableStringBuilder spannableStringBuilder) {
                // Passing the builder itself keeps its colour spans in the row text.
                baseViewHolder.setText(R.id.live_chat_room_item_content, spannableStringBuilder);
            }
        }
    }
}
