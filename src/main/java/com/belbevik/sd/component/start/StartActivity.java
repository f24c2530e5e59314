/*
 * Runs the launch screen: a bundled splash video or a splash image (chosen by the startType
 * meta-data), or, in gray mode, neither. Then comes either a one-time guide pager or launch
 * adverts before MainAty opens. Network, share and WeChat setup are held back until StorageUtil
 * records agreement; until then checkPremission shows the consent dialog, and afterAgreePrivacy
 * runs the held-back steps. Adverts are either a cached video played on videoAd or a timed image
 * carousel on recyclerView. The timers, the players, videoAdUrl, launcherBean(s) and several mmkv
 * keys are shared across these steps, and jump2Main finishes into MainAty.
 */
package com.belbevik.sd.component.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.service.DownloadAdVideoService;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.sd.App;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsFgtModel;
import com.belbevik.sd.util.MyLinearLayoutManager;
import com.belbevik.sd.view.CommonDialog;
import com.belbevik.sd.view.StartVideoView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class StartActivity extends BaseAty {
    /**
     * The permission-name constants also serve as mmkv keys: onRequestPermissionsResult stores a
     * PermissionEnum ordinal under each one, and showWhy reads them back.
     */
    public static final String CITY_CODE = "CITY_CODE";
    public static final String FRIST_TIME = "frist";
    public static final String LOCATIONY_CODE = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_REFUSED = "permission_refused";
    public static final String PHONE_CODE = "android.permission.READ_PHONE_STATE";
    public static final String PROVINCE_CODE = "PROVINCE_CODE";
    public static final String READ_CODE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_CODE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * ButterKnife fills these views in initView, so they are null before that call.
     */
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.video_surface)
    StartVideoView videoSurface;
    private SurfaceHolder holder;
    /**
     * Plays the bundled splash video on videoSurface; initVideoPlayer creates it, the surface
     * callback prepares it, and onDestroy stops and releases it.
     */
    private MediaPlayer player;
    @BindView(R.id.start_video)
    StartVideoView startVideo;
    @BindView(R.id.start_iv)
    ImageView startIv;
    @BindView(R.id.start_bottom)
    ImageView startBottom;
    /**
     * Set in initView; afterAgreePrivacy uses it to call initMob once consent is given.
     */
    private App application;

    @BindView(R.id.start_btn)
    TextView startBtn;
    /**
     * Playback offset in milliseconds, saved in surfaceDestroyed and applied by seekTo after the
     * next prepare; it stays 0 until the surface is first destroyed mid-play.
     */
    private int position;
    private StartModel viewModel;
    CommonDialog dialog;
    CommonDialog commonDialog;
    @BindView(R.id.start_ll)
    RelativeLayout startLl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private IWXAPI api;
    private SharedPreferences sharedPreferences;
    private AdvertViewModel advertViewModel;
    private CommonBaseViewModel commonBaseViewModel;

    /**
     * HTML text with a heading and an explanation for each of the phone, storage and location
     * permission groups.
     */
    String permissionText = " <p><big><font color=\"#505050\">1、手机/电话权限 </font></big></p>\n<p><font color=\"#666666\">为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全</font></p>\n<p><big><font color=\"#505050\">2、存储权限 </font></big></p>\n<p><font color=\"#666666\">实现图片或视频的缓存和取用，降低流量消耗，满足图片上传等需求</font></p>\n<p><big><font color=\"#505050\">3、位置信息 </font></big></p>\n<p><font color=\"#666666\">开启定位为您提供本地化内容</font></p>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // A transparent window format lets the SurfaceView video layers show through the activity
        // window.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        initView();
        // On a first launch the agreement is absent, so WeChat registration and the launch
        // statistic wait for afterAgreePrivacy, which repeats these two calls.
        if (StorageUtil.getUserAgreement()) {
            regToWx();
            if (commonBaseViewModel != null) {
                commonBaseViewModel.statisticsTime("0");
            }

        }
    }

    /**
     * Registers with the WeChat open SDK immediately, and again each time the refresh broadcast in
     * the filter below arrives.
     */
    private void regToWx() {
        Log.i("wwwwwww", "regToWx: ----------------");
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, AppCallUtil.WX_APP_ID, true);

        // 将该app注册到微信
        api.registerApp(AppCallUtil.WX_APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp(AppCallUtil.WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Binds views and fetches view models first, because the branch below and both config saves
     * depend on them.
     */
    private void initView() {
        bind = ButterKnife.bind(this);
        ImmersionBar.with(this).reset().fitsSystemWindows(false).navigationBarEnable(false).init();
        viewModel = getAppScopeVm(StartModel.class);
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);

        // Both values come from manifest meta-data: imageCount is the number of guide pages (0
        // disables the guide), and startType 0 selects the splash video while any other value
        // selects the splash image.
        imageCount = AppUtils.getMetaData("GuideImageCount");
        startType = AppUtils.getMetaData("startType");
        // isGrayMode is read here, before saveVolunteerConfigMsg below requests the config, so a
        // value cached by a config response only takes effect on a later launch.
        int type = mmkv == null ? 0 : mmkv.decodeInt("isGrayMode");
        // Gray mode skips the splash media and goes straight to consent or adverts; otherwise the
        // splash's end triggers checkPremission.
        if (type == 1) {
            layout.setVisibility(View.VISIBLE);
            checkPremission();
        } else {
            layout.setVisibility(View.GONE);
            if (startType == 0) {
                initVideoPlayer();
            } else {
                initImage();
            }
        }

        // The carousel pages horizontally one advert at a time: PagerSnapHelper snaps each scroll
        // to a single item, and the slowed layout manager paces the timer-driven
        // smoothScrollToPosition calls.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLinearLayoutManager.setSpeedSlow();
        recyclerView.setLayoutManager(mLinearLayoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        application = (App) getApplication();
        // Both saves return early until the agreement is stored, so on a first launch
        // afterAgreePrivacy calls them again.
        saveVolunteerConfigMsg();
        saveBaseConfig();

    }

    /**
     * Runs only when the agreement is stored and BaseApp.isVolun is set. Besides caching the whole
     * config JSON under base_config_info, it copies isGrayMode into mmkv for initView to read on a
     * later launch.
     */
    private void saveVolunteerConfigMsg() {
        if (StorageUtil.getUserAgreement()) {
            if (BaseApp.isVolun) {
                //获取配置信息存储本地
                Log.e("qwh", "saveVolunteerConfigMsg");
                NewsFgtModel model = getAtyScopeVm(NewsFgtModel.class);
                model.requestConfig();
                model.baseConfigData.observe(this, new Observer<JSONObject>() {
                    @Override
                    public void onChanged(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            MMKV.defaultMMKV().encode("base_config_info", jsonObject.toString());
                            if (jsonObject.has("isGrayMode")) {
                                mmkv.encode("isGrayMode", jsonObject.optInt("isGrayMode"));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Caches the config JSON under base_config_info for any build once the agreement is stored; a
     * null response leaves the previous cache in place.
     */
    private void saveBaseConfig() {
        if (!StorageUtil.getUserAgreement()) {
            return;
        }
        Log.e("qwh", "saveBaseConfig");
        NewsFgtModel model = getAtyScopeVm(NewsFgtModel.class);
        model.requestConfig();
        model.baseConfigData.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                if (jsonObject != null) {
                    MMKV.defaultMMKV().encode("base_config_info", jsonObject.toString());
                }
            }
        });


    }

    final String[] permissions = new String[]{LOCATIONY_CODE, PHONE_CODE, WRITE_CODE, READ_CODE};

    /**
     * Shows the consent dialog when no agreement is stored, and otherwise loads adverts. In both
     * cases it writes the FRIST_TIME marker, which skips mmkv when mmkv is null.
     */
    private void checkPremission() {
        if (!StorageUtil.getUserAgreement()) {
            initDialog();
        } else {
            getAd();
        }
        if (mmkv != null) {
            mmkv.putString(FRIST_TIME, FRIST_TIME);
        }
    }

    /**
     * The null check builds the dialog only once, so repeated calls cannot stack dialogs. It
     * cannot be cancelled, so the user must choose. Refusing opens a second dialog, where agreeing
     * runs the same path as the first dialog and exiting ends the process with System.exit(0).
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setMessage(BaseApp.isVolun ? R.string.user_agreement_notice_dialg_voll : R.string.user_agreement_notice_dialg).setTitleInt(R.string.user_agreement_notice_dialg_title).setCancle(false).setNegtive("不同意").setPositive("同意").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    afterAgreePrivacy();
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    CommonDialog dialog = new CommonDialog(StartActivity.this);
                    dialog.setTitle("不同意将无法使用我们的产品和服务，并会退出APP").setPositive("同意并使用").setNegtive("退出应用").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            afterAgreePrivacy();
                            // Inside this listener the local dialog shadows the field, so
                            // StartActivity.this.dialog closes the first consent dialog and dialog
                            // closes this confirmation.
                            StartActivity.this.dialog.dismiss();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            System.exit(0);
                        }

                        @Override
                        public void onDialogDissmiss() {
                        }
                    }).show();
                }

                @Override
                public void onDialogDissmiss() {

                }
            }).show();
        }

    }

    /**
     * Runs the steps that onCreate and initView skipped while the agreement was missing.
     */
    void afterAgreePrivacy() {
        getAd();
        // The agreement must be saved before the two config saves below, because each of them
        // returns early while StorageUtil.getUserAgreement() is false.
        StorageUtil.saveUserAgreement();
        //同意后初始化社会化分享平台
        application.initMob();
        saveVolunteerConfigMsg();
        saveBaseConfig();
        regToWx();
        if (commonBaseViewModel != null) {
            commonBaseViewModel.statisticsTime("0");
        }
    }

    /**
     * Shows launcherBeans as a carousel with a skip button. Setting start to 0 makes the first
     * tick scroll to the first advert.
     */
    private void setAdImagNew() {
        start = 0;
        if (launcherBeans == null) {
            jump2Main();
            return;
        }
        startLl.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new AdImgAdapter(R.layout.core_adimg_layout, launcherBeans));
        startBtn.setText("跳过");
        if (BaseApp.isSd) {
            startBottom.setVisibility(View.VISIBLE);
        }
        // The countdown allows 3 seconds per advert and ticks every 3 seconds. Each tick scrolls
        // to index start and then advances it, so 2 adverts give a 6000 ms timer.
        time = launcherBeans.size() * 3;
        startBtn.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(time * 1000, 3 * 1000) {
            @Override
            public void onTick(long l) {
                if (recyclerView != null) {

                    recyclerView.smoothScrollToPosition(start);
                    start++;
                }
            }

            @Override
            public void onFinish() {
                // adIsJump is set when an advert was tapped and opened; in that case
                // onActivityResult moves on to MainAty instead of this timer.
                if (!adIsJump) {
                    jump2Main();
                }

            }
        };
        timer.start();


    }

    /**
     * Index of the next carousel item to scroll to; setAdImagNew resets it.
     */
    int start = 0;

    /**
     * Plays the bundled launch video in the startVideo view. Its background is cleared only at the
     * first rendered frame, so the background shows until video appears. On completion it takes
     * the same next step as the other splash paths.
     */
    private void initVideo() {
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/launch");
        startVideo.setVideoURI(uri);
        startVideo.requestFocus();
        startVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            startVideo.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
            }
        });
        startVideo.start();
        startVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                checkPremission();
                if (imageCount > 0 && hasGuide()) {
                    setGuideInfo();
                }

            }
        });
    }

    /**
     * Countdown length in seconds: 3 for the splash image, then replaced in setAdImagNew by 3
     * seconds per advert.
     */
    int time = 3;

    /**
     * Hides both video views and shows a static image. After time seconds (3 s when called from
     * initView) it takes the same step as video completion; the 2-second ticks do nothing.
     */
    private void initImage() {

        videoSurface.setVisibility(View.GONE);
        startVideo.setVisibility(View.GONE);
        startIv.setVisibility(View.VISIBLE);
        startIv.setImageResource(R.drawable.live_money_a);
        ivTimer = new CountDownTimer(time * 1000, 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                checkPremission();
                if (imageCount > 0 && hasGuide()) {
                    setGuideInfo();
                }
            }
        };
        ivTimer.start();


    }


    private int imageCount;
    private int startType;
    /**
     * Guide drawables. The adapter indexes them modulo the array length, so an imageCount of 12
     * shows guide_0 and guide_1 again on pages 10 and 11.
     */
    private int[] images = new int[]{
            R.drawable.guide_0,
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4,
            R.drawable.guide_5,
            R.drawable.guide_6,
            R.drawable.guide_7,
            R.drawable.guide_8,
            R.drawable.guide_9
    };

    /**
     * 显示引导页
     */
    private void setGuideInfo() {
        // The enter button appears only on the last page; for example, with imageCount 4 it shows
        // when page 3 is selected. The single-page case is set directly below, since there the
        // user never swipes to a last page.
        viewPager2.setVisibility(View.VISIBLE);
        viewPager2.setAdapter(new GuideImageAdapter());
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                imgEnter.setVisibility(position == imageCount - 1 ? View.VISIBLE : View.GONE);
            }
        });
        if (imageCount == 1) {
            imgEnter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guide counts as pending when no localVersion is stored, or when the stored one differs
     * from the current version name. imgEnter stores the current name, so the guide appears once
     * per app version.
     */
    private boolean hasGuide() {
        String versionName = mmkv.decodeString("localVersion");
        if (TextUtils.isEmpty(versionName)) {
            return true;
        } else
            return !versionName.equals(com.blankj.utilcode.util.AppUtils.getAppVersionName());
    }

    /**
     * 有引导页时不加载广告
     */
    private void getAd() {
        // While the guide is pending no adverts load, so the empty branch leaves the guide as the
        // route to MainAty. Otherwise the observer is attached and the request is sent with the
        // stored lastWeight (default "0").
        if (imageCount > 0 && hasGuide()) {
        } else {
            sharedPreferences = getSharedPreferences("lastWeight", 0);
            advertViewModel = getAtyScopeVm(AdvertViewModel.class);
            advertViewModel.mainAdvertData.observe(this, list -> {
                // The first advert decides the type. A folded device gets the fold URL, a width
                // under 1024 px the small one, and anything else the big one. For example, an
                // unfolded 1080 px-wide screen uses getBig().
                if (list != null && list.size() > 0) {
                    AdvertBean.AdvertVoListBean listBean = list.get(0);
                    AdvertBean.AdvertVoListBean.AdvertUrlObjBean advertUrlObj = listBean.getAdvertUrlObj();
                    if (advertUrlObj != null) {
                        //默认大屏
                        int screenWidth = ScreenUtils.getScreenWidth();
                        if (AppUtils.isDeviceFolded(this)) {
                            String foldUrl = advertUrlObj.getFold();
                            videoAdUrl = foldUrl;
                        } else {
                            if (screenWidth < 1024) {
                                String smallUrl = advertUrlObj.getSmall();
                                videoAdUrl = smallUrl;
                            } else {
                                String bigUrl = advertUrlObj.getBig();
                                videoAdUrl = bigUrl;
                            }
                        }

                        // An .mp4 URL switches to the video advert path and skips the image
                        // carousel; any other URL falls through to the image list below.
                        if (!TextUtils.isEmpty(videoAdUrl) && videoAdUrl.endsWith(".mp4")) {
                            launcherBean = listBean;
                            downloadVideo();
                            return;
                        }
                    }
                    // Clearing the stored VideoAdUrl means a later .mp4 URL always differs from
                    // it, so jump2Main will start a download for it.
                    mmkv.encode("VideoAdUrl", "");
                    launcherBeans.clear();
                    // The last advert's weight is saved and sent as lastWeight with the next
                    // launch's request.
                    sharedPreferences.edit().putString("lastWeight", list.get(list.size() - 1).getWeight() + "").commit();
                    launcherBeans.addAll(list);
                    setAdImagNew();

                } else {
                    // An empty or null response clears the stored video URL and goes straight to
                    // MainAty.
                    mmkv.encode("VideoAdUrl", "");
                    jump2Main();
                }
            });
            String lastWeight = sharedPreferences.getString("lastWeight", "0");
            advertViewModel.getDiagramAdvert(BaseApp.orgid, lastWeight);
        }
    }

    File adVideo;
    private String videoAdSavePath;
    AdvertBean.AdvertVoListBean launcherBean;
    private boolean adIsJump;

    /**
     * Plays only a file already cached at cacheDir/video_ad.mp4 and makes the overlay open the
     * advert on tap. With no cached file it goes to MainAty, where jump2Main starts
     * DownloadAdVideoService with videoAdUrl and this same path.
     */
    void downloadVideo() {
        Log.i("wwwww", "downloadVideo: " + videoAdUrl);
        Log.i("wwwww", "downloadVideo2222: " + mmkv.decodeString("VideoAdUrl"));
        videoAdSavePath = getCacheDir().getPath() + File.separator + "video_ad.mp4";
        adVideo = new File(videoAdSavePath);
        if (adVideo.exists()) {
            videoAd.setVisibility(View.VISIBLE);
            startVideoAd(videoAdSavePath);
            llVideoAd.setVisibility(View.VISIBLE);
            llVideoAd.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    jump2Ad();
                }
            });
        } else {
            jump2Main();
        }

    }

    /**
     * Each call creates its own MediaPlayer tied to the videoAd surface. Setup waits for
     * surfaceCreated, which opens the file by descriptor and prepares it asynchronously. The
     * prepared listener starts playback, and completion goes to MainAty.
     */
    private void startVideoAd(String path) {
        startBtn.setVisibility(View.VISIBLE);
        startBtn.setText("跳过");


        MediaPlayer mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());
        videoAd.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    mMediaPlayer.setDisplay(holder);
                    if (!mMediaPlayer.isPlaying()) {
                        Uri uri = Uri.parse(path);
                        mMediaPlayer.reset();

                        File file = new File(path);
                        FileInputStream fileInputStream = new FileInputStream(file);
                        mMediaPlayer.setDataSource(fileInputStream.getFD());

                        mMediaPlayer.prepareAsync();
                        mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            }
        });
        mMediaPlayer.setOnPreparedListener(mp -> {
            try {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            //视频播完后跳转主页
            jump2Main();
        });
        mMediaPlayer.setOnInfoListener((mediaPlayer, i, i1) -> {
            // Once the first advert frame renders, the splash surface is hidden and the advert
            // surface drops its background, so nothing covers the advert.
            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                videoSurface.setVisibility(View.GONE);
                videoAd.setBackgroundColor(Color.TRANSPARENT);
                return true;
            }
            return false;
        });
    }

    /**
     * Records each permission's result in mmkv as a PermissionEnum ordinal, then closes any open
     * dialog and loads adverts.
     */
    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The refusal counter is cleared first, so addNotAskNum counts only this result. For
        // example, two permissions denied with "don't ask again" leave the counter at 2.
        mmkv.remove(PERMISSION_REFUSED);
        boolean flag = false;
        for (int i = 0, len = grantResults.length; i < len; i++) {
            String permission = permissions[i];
            Log.e("www", "onRequestPermissionsResult: " + grantResults[i] + "=" + permission);
            //点击禁止后再次申请权限为true
            flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                //权限通过，保存权限标记
                mmkv.putInt(permission, PermissionEnum.GRANTED.ordinal());
            } else {
                // A denied location permission stores a fixed default province and city instead.
                if (LOCATIONY_CODE.equals(permission)) {
                    mmkv.putString(PROVINCE_CODE, "山东省");
                    mmkv.putString(CITY_CODE, "济南");
                }

                if (!flag) {
                    //拒绝且禁止提醒
                    addNotAskNum();
                    mmkv.putInt(permission, PermissionEnum.NOT_REQUEST.ordinal());
                } else {
                    mmkv.putInt(permission, PermissionEnum.DENIED.ordinal());
                }
            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        getAd();
    }

    /**
     * Builds a sentence from the app name plus each permission stored as DENIED. The default 5
     * matches no ordinal, so unrecorded permissions are left out. For example, location and phone
     * give the location phrase, a comma, then the phone phrase. Storage is joined with the word
     * for "and" only when location is already listed, and a generic phrase is used when none are
     * DENIED.
     */
    void showWhy(PermissionRequest request) {
        StringBuffer reason = new StringBuffer();
        String appName = DeviceUtil.getAppName();
        reason.append(appName + "申请");
        int tag = 0;
        if (PermissionEnum.DENIED.ordinal() == mmkv.getInt(LOCATIONY_CODE, 5)) {
            tag += 1;
            reason.append("位置信息");
        }
        if (PermissionEnum.DENIED.ordinal() == mmkv.getInt(READ_CODE, 5)) {
            if (tag == 1) {
                reason.append("和");
            }
            reason.append("存储权限");
            tag += 1;
        }
        if (PermissionEnum.DENIED.ordinal() == mmkv.getInt(PHONE_CODE, 5)) {
            if (tag >= 1) {
                reason.append("，");
            }
            reason.append("手机/电话权限");
            tag += 1;
        }
        if (tag == 0) {
            reason.append("必要权限");
        }
    }

    /**
     * Counts up to 3, and the call after reaching 3 resets the counter. Across one result call,
     * four don't-ask denials give 1, 2, 3, then 0.
     */
    private void addNotAskNum() {
        int notNum = mmkv.getInt(PERMISSION_REFUSED, 0);
        // 累计禁止询问次数，满3次后清零
        if (notNum < 3) {
            notNum++;
            Log.e("qwh", "禁止询问" + notNum);
            mmkv.putInt(PERMISSION_REFUSED, notNum);
        } else {
            mmkv.putInt(PERMISSION_REFUSED, 0);
        }
    }

    /**
     * timer drives the advert carousel and ivTimer the splash image; onDestroy cancels both so
     * that neither onFinish runs after the activity is gone.
     */
    CountDownTimer timer;
    CountDownTimer ivTimer;
    /**
     * Sentinel compared with time in jump2Main; when they are equal, jump2Main does nothing.
     */
    int timetTag = -1;

    /**
     * Backing list of the advert carousel adapter; getAd clears it and refills it from each
     * response.
     */
    List<AdvertBean.AdvertVoListBean> launcherBeans = new ArrayList<>();

    @BindView(R.id.img_enter)
    ImageView imgEnter;
    @BindView(R.id.videoAd)
    SurfaceView videoAd;

    @BindView(R.id.ll_videoAd)
    LinearLayout llVideoAd;

    @BindView(R.id.view_pager2)
    ViewPager2 viewPager2;

    /**
     * Also bound to the skip button. The download starts only for an .mp4 URL that differs from
     * the stored VideoAdUrl, so a URL already stored there is not fetched again.
     */
    @OnClick(R.id.start_btn)
    public void jump2Main() {
        if (time == timetTag) {
            return;
        }
        if (!TextUtils.isEmpty(videoAdUrl) && videoAdUrl.endsWith(".mp4")) {
            if (!videoAdUrl.equals(mmkv.decodeString("VideoAdUrl"))) {
                Intent intent = new Intent(StartActivity.this, DownloadAdVideoService.class);
                intent.putExtra("url", videoAdUrl);
                intent.putExtra("path", videoAdSavePath);
                startService(intent);
            }
        }

        // The launch intent's extras and data are passed on so MainAty receives whatever started
        // the app. finish() removes this screen from the back stack.
        Intent intent = new Intent(StartActivity.this, MainAty.class);
        intent.putExtras(getIntent());
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    private String videoAdUrl;

    /**
     * Acts only when the advert has a link with a non-empty param. It opens that link with request
     * code 222 and sets adIsJump, so the return from the link, not the carousel timer, leads to
     * MainAty.
     */
    public void jump2Ad() {
        if (this.launcherBean != null && this.launcherBean.getLinkAddressObj() != null && !TextUtils.isEmpty(this.launcherBean.getLinkAddressObj().getParam())) {
            AtyIntent.to(this.launcherBean.getLinkAddressObj().getOpentype(), this.launcherBean.getLinkAddressObj().getParam(), this, 222);
            adIsJump = true;
        }
    }

    /**
     * Storing the current version name makes hasGuide false until the app version changes, then
     * leaves the guide.
     */
    @OnClick(R.id.img_enter)
    void imgEnter() {
        mmkv.encode("localVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        jump2Main();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used by jump2Ad, so only a return from an opened advert
        // continues to MainAty here.
        if (requestCode == 222) {
            if (adIsJump) {
                jump2Main();
            }
        }
    }

    /**
     * Stops the splash players and cancels both timers. Without the cancels, a pending onFinish
     * could still call checkPremission or jump2Main.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startVideo != null) {
            startVideo.stopPlayback();
        }
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (ivTimer != null) {
            ivTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resumes the startVideo view on return to this activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (startVideo != null) {
            startVideo.start();
        }
    }

    /**
     * Sets up player for videoSurface without preparing it. Preparation happens in the callback's
     * surfaceCreated, and onPrepared starts playback and seeks to position. setZOrderMediaOverlay
     * places this surface above the window's other surfaces. Completion takes the same next step
     * as the image splash.
     */
    private void initVideoPlayer() {
        holder = videoSurface.getHolder();
        holder.addCallback(callback);
        holder.setKeepScreenOn(true);
        videoSurface.setZOrderMediaOverlay(true);
        holder.setFormat(PixelFormat.UNKNOWN);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i("++++", "onPrepared: " + mediaPlayer.toString());
                try {
                    if (!player.isPlaying()) {
                        player.start();
                        player.seekTo(position);
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                checkPremission();
                if (imageCount > 0 && hasGuide()) {
                    setGuideInfo();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoSurface.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * surfaceCreated resets and prepares the raw launch video only when nothing is playing.
     * surfaceDestroyed saves the offset and stops playback. For example, a surface lost at 1500 ms
     * leaves position 1500, and the next surfaceCreated restarts from there.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.i("===", "surfaceCreated: ");
            try {
                player.setDisplay(surfaceHolder);
                if (!player.isPlaying()) {
                    //访问raw文件夹下的 视频文件 构建Uri
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/launch");
                    player.reset();
                    player.setDataSource(StartActivity.this, uri);
                    player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    player.prepare();
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            try {
                if (player != null && player.isPlaying()) {
                    position = player.getCurrentPosition();
                    //停止播放
                    player.stop();
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

        }
    };

    /**
     * Holds the single guide ImageView of each page, looked up once per holder.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imgGuide;

        public ImageHolder(View itemView) {
            super(itemView);
            imgGuide = itemView.findViewById(R.id.img_guide);
        }
    }

    /**
     * Page count equals imageCount, and each page shows images[i % images.length].
     */
    class GuideImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        @Override
        public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide, viewGroup, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int i) {
            holder.imgGuide.setImageResource(images[i % images.length]);
        }

        @Override
        public int getItemCount() {
            return imageCount;
        }
    }

    /**
     * Each advert loads its small image below 1024 px of display width and its big image
     * otherwise. A tap sets launcherBean to that advert and opens it through jump2Ad.
     */
    private class AdImgAdapter extends BaseQuickAdapter<AdvertBean.AdvertVoListBean, BaseViewHolder> {
        public AdImgAdapter(int layoutResId, List<AdvertBean.AdvertVoListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AdvertBean.AdvertVoListBean item) {
            // Each bind overwrites launcherBean, which jump2Ad uses as the click target; a tap sets
            // it to the tapped ad first, as the next ad may be bound ahead while this one shows.
            launcherBean = item;
            ImageView view = helper.findView(R.id.ad_start_image);

            AdvertBean.AdvertVoListBean.AdvertUrlObjBean advertUrlObj = item.getAdvertUrlObj();
            if (advertUrlObj != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                if (screenWidth < 1024) {
                    String smallUrl = advertUrlObj.getSmall();
                    Glide.with(StartActivity.this).load(smallUrl).into(view);
                } else {
                    String bigUrl = advertUrlObj.getBig();
                    Glide.with(StartActivity.this).load(bigUrl).into(view);
                }
            }

            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    launcherBean = item;
                    jump2Ad();
                }
            });
        }
    }

    /**
     * Only the ordinals (0, 1, 2) are stored in mmkv per permission, so reordering these constants
     * would change what stored values mean.
     */
    enum PermissionEnum {
        GRANTED,
        DENIED,
        NOT_REQUEST
    }
}
