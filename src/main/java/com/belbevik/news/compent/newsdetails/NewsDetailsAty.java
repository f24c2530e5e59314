/*
 * An Android screen that shows one news article. In onResume it asks an activity-scoped view model
 * for the article, and each result goes through upDateContent. The first result loads the HTML
 * body into the X5 web view, sets up the bottom like/comment/share bar and the listen button, and
 * logs an enter event; later results only refresh the bottom bar. Messages from the page, as
 * RouteBean values, start audio, open an inline native video player above the article, or open the
 * comment list. Audio state comes from a RadioViewModel shared with the audio player module. Every
 * analytics event gets the same article fields from setPublicData.
 */
package com.belbevik.news.compent.newsdetails;

import static com.belbevik.core.point.PointConstant.DURATION_TIME;
import static com.belbevik.core.point.PointConstant.HORIZONTAL_TYPE;
import static com.belbevik.core.point.PointConstant.NEWS_READ_OVER;
import static com.belbevik.core.point.PointConstant.NEWS_READ_PLAY;
import static com.belbevik.core.point.PointConstant.PRESS_CLICK_ENTER;
import static com.belbevik.core.point.PointConstant.PRESS_CLICK_EXIT;
import static com.belbevik.core.point.PointConstant.VIDEO_OVER;
import static com.belbevik.core.point.PointConstant.VIDEO_PLAY;
import static com.belbevik.core.point.PointConstant.isFalse;
import static com.belbevik.core.point.PointConstant.isTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.vm.DownloadViewModel;
import com.belbevik.core.vm.NightModelViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.news.R;
import com.belbevik.news.R2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

@Route(path = "/news/NewsAty")
public class NewsDetailsAty extends BaseLoadingWebAty {

    @BindView(R2.id.webview)
    LoadingX5WebView webView;

    @BindView(R2.id.lay_bottom)
    CommonDiscusBottomView bottomLayout;

    @BindView(R2.id.lay_player)
    RelativeLayout layPlayer;

    @BindView(R2.id.video_player)
    SDBasePlayer vedioPlayer;

    @BindView(R2.id.img_listen)
    ImageView imgListen;

    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Article id. It is passed to mNewsViewModel.request on every resume, to the share dialog, and
     * as the "param" extra when the screen restarts for a night-mode change.
     */
    String  id;

    @BindView(R2.id.lab_title)
    TextView title;

    @BindView(R2.id.parent)
    RelativeLayout parent;


    NewsDetailsModel mNewsViewModel;
    RadioViewModel radioViewModel;
    private NightModelViewModel nightModelViewModel;

    /**
     * Follows the shared radio state: true after a START is seen, false after any other state.
     * listenAudio uses it to choose between stopping and starting.
     */
    boolean playingAudio = false;


    @BindView(R2.id.bt_close)
    ImageView btClose;


    PlayAudioProvider playAudio;
    NewsDetail newsDetail;

    String audioUrl;


    /**
     * Portrait 16:9 player height, set in initView and restored by onConfigurationChanged when a
     * non-vertical video rotates back to portrait.
     */
    int height;
    /**
     * Set once the page asks for a "full" style video, so the player keeps filling the parent when
     * the device returns to portrait.
     */
    boolean isVerticalVideo = false;
    /**
     * True until the first radio START. Until then non-START states send no NEWS_READ_OVER, and
     * that first START reports is_renew as false.
     */
    boolean fistPlay = true;
    /**
     * True until the first PLAYING state of the native video. That first play reports is_renew
     * true, and vedioOver sends nothing while it is still true.
     */
    boolean fristPlayVideo = true;

    /**
     * Time the article content was first shown, used in onDestroy to compute the read duration.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_new_details_activity);

        initView();
    }

    /**
     * Binds views, sets the status bar and title, and registers the detail observer before
     * initWebView. LiveData delivers only once the activity is started, so radioViewModel is
     * already set when upDateContent first runs.
     */
    private void initView() {
        bind = ButterKnife.bind(this);

        // The status bar turns white from Lollipop on, and the light-status-bar flag below keeps
        // its icons readable against white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        }
        //设置文字为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setTitleTypeface(title);

        // The org id decides the title text: a fixed string for "689", otherwise the app name.
        if ("689".equals(AppUtils.getOrgId())){
            title.setText("包融媒");
        }else {
            title.setText(com.blankj.utilcode.util.AppUtils.getAppName());
        }
        Log.e("qwh","AppUtils.getAppName()----"+com.blankj.utilcode.util.AppUtils.getAppName());
        // ARouter fills any route-injected fields before the id is logged and used.
        ARouter.getInstance().inject(this);
        Log.e("qwh","id----"+id);
        getNewsDetail();
        initWebView();
        // 移除消息
        removeMsg();
        ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();

        // 16:9 height from the screen width with integer division, e.g. width 1080 gives 9720 / 16
        // = 607 px.
        height = (ScreenUtils.getScreenWidth()*9)/16;
        layoutParams.height = height;
        layPlayer.setLayoutParams(layoutParams);

    }

    /**
     * Each non-null value replaces newsDetail and re-runs upDateContent. Null values are ignored.
     * Because onResume requests again, the observer fires on every return to the screen.
     */
    private void getNewsDetail() {
        mNewsViewModel = getAtyScopeVm(NewsDetailsModel.class);
        mNewsViewModel.mutableLiveData.observe(this, new Observer<NewsDetail>() {
            @Override
            public void onChanged(NewsDetail newsDetail) {
                if (newsDetail != null) {
                    NewsDetailsAty.this.newsDetail = newsDetail;
                    upDateContent();
                }
            }
        });

    }

    /**
     * Installed each time the page asks for the native player; the new callback replaces the
     * player's previous one. PLAYING sends VIDEO_PLAY, PAUSE closes a play as unfinished, and END
     * closes it as finished.
     */
    private void setVedioPlay() {
        vedioPlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState state) {
                Log.i("qwh","onCallBack: "+state);
                if (state == SuperPlayerDef.PlayerState.PLAYING) {
                    // A PLAYING that comes within DURATION_TIME of the last recorded start is
                    // dropped. After vedioOver resets startVedioTime to 0 the difference is large,
                    // so the next play is always reported.
                    if (System.currentTimeMillis() - startVedioTime < DURATION_TIME) return;
                    PointBean pointBean = new PointBean();
                    pointBean.setIs_auto(isFalse);
                    if (fristPlayVideo) {
                        pointBean.setIs_renew(isTrue);
                        fristPlayVideo = false;
                    } else {
                        pointBean.setIs_renew(isFalse);
                    }
                    // The start time is recorded only after the debounce check; vedioOver uses it
                    // for the duration.
                    startVedioTime = System.currentTimeMillis();
                    pointBean.setSet_type(HORIZONTAL_TYPE);
                    pointBean.setPlay_time(TimeUtil.getDateToString(System.currentTimeMillis()));
                    setPublicData(pointBean);
                    PointUtil.onEvent(VIDEO_PLAY, pointBean);
                } else if (state == SuperPlayerDef.PlayerState.PAUSE) {
                    vedioOver(isFalse);
                } else if (state == SuperPlayerDef.PlayerState.END) {
                    vedioOver(isTrue);
                }
            }
        });
    }

    /**
     * The parameter isTrue shadows the imported constant and becomes is_finish. Nothing is sent
     * before the first play or once a play is already closed. So a PAUSE followed by END yields
     * one VIDEO_OVER: a start at 10,000 ms and a pause at 25,000 ms send 15,000, reset the start
     * time, and the later END is dropped.
     */
    private void vedioOver(int isTrue) {
        if (fristPlayVideo) return;
        if (startVedioTime == 0) return;
        PointBean pointBean1 = new PointBean();
        pointBean1.setIs_auto(isFalse);
        pointBean1.setIs_finish(isTrue);
        // 时长
        pointBean1.setPlay_duration(System.currentTimeMillis() - startVedioTime);
        setPublicData(pointBean1);
        PointUtil.onEvent(VIDEO_OVER, pointBean1);
        startVedioTime = 0;
    }

    private void upDateContent() {

        // An article without an id shows a toast, covers the screen with an empty view and closes
        // the activity.
        if (newsDetail == null || TextUtils.isEmpty(newsDetail.getId())) {
            ToastUtils.showShort("该文章不存在");

            CommonEmptyView view = new CommonEmptyView(this);
            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            finish();
            return;
        }

        // A browse record is written on every delivery, including the repeated ones triggered by
        // each resume.
        saveBrowseRecord();

        // A non-null URL means the body was loaded by an earlier delivery. This run only refreshes
        // the bottom bar counts and skips the reload, audio setup and enter event.
        if (webView.getWebView().getUrl() != null) {
            Log.e("qwh","已加载url");
            if (this.newsDetail.getShare() != null)
                setBottomView(false);
        } else {
            if (newsDetail.getBody() != null) {
                Log.e("qwh",newsDetail.getBody());
                String html = newsDetail.getBody();
                html = html.replace("</head>", "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "file:///android_asset/sd_font.css" + "\" /></head>");
                webView.loadDataWithBaseURLAddJs("file:///android_asset/sd_font.css", html, "text/html", "utf-8", null);
            }
            if (newsDetail.getShare() != null) {
                // Runs before setBottomView(true) so shareImagePath is already set when the bottom
                // bar builds its share parameters.
                downloadShareImage();
                setBottomView(true);
            }

            // The listen button appears only when the article has a speech URL.
            if (newsDetail.getSpeech() != null && newsDetail.getSpeech().length() > 0) {
                imgListen.setVisibility(View.VISIBLE);
                if ("689".equals(AppUtils.getOrgId())){
                    showRadioGif();
                }
                audioUrl ="" +newsDetail.getSpeech();
                // If the shared player's current item is this same URL and its state is START, the
                // button shows the playing state without waiting for a new START event.
                BroadcastListEntity clickBroadcastListEntity = radioViewModel.clickBroadcastListLiveData.getValue();
                if (clickBroadcastListEntity != null) {
                    if (audioUrl.equals(clickBroadcastListEntity.getFileurl())) {
                        String radioSate = radioViewModel.radioLiveData.getValue();
                        if (radioSate!=null && RadioState.fromValue(radioSate) == RadioState.START) {
                            if (!"689".equals(AppUtils.getOrgId())){
                                imgListen.setImageResource(R.drawable.news_detail_listening);
                            }
                            playingAudio = true;
                        }
                    }
                }
            }
            // Enter event; startTime set here is the base for the read duration reported in
            // onDestroy.
            PointBean pointBean = new PointBean();
            startTime = System.currentTimeMillis();
            pointBean.setEnter_time(TimeUtil.getDateToString(System.currentTimeMillis()));
            setPublicData(pointBean);

            // pv is added after setPublicData, so it is not overwritten by the common fields.
            pointBean.setPv(String.valueOf(newsDetail.getPv()));
            PointUtil.onEvent(PRESS_CLICK_ENTER, pointBean);
        }
    }

    /**
     * Loads the animated icon at 30 dp square with padding removed. For org "689" this GIF stays,
     * which is why the other paths skip setImageResource for that org.
     */
    private void showRadioGif(){
        imgListen.setPadding(0,0,0,0);
        Glide.with(this).asGif().load(R.drawable.ic_news_radio).override(SizeUtils.dp2px(30),SizeUtils.dp2px(30)).into(imgListen);
    }

    /**
     * Requires newsDetail.getShare() to be non-null; every caller checks that first. isNewData
     * true runs the full showView setup, while false only updates counts and liked/favorite state
     * through updateAllNumber.
     */
    private void setBottomView(boolean isNewData) {
//             设置点赞，评论，收藏
        if ("0".equals(newsDetail.getAllowTab())){
            bottomLayout.setVisibility(View.GONE);
        }else{
            bottomLayout.setVisibility(View.VISIBLE);
            NewsDetail.Share share = newsDetail.getShare();
            ShareParam shareParam = new ShareParam();
            shareParam.setArticleId(newsDetail.getId());
            shareParam.setType(newsDetail.getType());
            shareParam.setTitle(share.getTitle());
            // A local cached image path is preferred over the remote share image URL when
            // downloadShareImage has set one.
            if (!TextUtils.isEmpty(shareImagePath)){
                shareParam.setImage(shareImagePath);
            }else{
                shareParam.setImage(newsDetail.getShare().getImage());
            }

            shareParam.setUrl(share.getUrl());
            shareParam.setTitleUrl(share.getUrl());
            shareParam.setContent(newsDetail.getShare().getDesc());
            shareParam.setArticleId(newsDetail.getId());
            shareParam.setPublishTime(newsDetail.getPublish_at());
            // Long.parseLong needs publish_at_time to hold digits; an empty or non-numeric value
            // throws NumberFormatException.
            shareParam.setCreateTime(Long.parseLong(newsDetail.getPublish_at_time()));
            shareParam.setSource(newsDetail.getCopyfrom());
            shareParam.setType(newsDetail.getType());

            CommonDiscusBottomView.BottomViewBean bottomViewBean = new
                    CommonDiscusBottomView.BottomViewBean(newsDetail.getId(),
                    newsDetail.getCateid(),
                    newsDetail.getTitle(),
                    "article",
                    newsDetail.getType(),
                    newsDetail.getLikenum(),
                    newsDetail.getCommentnum(),
                    newsDetail.getLiked(),
                    newsDetail.getIsfavorite(), shareParam,newsDetail.getAllowLike(),newsDetail.getAllowComment());
            bottomViewBean.setPublishTime(newsDetail.getPublish_at());
            bottomViewBean.setCopyfrom(newsDetail.getCopyfrom());
            bottomViewBean.setCatename(newsDetail.getCatenames());
            bottomViewBean.setAuthor(newsDetail.getAuthor());
            if (isNewData)
                bottomLayout.showView(this, bottomViewBean);
            else
                bottomLayout.updateAllNumber(bottomViewBean);
        }

      
    }

    /**
     * Sets up the web view, takes the shared radio view model from the audio provider found
     * through ARouter, and registers observers for radio state, night mode and page messages.
     */
    private void initWebView() {

        webView.setFromArticle(true);
        setWebView(webView);

        playAudio = (PlayAudioProvider) ARouter.getInstance()
                .build("/play/audio")
                .navigation();

        radioViewModel = playAudio.getRadioViewModel();
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String radioState) {
                // START hides the loading bar, marks audio as playing, records the start time and
                // sends NEWS_READ_PLAY. Any other state marks it stopped, restores the icon and
                // sends NEWS_READ_OVER with the elapsed time.
                if (RadioState.fromValue(radioState) == RadioState.START) {
                    progressBar.setVisibility(View.GONE);
                    playingAudio = true;
                    if (!"689".equals(AppUtils.getOrgId())){
                        imgListen.setImageResource(R.drawable.news_detail_listening);
                    }
                    startRadioTime = System.currentTimeMillis();
                    PointBean pointBean = new PointBean();
                    pointBean.setPlay_time(TimeUtil.getDateToString(System.currentTimeMillis()));
                    setPublicData(pointBean);

                    // The first START reports is_renew false and every later one reports true.
                    if (fistPlay) {
                        pointBean.setIs_renew(isFalse);
                        fistPlay = false;
                    } else {
                        pointBean.setIs_renew(isTrue);
                    }

                    PointUtil.onEvent(NEWS_READ_PLAY, pointBean);

                } else {
                    playingAudio = false;
                    if (!"689".equals(AppUtils.getOrgId())){
                        imgListen.setImageResource(R.drawable.news_detali_listen);
                    }

                    // No over event is sent before any START, because startRadioTime would not yet
                    // hold a start.
                    if (fistPlay) return;
                    PointBean pointBean = new PointBean();
                    pointBean.setPlay_duration(System.currentTimeMillis() - startRadioTime);
                    setPublicData(pointBean);
                    PointUtil.onEvent(NEWS_READ_OVER, pointBean);
                }
            }
        });
        /*主题恢复*/
        nightModelViewModel = getAppScopeVm(NightModelViewModel.class);

        nightModelViewModel.nightModelData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.i("model","onChanged: "+integer);
                // Value 2 selects light mode and any other value selects night mode. The activity
                // then restarts itself with the same id and no transition animation, so the new
                // theme applies.
                if (integer == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                finish();
                Intent i2 = new Intent(NewsDetailsAty.this, NewsDetailsAty.class);
                i2.putExtra("param",id);
                startActivity(i2);
                overridePendingTransition(0, 0);
            }
        });


        // One player model is shared by every c2s_showFullVideoPlayer message; each message
        // reassigns its url, danmaku and VR fields before playing.
        SuperPlayerModel superPlayerModel = new SuperPlayerModel( );
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                Log.e("qwh","RouteBean222过来啦== "+ gson.toJson(routeBean));
                // Page messages are dispatched by api name, and names not listed here are ignored.
                switch (routeBean.getApi()) {
                    case "c2s_audioPlay":
                        RouteBean.Data data = routeBean.getData();
                        startAutio(data.getAudio(),data.getId(),data.getTitle(),data.getImage());
                        break;
                    case "c2s_showFullVideoPlayer":
                        setVedioPlay();
                        RouteBean.Data dataVideo = routeBean.getData();
                        // Posting FINISH stops radio playback so audio and video do not play
                        // together.
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                        // The script appends a 400 px placeholder div and scrolls by the video's
                        // top minus 51 dp, so the article moves clear of the native player. For
                        // example, top 900 at density 3 (51 dp = 153 px) scrolls by 747.
                        // closePlayer removes the div by its class name.
                        String s = "    (function () {\n" +
                                "        var div = document.createElement(\"div\")\n" +
                                "        div.style = \"width:100%;height:400px\"\n" +
                                "        div.className = \"android_append_place\"\n" +
                                "        document.querySelector(\"body\").appendChild(div)\n" +
                                "        window.scrollTo(0,window.scrollY+" + (dataVideo.getTop()  - AutoSizeUtils.dp2px(NewsDetailsAty.this,51)
                                ) + ")" +
                                "        })()";
                        webView.getWebView().evaluateJavascript(s, null);

                        layPlayer.setVisibility(View.VISIBLE);
                        btClose.setVisibility(View.VISIBLE);
                        // The player is reset before reuse. The "full" style stretches the
                        // container to the parent height and marks the video as vertical for later
                        // rotations.
                        vedioPlayer.resetPlayer();
                        if (dataVideo.getStyle().equals("full")) {
                            ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layPlayer.setLayoutParams(layoutParams);
                            isVerticalVideo = true;
                        }
                        // Adding the player as a lifecycle observer lets it follow the activity's
                        // pause and resume; closePlayer removes it again.
                        getLifecycle().addObserver(vedioPlayer);
                        superPlayerModel.url = dataVideo.getVideo();
                        superPlayerModel.isNeedDanmark = false;
                        // Concatenating with "" turns a null type into "null", so the comparison
                        // gives false instead of throwing.
                        String videoType = dataVideo.getVideoType()+"";
                        superPlayerModel.isVRVideo = videoType.equals("vr");

                        setAd(routeBean, superPlayerModel);

                        vedioPlayer.setWindowBackBTVisible(false, null);
                        vedioPlayer.playWithModel(superPlayerModel);
                        break;
                    // Only the "commentList" route is handled; it opens the discussion screen with
                    // the article id and type.
                    case "c2s_router":
                        String route = routeBean.getData().getRoute();
                        switch (route) {
                            case "commentList":
                                ARouter.getInstance().build("/common/DiscussAty")
                                        .withString("id", newsDetail.getId())
                                        .withString("classifyKey", newsDetail.getType())
                                        .navigation();
                                break;
                        }
                        break;
                    case "c2s_onPlaying":
                        boolean isPlaying = routeBean.getData().isPlaying();
                        // When the page reports its own video playing, radio playback is finished
                        // and the native player is closed, so only one source plays.
                        if (isPlaying) {//视频播放，关掉音频
                            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                            closePlayer();
                        }

                        break;
                }

            }
        });
    }

    /**
     * Walks the ad slots in order and fills one ad model. Slot type 3 fills the main ad fields and
     * type 5 the pause-ad fields; other types are skipped. A later slot of the same type
     * overwrites an earlier one. The model is attached only when the list is non-empty.
     */
    private void setAd(RouteBean routeBean, SuperPlayerModel superPlayerModel) {
        if ((routeBean.getData().getVideoAD() != null && routeBean.getData().getVideoAD().size() > 0)) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < routeBean.getData().getVideoAD().size(); i++) {
                AdvertBean advertBean = routeBean.getData().getVideoAD().get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                switch (adsenseType) {
                    case 3:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            // Only the first advert of a slot is used.
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adID = "" + advertVoListBean.getId();
                            if (advertVoListBean.getAdvertForm() == 1 /*图片*/) {
                                playerADModel.url = advertVoListBean.getAdvertUrl();
                                playerADModel.type = "img";
                            } else {
                                playerADModel.url = advertVoListBean.getAdvertUrl();
                                playerADModel.type = "video";
                            }
                            playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();
                            if (advertVoListBean.getLinkAddressObj().getParam() != null) {
                                // The click listener is installed only when the link has a
                                // parameter. Repeated taps inside the double-click window are
                                // ignored before opening the link.
                                vedioPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                    @Override
                                    public void click() {
                                        if (NoDoubleClickUtils.isDoubleClick()) return;
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), advertVoListBean.getLinkAddressObj().getParam());

                                    }
                                });
                            }

                        }
                        break;
                    case 5:
                        // 暂停广告位
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adPauseID = "" + advertVoListBean.getId();
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                        }
                        break;
                }
            }
            superPlayerModel.adModel = playerADModel;
        }
    }

    /**
     * Builds a one-item playlist and posts both the clicked item and the list to the shared radio
     * view model before starting playback. The "" prefix turns null id, title or image into the
     * text "null".
     */
    private void startAutio(String audioUrl, String id , String title, String image) {
        List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
        BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
        broadcastListEntity.setId(""+id);
        broadcastListEntity.setTitle(""+title);
        broadcastListEntity.setThumbnail(""+image);
        broadcastListEntity.setFileurl(audioUrl);
        broadcastListEntities.add(broadcastListEntity);
        radioViewModel.clickBroadcastListLiveData.postValue(broadcastListEntity);
        radioViewModel.broadcastListLiveData.postValue(broadcastListEntities);
        playAudio.start();
    }

    private long startVedioTime;
    private long startRadioTime;

    @OnClick(R2.id.bt_back)
    public void toFinish() {
        finish();
    }

    /**
     * Double taps are ignored. The method hides and pauses the player, detaches it from the
     * lifecycle and removes the placeholder div added when the video opened. It is also called
     * when the page reports its own video playing.
     */
    @OnClick(R2.id.bt_close)
    public void closePlayer() {
        if (NoDoubleClickUtils.isDoubleClick()) return;

        layPlayer.setVisibility(View.GONE);
        vedioPlayer.onPause();
        getLifecycle().removeObserver(vedioPlayer);
        String s = "(function () {\n" +
                "        document.querySelector(\".android_append_place\").remove()\n" +
                "    })()";
        webView.getWebView().evaluateJavascript(s,null);
    }


    @OnClick(R2.id.img_listen)
    public void listenAudio() {
        // The listening icon is set before the double-click check, so it changes even on a dropped
        // tap. If the tap stops playback, the radio observer restores the idle icon.
        if (!"689".equals(AppUtils.getOrgId())){
            imgListen.setImageResource(R.drawable.news_detail_listening);
        }
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (playingAudio) {
            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
        } else {
           // Starts the article's speech URL, which upDateContent stored in audioUrl.
           startAutio(audioUrl,newsDetail.getId(),newsDetail.getTitle(),newsDetail.getThumbnail());
        }
    }

    /**
     * Does nothing until the article and its share data are loaded. It builds share parameters the
     * same way as setBottomView, preferring the cached image.
     */
    @OnClick(R2.id.bt_share)
    public void share() {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (this.newsDetail == null || this.newsDetail.getShare() == null) return;

        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        shareDialog.setShareCardId(id, newsDetail.getType());
        ShareParam param = new ShareParam();
        param.setUrl(this.newsDetail.getShare().getUrl());
        if (!TextUtils.isEmpty(shareImagePath)){
            param.setImage(shareImagePath);
        }else{
            param.setImage(this.newsDetail.getShare().getImage());
        }

        param.setTitle(newsDetail.getShare().getTitle());
        param.setTitleUrl(this.newsDetail.getShare().getUrl());
        param.setContent(this.newsDetail.getShare().getDesc());
        param.setPublishTime(newsDetail.getPublish_at());
        param.setCreateTime(Long.parseLong(newsDetail.getPublish_at_time()));
        param.setSource(newsDetail.getCopyfrom());

        shareDialog.setReportParam(newsDetail.getTitle(), newsDetail.getType(), newsDetail.getId());

        param.setArticleId(newsDetail.getId());
        param.setType(newsDetail.getType());

        shareDialog.setShareParam(param);
        shareDialog.setShowFont(true);
        shareDialog.setShowNightModel(true);
        shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(ShareEntity item, boolean isCheck) {
                //收藏
                if (item.getId() == 14) {
                    newsDetail.setIsfavorite(isCheck ? 1 : 0);
                    setBottomView(false);
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the bottom bar and close button and gives the player the screen width as
        // its height. Portrait shows them again and restores either full height for vertical
        // videos or the stored 16:9 height.
        bottomLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        btClose.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = ScreenUtils.getScreenWidth();
            layPlayer.setLayoutParams(layoutParams);
        } else {
            if (isVerticalVideo) {
                layoutParams = layPlayer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layPlayer.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = height;
                layPlayer.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes audio focus on exit so other players stop, then releases it straight away.
        stopAudio();
        // The exit event is sent only if an article was loaded; its read duration counts from the
        // enter time set in upDateContent.
        if (newsDetail == null) return;
        PointBean pointBean = new PointBean();
        pointBean.setExit_time(TimeUtil.getDateToString(System.currentTimeMillis()));
        pointBean.setRead_duration(System.currentTimeMillis() - startTime);
        setPublicData(pointBean);
        pointBean.setPv(String.valueOf(newsDetail.getPv()));
        PointUtil.onEvent(PRESS_CLICK_EXIT, pointBean);
    }

    /**
     * Copies the article fields shared by every event into the bean and does nothing while no
     * article is loaded. The account name is set only when an official account is present.
     */
    private void setPublicData(PointBean pointBean) {
        if (newsDetail == null) return;
        pointBean.setId(newsDetail.getId());
        pointBean.setTitle(newsDetail.getTitle());
        pointBean.setType(newsDetail.getType());
        pointBean.setCatename(newsDetail.getCatename());
        if (newsDetail.getOfficialAccount() != null)
            pointBean.setName(newsDetail.getOfficialAccount().getName());
        pointBean.setPublish_at(newsDetail.getPublish_at());
        pointBean.setCopyfrom(newsDetail.getCopyfrom());
        pointBean.setAuthor(newsDetail.getAuthor());
    }

    /**
     * Non-null only between stopAudio and the next onResume, which abandons the focus again and
     * clears it.
     */
    private AudioManager audioManager;

    private void stopAudio() {
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        audioManager.abandonAudioFocus(listener);

    }

    /**
     * Kept in a field so that onResume can abandon focus with the same listener instance that
     * requested it.
     */
    private AudioManager.OnAudioFocusChangeListener listener;

    @Override
    public void onResume() {
        // Clears any focus held from stopAudio before the screen becomes active again.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        // The article is requested on every resume so counts stay current; deliveries after the
        // first take the refresh-only path in upDateContent.
        mNewsViewModel.request(id);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves full-screen video when the player reports it handled
        // that; otherwise the screen closes normally.
        boolean isBack = vedioPlayer.backFromFullToNormal();
        if (isBack) return;
        super.onBackPressed();
    }

    private void saveBrowseRecord() {
        if (newsDetail != null) {
            BrowseRecordEntity recordEntity = new BrowseRecordEntity();
            recordEntity.setArticleId(newsDetail.getId());
            recordEntity.setType(newsDetail.getType());
            recordEntity.setOpentype("article");
            recordEntity.setTitle(newsDetail.getTitle());
            if (!TextUtils.isEmpty(newsDetail.getPublish_at_time()))
                recordEntity.setPublish_at_time(Long.parseLong(newsDetail.getPublish_at_time()));
            // Browse time is stored in whole seconds, e.g. 12,345,678 ms becomes 12,345. The
            // publish time is parsed only when it is not empty.
            recordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
            UserDatabase.getInstance().getRecordDao().insert(recordEntity);
        }

    }

    /**
     * Local cache path for the share image. It is set as soon as the target file exists, before
     * the download finishes, and stays null when the article has no share image.
     */
    private String shareImagePath;

    /**
     * Builds a cache path from the image URL's file name, creates the file, then downloads into
     * it. When the download delivers a file, the observer points the share data's image at that
     * local path.
     */
    private void downloadShareImage(){
        NewsDetail.Share share = newsDetail.getShare();
        if (share == null)return;
        if (TextUtils.isEmpty(share.getImage()))return;

        DownloadViewModel fileViewModel = getAtyScopeVm(DownloadViewModel.class);
        fileViewModel.responseLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                share.setImage(file.getPath());
            }
        });

        //图片缓存路径
        shareImagePath = getCacheDir().getPath() + File.separator + FileUtils.getFileName(share.getImage());
        //创建文件
        boolean fileCreated = FileUtils.createOrExistsFile(shareImagePath);


        // The download starts only if the file could be created or already exists.
        if (fileCreated) {
            fileViewModel.downloadFile( share.getImage(),shareImagePath );
        }



    }
}
