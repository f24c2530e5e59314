/*
 * Shows one vertical home video with its title, counts and an expandable detail panel, and
 * connects like, favorite, comment and share actions to shared view models. The detail passed in
 * through newInstance is read in onCreate and drawn by setData during initView. It is then
 * replaced whenever HomeVideoListViewModel posts a copy with the same id, which onResume requests
 * on every resume. Like and favorite clicks call CommonBaseViewModel, and its LiveData observers
 * update mHomeVideoDetail, the icons and the counts. Player state callbacks drive play and finish
 * analytics through startPoint and endPoint, which share startVedioTime and fristPlayVideo.
 */
package com.belbevik.component_live.live.home_video;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.ConfigUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.InputTextFragment;

public class HomeVideoListFragment extends BaseFragment {
    /**
     * Current video. It is set from the arguments in onCreate and swapped for the refreshed copy
     * in the detail observer, so click handlers and analytics read whichever copy arrived last.
     */
    private HomeVideoDetail mHomeVideoDetail;
    @BindView(R2.id.home_video_list_detail_collapse)
    TextView homeVideoListDetailMoreRetract;
    @BindView(R2.id.video_desc)
    TextView homeVideoListDetailMoreDesc;
    @BindView(R2.id.video_source)
    TextView homeVideoListDetailMoreFrom;
    @BindView(R2.id.video_title)
    TextView homeVideoListDetailMoreTitle;
    @BindView(R2.id.video_visits)
    TextView homeVideoListDetailMorePlayNumber;
    @BindView(R2.id.video_editor_one)
    TextView homeVideoListDetailMoreEditorOne;

    @BindView(R2.id.video_editor_two)
    TextView homeVideoListDetailMoreEditorTwo;
    @BindView(R2.id.video_editor_three)
    TextView homeVideoListDetailMoreEditorThree;
    @BindView(R2.id.home_video_list_detail_ll)
    LinearLayout homeVideoListDetailLl;
    @BindView(R2.id.home_video_list_detail_bottom)
    ConstraintLayout homeVideoListDetailBottom;
    @BindView(R2.id.video_expand)
    TextView homeVideoListDetailMore;
    @BindView(R2.id.video_title_text)
    TextView mHomeListDetailTitle;
    @BindView(R2.id.vertical_live_player)
    HomeVideoListPlayerView mVerticalLivePlayer;
    @BindView(R2.id.home_video_share)
    ImageView mHomeVideoShare;
    @BindView(R2.id.home_video_like)
    ImageView mHomeVideoLike;
    /**
     * Like count shown on screen. setData seeds it from getLikenum, each like or unlike result
     * overwrites it, and the next like request sends it back.
     */
    private int mLikeNumber = 0;

    @BindView(R2.id.home_list_like_count)
    TextView mHomeListLikeCount;
    @BindView(R2.id.home_list_comment_count)
    TextView mHomeListCommentCount;
    @BindView(R2.id.home_video_cover)
    ImageView mHomeVideoCover;
    @BindView(R2.id.home_video_comment)
    ImageView mHomeVideoComment;
    @BindView(R2.id.iv_poster)
    ImageView ivPoster;
    private CommonBaseViewModel mCommonBaseViewModel;
    private HomeVideoListViewModel mHomeVideoDetailVM;
    /**
     * Assigned in initViewModel; onResume requests through it only when both it and
     * mHomeVideoDetail are non-empty.
     */
    HomeVideoListViewModel mHomeVideoListVM;
    private UserEntity mUserEntity;

    /**
     * Wall-clock millis of the last reported play start, and 0 until startPoint first reports. It
     * gates pause reporting in the state callback and is the base for play_duration in endPoint.
     */
    private long startVedioTime;
    /**
     * True until the first onResume starts playback, so later resumes do not call play() with the
     * URL again.
     */
    boolean isFirstPlay = true;
    /**
     * Marks only the first play report of this fragment as is_renew true; startPoint clears it
     * after that report.
     */
    private boolean fristPlayVideo = true;

    /**
     * Packs the detail as a Serializable under the key "homeVideoDetail". onCreate reads it back
     * by the same key, so both places must stay in step.
     */
    public static Fragment newInstance(HomeVideoDetail homeVideoDetail) {
        HomeVideoListFragment fragment = new HomeVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeVideoDetail", homeVideoDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_home_video_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or it fails here.
        mHomeVideoDetail = (HomeVideoDetail) getArguments().getSerializable("homeVideoDetail");
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();
        String allowLike = mHomeVideoDetail.getAllowLike();
        String allowComment = mHomeVideoDetail.getAllowComment();
        // Runs before ConfigUtils.showVideoDetail is read just below.
        ConfigUtils.initData();
        // The like button is hidden only when allowLike is exactly "0"; null, empty or any other
        // value keeps it visible. The comment button below follows the same rule.
        if (!TextUtils.isEmpty(allowLike) && "0".equals(allowLike)) {
            mHomeVideoLike.setVisibility(View.GONE);
        } else {
            mHomeVideoLike.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(allowComment) && "0".equals(allowComment)) {
            mHomeVideoComment.setVisibility(View.GONE);
        } else {
            mHomeVideoComment.setVisibility(View.VISIBLE);
        }

        // Only ever made visible here; when the flag is false the expand button keeps whatever
        // visibility the layout gives it.
        if (ConfigUtils.showVideoDetail) {
            homeVideoListDetailMore.setVisibility(View.VISIBLE);
        }


        Log.e("qwhh", "ConfigUtils.showVideoDetail:" + ConfigUtils.showVideoDetail);
        setData(mHomeVideoDetail);


        // Builds share parameters from the detail's share block plus its id, type, publish time
        // and source. getShare() is used without a null check, so the detail must carry one.
        mHomeVideoShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HomeVideoDetail.ShareBean share = mHomeVideoDetail.getShare();
                ShareParam shareParam = new ShareParam();
                shareParam.setUrl(share.getUrl());
                shareParam.setImage(share.getImage());
                shareParam.setTitle(share.getTitle());
                shareParam.setTitleUrl(share.getUrl());
                shareParam.setArticleId(mHomeVideoDetail.getId());
                shareParam.setType( mHomeVideoDetail.getType());
                shareParam.setContent(share.getDesc());
                shareParam.setCreateTime(mHomeVideoDetail.getPublish_at_time());
                shareParam.setSource(mHomeVideoDetail.getCopyfrom());
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setShareParam(shareParam);
                shareDialog.setShareCardId(mHomeVideoDetail.getId(), "article");
                shareDialog.setReportParam(mHomeVideoDetail.getTitle(),"home_video",mHomeVideoDetail.getId());
                shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity shareEntity) {
                        // Item id 12 closes the share dialog and opens a text input asking for a
                        // reason; no other id is handled in this listener.
                        if(shareEntity.getId()==12){
                            InputTextFragment inputTextFragment=new InputTextFragment();
                            inputTextFragment.show(getActivity().getSupportFragmentManager(),"input");
                            inputTextFragment.setTitle("举报");
                            inputTextFragment.setContentHint("请说明举报原因");
                            shareDialog.dismiss();
                        }
                    }
                });
                // The download option is offered only when there is at least one media entry, and
                // it uses the first entry's URL.
                if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0)
                    shareDialog.setShowDownload(true, mHomeVideoDetail.getMedia().get(0).getUrl());
                shareDialog.show(getChildFragmentManager(), "home_video");
            }
        });
        mHomeVideoLike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Islike 0 sends a like and any other value sends a cancel. Both pass the current
                // count, and the result arrives through mLikeLiveData or unlikeData rather than
                // here. Unlike favorites, no login check is made.
                if (mHomeVideoDetail.getIslike() == 0) {
                    mCommonBaseViewModel.articleLike(mHomeVideoDetail.getId(), mLikeNumber);
                } else {
                    mCommonBaseViewModel.articleCancleLike(mHomeVideoDetail.getId(), mLikeNumber);
                }
            }
        });

        mHomeVideoCover.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Favoriting needs a logged-in user; otherwise isLogin redirects to login and the
                // click ends.
                if (!isLogin()) {
                    return;
                }
                if (mHomeVideoDetail.getIsfavorite() == 0) {
                    mCommonBaseViewModel.customFavorites(mHomeVideoDetail.getTitle(), "article", mHomeVideoDetail.getId(), "article");
                } else {
                    mCommonBaseViewModel.customCancleFavorites("article", mHomeVideoDetail.getId());
                }
            }
        });

        mHomeVideoComment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the comment dialog for this video's id.
                HomeVideoCommentDialog.newInstance(getContext(), mHomeVideoDetail.getId());
            }
        });


        // The poster, lifecycle binding and player model are set up only when media exists.
        // Without media the player gets no model, though the click listener below is still
        // attached.
        if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
            Glide.with(this).load(mHomeVideoDetail.getMedia().get(0).getPoster()).into(ivPoster);
            getLifecycle().addObserver(mVerticalLivePlayer);

            SuperPlayerModel playerModel = new SuperPlayerModel();
            playerModel.url = mHomeVideoDetail.getMedia().get(0).getUrl();
            // Not auto-played here; the first onResume starts playback with play().
            playerModel.isAutoPlay = false;
            mVerticalLivePlayer.playWithModel(playerModel);

            mVerticalLivePlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
                @Override
                public void onCallBack(SuperPlayerDef.PlayerState mState) {
                    Log.i("qwh", "onCallBack: " + mState);
                    // The first rendered frame hides the poster and reports the play start. A
                    // pause is reported as unfinished only after a start report has set
                    // startVedioTime, and reaching the end reports it as finished.
                    if (mState == SuperPlayerDef.PlayerState.FIRST_I_FRAME) {
                        ivPoster.setVisibility(View.GONE);
                        startPoint();
                    } else if (mState == SuperPlayerDef.PlayerState.PAUSE && startVedioTime != 0) {
                        endPoint(PointConstant.isFalse);
                    } else if (mState == SuperPlayerDef.PlayerState.END) {
                        endPoint(PointConstant.isTrue);
                    }
                }
            });
        }
        mVerticalLivePlayer.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                // Tapping toggles. While PLAYING it shows the window controls with the play icon
                // and asks the controller to pause; in any other state it hides them and asks it
                // to resume.
                if (mVerticalLivePlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                    mVerticalLivePlayer.mWindowPlayer.show();
                    mVerticalLivePlayer.mWindowPlayer.mIVInitPlay.setImageResource(R.drawable.superplayer_ic_play);
                    mVerticalLivePlayer.mWindowPlayer.mIVInitPlay.setVisibility(View.VISIBLE);
                    if (mVerticalLivePlayer.mWindowPlayer.mControllerCallback != null)
                        mVerticalLivePlayer.mWindowPlayer.mControllerCallback.onPause();
                } else {
                    mVerticalLivePlayer.mWindowPlayer.hide();
                    mVerticalLivePlayer.mWindowPlayer.mIVInitPlay.setVisibility(View.GONE);
                    if (mVerticalLivePlayer.mWindowPlayer.mControllerCallback != null)
                        mVerticalLivePlayer.mWindowPlayer.mControllerCallback.onResume();
                }
            }
        });
    }

    /**
     * Fills the title, play count, like count and the like and favorite icons from the given
     * detail. mLikeNumber is reset from getLikenum on each call, replacing any count left by an
     * earlier like result.
     */
    private void setData(HomeVideoDetail homeVideoDetail) {
        homeVideoListDetailMoreTitle.setText(homeVideoDetail.getTitle());
        mHomeListDetailTitle.setText(homeVideoDetail.getTitle());

        homeVideoListDetailMorePlayNumber.setText(NumberUtil.formatNum(homeVideoDetail.getPv()));

        mLikeNumber = homeVideoDetail.getLikenum();

        mHomeListLikeCount.setText(mLikeNumber + "");
        mHomeVideoLike.setImageResource(homeVideoDetail.getIslike() == 0 ? R.drawable.live_home_video_like : R.drawable.live_home_video_liked);
        mHomeVideoCover.setImageResource(homeVideoDetail.getIsfavorite() == 0 ? R.drawable.live_icon_cover : R.drawable.live_icon_covered);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume starts playback from the media URL; later resumes skip this block.
        if (isFirstPlay) {
            if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
                mVerticalLivePlayer.play(mHomeVideoDetail.getMedia().get(0).getUrl());
            }
            isFirstPlay = false;
        }

        // Every resume fetches the detail again, and the mHomeVideoDetailData observer handles the
        // reply.
        if (ObjectUtils.isNotEmpty(mHomeVideoListVM) && ObjectUtils.isNotEmpty(mHomeVideoDetail)) {
            mHomeVideoListVM.request(mHomeVideoDetail.getId());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Collapses the detail panel, so the fragment comes back with the bottom bar showing.
        closeMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initViewModel() {
        mCommonBaseViewModel = getFragmentScopeVm(CommonBaseViewModel.class);
        // The comment count text comes from the getCommentNumber request made in loadInitData.
        mCommonBaseViewModel.mCommentNumber.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeListCommentCount.setText(s + "");
            }
        });
        mCommonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A like result marks the detail liked and shows the returned count. It stores
                // that count so the next request sends it, then logs a CONTENT_LIKE event.
                mHomeVideoDetail.setIslike(1);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_liked);
                mHomeListLikeCount.setText(integer + "");
                mLikeNumber = integer;
                ToastUtils.showShort("点赞成功");
                pointEvent(PointConstant.CONTENT_LIKE);
            }
        });

        mCommonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Mirrors the like observer for an unlike, with no analytics event.
                mHomeVideoDetail.setIslike(0);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_like);
                mHomeListLikeCount.setText(integer + "");
                mLikeNumber = integer;
                ToastUtils.showShort("取消点赞");
            }
        });

        mCommonBaseViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A favorite result sets the flag and the icon and logs CONTENT_FAVORITE; the
                // string payload is not used.
                mHomeVideoDetail.setIsfavorite(1);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_covered);
                ToastUtils.showShort("收藏成功");
                pointEvent(PointConstant.CONTENT_FAVORITE);
            }
        });
        mCommonBaseViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeVideoDetail.setIsfavorite(0);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_cover);
                ToastUtils.showShort("取消收藏");
            }
        });

        mHomeVideoListVM = getFragmentScopeVM(HomeVideoListViewModel.class);
        mHomeVideoListVM.mHomeVideoDetailData.observe(this, new Observer<HomeVideoDetail>() {
            @Override
            public void onChanged(HomeVideoDetail homeVideoDetail) {
                // Results for any other id are dropped. Otherwise the refreshed detail replaces
                // the current one before the panel is filled.
                if (homeVideoDetail.getId().equals(mHomeVideoDetail.getId())) {
                    mHomeVideoDetail = homeVideoDetail;
                } else {
                    return;
                }
                // The description view is shown only for a non-empty description.
                if (ObjectUtils.isNotEmpty(homeVideoDetail.getDesc())) {
                    homeVideoListDetailMoreDesc.setText(homeVideoDetail.getDesc());
                    homeVideoListDetailMoreDesc.setVisibility(View.VISIBLE);
                } else {
                    homeVideoListDetailMoreDesc.setVisibility(View.GONE);
                }
                mHomeListDetailTitle.setText(homeVideoDetail.getTitle());

                homeVideoListDetailMorePlayNumber.setText(NumberUtil.formatNum(homeVideoDetail.getPv()));
                // mHomeVideoDetail now refers to homeVideoDetail, so this writes the department
                // back onto the same object.
                HomeVideoDetail.Department department = homeVideoDetail.getDepartment();
                mHomeVideoDetail.setDepartment(department);
                // The source line is rebuilt only when a department exists; without one, the
                // source view keeps its earlier text and visibility. Example: copyfrom A, an empty
                // publish_at and attribution B give the source prefix, A and a space, then a new
                // line with the attribution prefix and B.
                if (ObjectUtils.isNotEmpty(department)) {
                    StringBuffer sourceTxt = new StringBuffer();
                    if (ObjectUtils.isNotEmpty(homeVideoDetail.getCopyfrom())) {
                        sourceTxt.append("来源: " + homeVideoDetail.getCopyfrom() + " ");
                    }
                    if (ObjectUtils.isNotEmpty(homeVideoDetail.getPublish_at())) {
                        sourceTxt.append(homeVideoDetail.getPublish_at());
                    }
                    if (ObjectUtils.isNotEmpty(department.getAttribution())) {
                        sourceTxt.append(" \n发布于" + department.getAttribution());
                    }
                    if (sourceTxt.length() != 0) {
                        homeVideoListDetailMoreFrom.setText(sourceTxt);
                        homeVideoListDetailMoreFrom.setVisibility(View.VISIBLE);
                    } else {
                        homeVideoListDetailMoreFrom.setVisibility(View.GONE);
                    }
                }

                HomeVideoDetail.Reviewers reviewers = homeVideoDetail.getReviewers();
                if (ObjectUtils.isNotEmpty(reviewers)) {


                    // Line two holds only the editor, and only when ConfigUtils.showeditor allows
                    // it; the label comes from ConfigUtils.getName.
                    StringBuffer editorText = new StringBuffer();
                    if (ObjectUtils.isNotEmpty(reviewers.getEditor()) && ConfigUtils.showeditor) {
                        editorText.append(ConfigUtils.getName(ConfigUtils.EDITOR) + ":" + reviewers.getEditor() + " ");
                    }
                    if (editorText.length() != 0) {
                        homeVideoListDetailMoreEditorTwo.setText(editorText);
                        homeVideoListDetailMoreEditorTwo.setVisibility(View.VISIBLE);
                    } else {
                        homeVideoListDetailMoreEditorTwo.setVisibility(View.GONE);
                    }

                    // Line three joins up to three reviewer names, each gated by its own show flag
                    // and followed by a space except the chief editor entry. Example: only reviser
                    // R with showSecondAudit true gives the second-audit label, a colon, R and a
                    // trailing space.
                    StringBuffer auditText = new StringBuffer();
                    if (ObjectUtils.isNotEmpty(reviewers.getCharge_editor()) && ConfigUtils.showFirstAudit) {
                        auditText.append(ConfigUtils.getName(ConfigUtils.FIRST_AUDIT) + ":" + reviewers.getCharge_editor() + " ");
                    }
                    if (ObjectUtils.isNotEmpty(reviewers.getReviser()) && ConfigUtils.showSecondAudit) {
                        auditText.append(ConfigUtils.getName(ConfigUtils.SECOND_AUDIT) + ":" + reviewers.getReviser() + " ");
                    }
                    if (ObjectUtils.isNotEmpty(reviewers.getChief_editor()) && ConfigUtils.showThirdAudit) {
                        auditText.append(ConfigUtils.getName(ConfigUtils.THIRD_AUDIT) + ":" + reviewers.getChief_editor());
                    }
                    if (auditText.length() != 0) {
                        homeVideoListDetailMoreEditorThree.setText(auditText);
                        homeVideoListDetailMoreEditorThree.setVisibility(View.VISIBLE);
                    } else {
                        homeVideoListDetailMoreEditorThree.setVisibility(View.GONE);
                    }
                } else {
                    // With no reviewers, both editor lines are hidden.
                    homeVideoListDetailMoreEditorTwo.setVisibility(View.GONE);
                    homeVideoListDetailMoreEditorThree.setVisibility(View.GONE);
                }


                // The author line needs both a non-empty author and ConfigUtils.showauthor.
                if (ObjectUtils.isNotEmpty(homeVideoDetail.getAuthor()) && ConfigUtils.showauthor) {
                    homeVideoListDetailMoreEditorOne.setText(ConfigUtils.getName(ConfigUtils.AUTHOR) + ":" + homeVideoDetail.getAuthor());
                    homeVideoListDetailMoreEditorOne.setVisibility(View.VISIBLE);
                } else {
                    homeVideoListDetailMoreEditorOne.setVisibility(View.GONE);
                }
                // setData runs last, so the title, play count, like count and icons reflect the
                // refreshed detail.
                setData(homeVideoDetail);
            }
        });

    }

    @Override
    protected void loadInitData() {
        // The result lands in the mCommentNumber observer set up in initViewModel.
        mCommonBaseViewModel.getCommentNumber("article", mHomeVideoDetail.getId(), "");
    }


    private boolean isLogin() {
        // Caches the current user in mUserEntity as a side effect. A null user triggers the login
        // redirect tagged with VEDIO_FROM.
        if ((mUserEntity = BaseApp.getInstance().getUserEntity()) == null) {
            PointUtil.toLogin(PointConstant.VEDIO_FROM);
            return false;
        }
        return true;
    }

    private void pointEvent(String pointType) {
        // Builds the common analytics payload for like and favorite events. The publish time is
        // the stored value multiplied by PointConstant.MILLISECOND_CHANGE and then formatted by
        // TimeUtil.
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mHomeVideoDetail.getTitle());
        pointBean.setArticleid(mHomeVideoDetail.getId());
        pointBean.setType(mHomeVideoDetail.getType());
        pointBean.setCatename(mHomeVideoDetail.getCatename());
        pointBean.setPublish_at(TimeUtil.getDateToString(mHomeVideoDetail.getPublish_at_time() * PointConstant.MILLISECOND_CHANGE));
        PointUtil.onEvent(pointType, pointBean);
    }


    /**
     * 视频开始播放；
     * 距上次上报不足 DURATION_TIME 时不上报
     */
    private void startPoint() {
        // startVedioTime starts at 0, so the first check measures from the epoch. Later first
        // frames within DURATION_TIME of the last report are dropped without touching
        // fristPlayVideo or the timestamp.
        if (System.currentTimeMillis() - startVedioTime < PointConstant.DURATION_TIME) {
            return;
        }

        PointBean pointBean = new PointBean();

//        判断是否自动播放
        pointBean.setIs_auto(PointConstant.isTrue);
        //            判断是否是重新播放
        if (fristPlayVideo) {
            pointBean.setIs_renew(PointConstant.isTrue);
        } else {
            pointBean.setIs_renew(PointConstant.isFalse);
        }
        fristPlayVideo = false;

        // Taken before the payload is sent; endPoint subtracts this value to get the play
        // duration.
        startVedioTime = System.currentTimeMillis();
        pointBean.setSet_type(PointConstant.VERTICAL_TYPE);
        pointBean.setId(mHomeVideoDetail.getId());
        pointBean.setTitle(mHomeVideoDetail.getTitle());
        pointBean.setType(mHomeVideoDetail.getType());
        pointBean.setCatename(mHomeVideoDetail.getCatename());
        pointBean.setPublish_at(TimeUtil.getDateToString(mHomeVideoDetail.getPublish_at_time() * PointConstant.MILLISECOND_CHANGE));

        pointBean.setPlay_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        PointUtil.onEvent(PointConstant.VIDEO_PLAY, pointBean);
    }


    /**
     * 视频结束播放
     */
    private void endPoint(int is_finish) {
        PointBean pointBean = new PointBean();
        // is_auto is fixed to true, the same as in startPoint.
        pointBean.setIs_auto(PointConstant.isTrue);
        pointBean.setIs_finish(is_finish);

        pointBean.setSet_type(PointConstant.VERTICAL_TYPE);
        pointBean.setId(mHomeVideoDetail.getId());
        pointBean.setTitle(mHomeVideoDetail.getTitle());
        pointBean.setType(mHomeVideoDetail.getType());
        pointBean.setCatename(mHomeVideoDetail.getCatename());
        pointBean.setPublish_at(TimeUtil.getDateToString(mHomeVideoDetail.getPublish_at_time() * PointConstant.MILLISECOND_CHANGE));
        // Measured from the last play report. startVedioTime is not reset here, so a later pause
        // or end measures from the same start. Example: a report at 1,000,000 ms and a pause at
        // 1,045,000 ms give 45,000.
        pointBean.setPlay_duration(System.currentTimeMillis() - startVedioTime);
        PointUtil.onEvent(PointConstant.VIDEO_OVER, pointBean);
    }


    /**
     * Shows the detail panel and hides the bottom bar; closeMore reverses this.
     */
    @OnClick(R2.id.video_expand)
    void openMore() {
        homeVideoListDetailLl.setVisibility(View.VISIBLE);
        homeVideoListDetailBottom.setVisibility(View.GONE);
    }

    @OnClick(R2.id.home_video_list_detail_collapse)
    void closeMore() {
        // The non-empty checks let onPause call this even when the views are not bound.
        if (ObjectUtils.isNotEmpty(homeVideoListDetailLl)) {
            homeVideoListDetailLl.setVisibility(View.GONE);
        }

        if (ObjectUtils.isNotEmpty(homeVideoListDetailBottom)) {
            homeVideoListDetailBottom.setVisibility(View.VISIBLE);
        }

    }

}
