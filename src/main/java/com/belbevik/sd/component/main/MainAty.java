/*
 * Hosts the main screen: a bottom navigation bar whose selections swap fragments inside one
 * container, plus start-up requests and push-message routing. onCreate registers LiveData
 * observers on several view models before firing their requests, so the responses land in MMKV,
 * SPUtils or BaseApp state (navigation list, login user, media key, menu config, politics
 * settings, version check). Selecting a tab restyles the system bars, then either reuses the
 * fragment stored under the tab's nav_icon or icon tag or builds one in setBottomFragment, and
 * showFragment hides the current fragment and adds the next one under that same tag. Launch
 * intents and new intents go through push, which turns notification extras, deep-link query JSON
 * or vendor payloads into AtyIntent jumps. When BaseApp.isVolun is set it also chains location and
 * storage permission prompts and reacts to member login callbacks, and back presses go to the
 * player, then visible fragments, then a two-press exit.
 */
package com.belbevik.sd.component.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_users.MeFragment;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_volunteer.home.VolunteerHomeFragment;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.BackToHomeViewModel;
import com.belbevik.component_volunteer.utils.LoginCallBack;
import com.belbevik.component_volunteer.utils.LoginCallBackUtils;
import com.belbevik.componentothers.activity.PaikeFragment;
import com.belbevik.componentothers.topic.TopicFragment;
import com.belbevik.componentpolitics.askpolitics.fragment.MediaRankFragment;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.BackPressedListener;
import com.belbevik.core.util.CustomPermissionUtils;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.FloatWindowBigView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.RefreshViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.politics.PoliticsViewModel;
import com.belbevik.sd.jpush.MessageExtras;
import com.belbevik.sd.view.BottomView;
import com.lzf.easyfloat.EasyFloat;
import com.mob.pushsdk.MobPushUtils;
import com.taobao.sophix.SophixManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * Registered under this ARouter path so other modules can open it by route; implementing
 * LoginCallBack lets LoginCallBackUtils hand member data to LoginCallBackLisener while this
 * instance is the registered callback.
 */
@Route(path = "/sd/component/main/MainAty")
public class MainAty extends BaseAty implements LoginCallBack {
    private static final String TAG = "MainAty";

    @BindView(R2.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Source of every tab selection; backHome and toTvLieData also drive it programmatically
     * through selectItem with a navigation key.
     */
    @BindView(R2.id.bottom_view)
    BottomView bottomView;

    /**
     * 界面管理
     */
    private FragmentManager manager;

    /**
     * 首页
     */
    private Fragment newsFragment;

    /**
     * 直播Fragment
     */
    private Fragment liveFragment;

    /**
     * 电台fragment
     */
    private Fragment radioFragment;

    /**
     * 电视台fragment
     */
    private Fragment tvFragment;

    /**
     * 电台fragment新
     */
    private Fragment tvRadioFragment;

    /**
     * webFragment, articleListFragment and shortVideoFragment are all built from the same route
     * with the serialized navigation entity; each field only keeps the latest instance, while
     * reuse of a tab relies on the FragmentManager tag, not on these fields.
     */
    private Fragment webFragment;

    /**
     * 服务
     */
    private Fragment serviceFragment;

    private Fragment gaFragment;

    /**
     * 问政
     */
    private Fragment politicsFragment;

    private Fragment topicFragment;
    /**
     * 我的
     */
    private Fragment meFragment;
    /**
     * 消息
     */
    private Fragment messageFragment;

    private Fragment shortVideoFragment;

    private Fragment articleTabFragment;

    private Fragment articleListFragment;

    private Fragment articleCatesFragment;

    private Fragment mediaRankFragment;
    private Fragment paikeFragment;

    private Fragment commonArticleFragment;

    /**
     * 当前显示的fragment
     */
    private Fragment currentFragment;

    /**
     * Latest navigation list from mainNavsData; in this class it is only used to refresh the
     * cached JSON.
     */
    private List<MainNavigationEntity> data;
    private BaseApp application;
    private MainViewModel mainViewModel;
    private UsersViewModel usersViewModel;
    private PoliticsViewModel viewModel;

    private RefreshViewModel refreshViewModel;

    /**
     * 微梦社区
     */
    private Fragment volunteerHomeFragment;
    private VolunteerViewModel volunteerViewModel;
    private BackToHomeViewModel backToHomeViewModel;

    /**
     * Top-gravity hint dialog shown while the location permission is asked; denyStoragePermission
     * and sendMag dismiss it at the end of the permission chain.
     */
    Dialog locaDialog;
    /**
     * Computed once in onCreate; every ImmersionBar branch in onSelect picks its variant from this
     * flag.
     */
    private boolean isHaveNavigationBar;
    private CommonBaseViewModel commonBaseViewModel;
    VideoModel videoModel;
    /**
     * Starts as an empty list and is replaced when politics settings arrive; PoliticsFragment
     * receives the list at creation, so a politics tab built before the response gets the empty
     * list.
     */
    private List<PoliticsSettingBean.TabBean> politicsTabs =new ArrayList<PoliticsSettingBean.TabBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The location SDK's privacy consent flags are set first, before checkLocationPermission
        // below can start location through LocationUtils.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(),true);
        AMapLocationClient.updatePrivacyShow(getApplicationContext(),true,true);
        // mmkv is assigned before anything else because the status-bar height write and most of
        // the observers below read or write it.
        mmkv = MMKV.defaultMMKV();
        // Published globally; onDestroy clears it only while it still points to this instance.
        BaseApp.mainAty = this;
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        application = (BaseApp) getApplication();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // 设置黑色字体
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Status bar height is stored in dp (px2dp) under "varHeight" for other screens to read.
        mmkv.encode("varHeight", ConvertUtils.px2dp(BarUtils.getStatusBarHeight()));
        volunteerViewModel = getAppScopeVm(VolunteerViewModel.class);
        BaseApp.getInstance().volunteerViewModel = volunteerViewModel;
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        refreshViewModel = getAtyScopeVm(RefreshViewModel.class);
        // Everything in this block runs only when BaseApp.isVolun is set; outside it,
        // volunteerViewModel is still fetched but backToHomeViewModel stays null.
        if (BaseApp.isVolun) {
            // Registers this activity so LoginCallBackLisener receives member data; onDestroy
            // unregisters it under the same flag.
            LoginCallBackUtils.setCallBack(this);
            BaseApp.getInstance().getHomeUrl();
            checkLocationPermission();
            backToHomeViewModel = BaseVMProvider.getAppVM(BackToHomeViewModel.class);
            // A true value selects the "wmsj_home" tab, which reuses its fragment if one is
            // already tagged, otherwise setBottomFragment creates VolunteerHomeFragment.
            backToHomeViewModel.backHome.observe(MainAty.this
                    , new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (aBoolean) {
                                bottomView.selectItem("wmsj_home");
                            }
                        }
                    });
            // Any non-null user triggers getMobileHome; the loginLivedata observer below re-posts
            // the logged-in user here, so a successful login also refreshes this data.
            appUserViewModel.userLiveData.observe((LifecycleOwner) BaseAty.getContext(), new Observer<UserEntity>() {
                @Override
                public void onChanged(UserEntity userEntity) {
                    if (userEntity != null) {
                        volunteerViewModel.getMobileHome();
                    }
                }
            });
            volunteerViewModel.mMemberData.observe((LifecycleOwner) BaseAty.getContext(), new Observer<MemberBean>() {
                @Override
                public void onChanged(MemberBean memberBeanApiResponse) {

                }
            });
            // Success of cancelLogoff (the positive button of the dialog from setMemberBean) shows
            // a toast and closes that dialog if it is still open.
            volunteerViewModel.cancelLogoffData.observe((LifecycleOwner) BaseAty.getContext(), new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    ToastUtils.showShort("撤销注销成功，请重新登录");
                    if (ObjectUtils.isNotEmpty(userDialog) && userDialog.isShowing() && isValidActivity()) {
                        userDialog.dismiss();
                    }
                }
            });
        }
        // manager must be set before bottomView can fire onSelect, since both tag lookup and
        // showFragment use it.
        manager = getSupportFragmentManager();
        mmkv.encode("width", ScreenUtils.getScreenWidth());
        mmkv.encode("height", ScreenUtils.getScreenHeight());
        mainViewModel = getAtyScopeVm(MainViewModel.class);
        // The navigation list is cached as JSON under "bottom_nav"; the write only happens when
        // the new JSON differs from the stored string, and an empty or null list leaves the
        // previous cache untouched.
        mainViewModel.mainNavsData.observe(this, response -> {
            data = response.getData();
            if (ObjectUtils.isNotEmpty(data)) {
                String bottom_nav = SPUtils.getInstance().getString("bottom_nav");
                String json = GsonUtils.toJson(data);
                if (!json.equals(bottom_nav)) {
                    SPUtils.getInstance().put("bottom_nav", GsonUtils.toJson(data));
                }
            }
        });
        // A non-null user is stored in BaseApp and posted to appUserViewModel so user screens
        // refresh; a null value changes nothing.
        mainViewModel.loginLivedata.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if (userEntity != null) {
                    BaseApp.getInstance().setUserEntity(userEntity);
                    // 登录成功刷新用户信息界面
                    appUserViewModel.userLiveData.postValue(userEntity);
                }
            }
        });
        // Only a non-empty key overwrites "tvKey", so an empty response keeps the last stored key.
        mainViewModel.tvKeyLivedata.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    mmkv.encode("tvKey", s);
                }
            }
        });
        // The four requests fire after their observers are registered, so no response is posted
        // before an observer exists.
        mainViewModel.getMediaKey();
        mainViewModel.request();
        mainViewModel.isLogin();
        mainViewModel.getWhiteList();
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        // Menu config is kept both in BaseApp and as a JSON string under "my_menu_config"; empty
        // responses are ignored.
        usersViewModel.myMenuConfigData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (ObjectUtils.isNotEmpty(jsonObject)) {
                    application.setMyMenuConfigData(jsonObject);
                    mmkv.encode("my_menu_config", jsonObject.toString());
                }
            }
        });
        usersViewModel.getMyFunctionList();
        usersViewModel.pushLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
            }
        });
        // The JPush registration id is stored at once; the Mob id arrives later through the
        // callback.
        application.setPushRid(JPushInterface.getRegistrationID(this));
        application.getMobRegistrationId(new MobRegisterIdListener() {
            @Override
            public void callback(String id) {
                // Builds a JSON body with "pushkey" set to the Mob id and "jpushkey" set to the
                // JPush id, sent as application/json so the server gets both ids in one request.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("pushkey", id);
                jsonObject.addProperty("jpushkey", JPushInterface.getRegistrationID(MainAty.this));

                RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
                usersViewModel.setPushKey(body);
            }
        });
        //问政设置
        viewModel = getAtyScopeVm(PoliticsViewModel.class);
        // A non-null settings bean is cached as JSON under "politicsSet" and its tabs replace
        // politicsTabs for politics tabs created afterwards.
        viewModel.mCommentData.observe(this, bean -> {
            if (bean!=null) {
                MMKV.defaultMMKV().encode("politicsSet", GsonUtils.toJson(bean));
                politicsTabs = bean.getTab();
                Log.e("zxw", politicsTabs.toString());
            }
        });
        viewModel.requestPoliticsSetting();

        // If the user cancelled an update earlier ("cancel_update" true), the dialog is shown only
        // when the server version differs from "online_app_version"; e.g. stored "2.1.0" and
        // server "2.1.0" shows nothing, server "2.2.0" shows it. Without a cancel flag every
        // non-null result shows the dialog.
        commonBaseViewModel.versionLiveData.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean data) {
                if (data != null) {
                    if (mmkv.decodeBool("cancel_update")) {
                        String online_app_version = mmkv.decodeString("online_app_version", "");
                        // 取消升级
                        if (!data.getVersion().equals(online_app_version)) {
                            new UpdateDialog(data).show(getSupportFragmentManager(), "update");
                        }
                    } else {
                        new UpdateDialog(data).show(getSupportFragmentManager(), "update");
                    }
                }
            }
        });
        commonBaseViewModel.checkVersion();

        videoModel = getAppScopeVm(VideoModel.class);
        // Checked once here; a change of navigation bar while running is not picked up.
        isHaveNavigationBar = ImmersionBar.hasNavigationBar(this);
        Log.i("wwwwww", "haveNavigationBar: " + isHaveNavigationBar);
        bottomView.setOnSelectNavListener(new BottomView.OnSelectNavListener() {
            @Override
            public void onSelect(MainNavigationEntity mainNavigationEntity) {
                // Called on every selection, including reselecting the current tab, before the
                // fragment switch.
                videoModel.dataBannerChange(10);
                Fragment fragment;
                // The lookup key is nav_icon when present, else icon; showFragment adds fragments
                // with the same rule, which is what makes a second selection find and reuse the
                // fragment.
                if (ObjectUtils.isNotEmpty(mainNavigationEntity.getNav_icon())) {
                    fragment = manager.findFragmentByTag(mainNavigationEntity.getNav_icon());
                } else {
                    fragment = manager.findFragmentByTag(mainNavigationEntity.getIcon());
                }
                String opentype = mainNavigationEntity.getOpentype();
                // Home's status bar font colour follows "isDarkFont", defaulting to dark when the
                // key was never written.
                boolean isDarkFont = mmkv.decodeBool("isDarkFont", true);
                Log.i("www", "bottomView,opentype: " + opentype);
                // "mine" gets a transparent status bar with light font; dataVideoChange gets 0
                // only for "home" and 1 for every other opentype.
                if ("mine".equals(opentype)) {
                    // 我的
                    videoModel.dataVideoChange(1);
                    if (isHaveNavigationBar) {
                        ImmersionBar.with(MainAty.this)
                                .fitsSystemWindows(false)
                                .transparentStatusBar()
                                .statusBarDarkFont(false)
                                .navigationBarEnable(false)
                                .init();
                    } else {
                        ImmersionBar.with(MainAty.this)
                                .fitsSystemWindows(false)
                                .statusBarDarkFont(false)
                                .transparentStatusBar()
                                .transparentNavigationBar()
                                .init();
                    }
                } else if ("home".equals(opentype)) {
                    // 首页
                    videoModel.dataVideoChange(0);
                    // Home keeps content under the transparent status bar (fitsSystemWindows
                    // false) with the font from isDarkFont.
                    if (isHaveNavigationBar) {
                        ImmersionBar.with(MainAty.this)
                                .fitsSystemWindows(false)
                                .transparentStatusBar()
                                .statusBarDarkFont(isDarkFont, 0.2f)
                                .navigationBarEnable(false)
                                .init();
                    } else {
                        ImmersionBar.with(MainAty.this)
                                .fitsSystemWindows(false)
                                .transparentStatusBar()
                                .statusBarDarkFont(isDarkFont, 0.2f)
                                .transparentNavigationBar()
                                .init();
                    }

                } else if ("wmsj_web".equals(opentype)) {
                    // With a navigation bar, reset() drops earlier ImmersionBar settings before
                    // applying dark font; without one, fitsSystemWindows is turned off instead.
                    videoModel.dataVideoChange(1);
                    if (isHaveNavigationBar) {
                        ImmersionBar.with(MainAty.this)
                                .reset()
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                    } else {
                        ImmersionBar.with(MainAty.this)
                                .fitsSystemWindows(false)
                                .statusBarDarkFont(true, 0.2f)
                                .init();
                    }


                } else {
                    // 其他
                    videoModel.dataVideoChange(1);
                    // All other tabs get a white status bar with dark font and content laid out
                    // below it (fitsSystemWindows true).
                    if (isHaveNavigationBar) {
                        ImmersionBar.with(MainAty.this)
                                .fitsSystemWindows(true)
                                .statusBarColor(R.color.white)
                                .statusBarDarkFont(true, 0.2f)
                                .navigationBarEnable(false)
                                .init();
                    } else {
                        ImmersionBar.with(MainAty.this)
                                .fitsSystemWindows(true)
                                .statusBarColor(R.color.white)
                                .statusBarDarkFont(true, 0.2f)
                                .transparentNavigationBar()
                                .init();
                    }
                }

                // No fragment under the tag means first selection, so setBottomFragment builds and
                // shows one; otherwise the existing fragment is simply shown again.
                if (fragment == null) {
                    setBottomFragment(mainNavigationEntity);
                } else {
                    showFragment(fragment, mainNavigationEntity);
                }
            }

            @Override
            public void onClick(MainNavigationEntity mainNavigationEntity) {
                // Tapping the home tab posts a refresh only when a NewsFragment was already
                // created; other opentypes ignore clicks.
                if ("home".equals(mainNavigationEntity.getOpentype())) {
                    Log.e("qwhhh", "首页被点击");
                    //如果首页已存在刷新
                    if (ObjectUtils.isNotEmpty(newsFragment)) {
                        refreshViewModel.refreshTimeData.postValue("刷新");
                    }
                }
            }
        });

        // `model` is a field initialized before onCreate, so it is ready here; a non-empty id is
        // used as a navigation key to switch tab, an empty one is ignored.
        model.toTvLieData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tvLieId) {
                Log.i("model.toTvLieData", "onChanged: " + tvLieId);
                if (tvLieId.isEmpty()){
                    return;
                }
                bottomView.selectItem(tvLieId);
            }
        });
        // Handles a push or deep link that started the activity; later ones arrive through
        // onNewIntent.
        push(getIntent());
        PointUtil.setHeaderInfo();
        Log.e("qwhhhh","onCreat");
        // Reports "0" on foreground and "1" on background; the listener is kept in a field so
        // onDestroy can unregister it.
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                //发送app 在前台或者后台消息体
                Log.i("qwhhhh","onForeground");
                if (commonBaseViewModel!=null)
                    commonBaseViewModel.statisticsTime("0");
            }

            @Override
            public void onBackground(Activity activity) {
                if (commonBaseViewModel!=null)
                    commonBaseViewModel.statisticsTime("1");
                Log.i("qwhhhh","onBackground");
            }
        });
    }

    Utils.OnAppStatusChangedListener onAppStatusChangedListener;

    /**
     * Builds a new top-aligned dialog each call and shows it only if the activity is still valid.
     */
    private void locationDialog() {
        locaDialog = new Dialog(this, R.style.dialog_custom);
        View view = LayoutInflater.from(this).inflate(R.layout.core_layout_toast, null);
        locaDialog.setContentView(view);
        locaDialog.getWindow().setGravity(Gravity.TOP);
        if (isValidActivity()) {
            locaDialog.show();
        }
    }

    /**
     * 设置底部布局
     *
     * @param mainNavigationEntity
     */
    private void setBottomFragment(MainNavigationEntity mainNavigationEntity) {
        // Each case creates a fresh fragment for the opentype and shows it; callers reach here
        // only when no fragment with the tab's tag exists yet.
        switch (mainNavigationEntity.getOpentype()) {
            case "ga":
            case "ga_index":
                gaFragment = new GovFragment(mainNavigationEntity.getTitle());
                showFragment(gaFragment, mainNavigationEntity);
                break;
            case "osps":
            case "osps_index":
                // The current politicsTabs list is passed in, and the tab's param goes into the
                // arguments under the category-id key.
                politicsFragment = new PoliticsFragment(politicsTabs);
                Bundle bundle = new Bundle();
                bundle.putString("/politics/frag/PoliticsNetFragment/CATEID", mainNavigationEntity.getParam());
                politicsFragment.setArguments(bundle);
                showFragment(politicsFragment, mainNavigationEntity);
                break;
            case "article_list":
                // Uses the same route as "webapp"/"url" and "article_video"; the full entity is
                // passed as JSON so the target decides what to show.
                articleListFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video")
                        .withString("param", GsonUtils.toJson(mainNavigationEntity))
                        .navigation();
                showFragment(articleListFragment, mainNavigationEntity);
                break;
            case "webapp":
            case "url":
                webFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video")
                        .withString("param", GsonUtils.toJson(mainNavigationEntity))
                        .navigation();
                showFragment(webFragment, mainNavigationEntity);
                break;
            case "service":
                serviceFragment = new CountyServerFgt();
                showFragment(serviceFragment, mainNavigationEntity);
                break;
            case "message":
                messageFragment = new MessageFragment(3);
                showFragment(messageFragment, mainNavigationEntity);
                break;
            case "mine":
                meFragment = new MeFragment();
                showFragment(meFragment, mainNavigationEntity);
                break;
            case "newsclue":
                // The ARouter result is cast to TopicFragment, so the route must resolve to that
                // class.
                topicFragment = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
                showFragment(topicFragment, mainNavigationEntity);
                break;
            case "article_video":
                shortVideoFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video")
                        .withString("param", GsonUtils.toJson(mainNavigationEntity))
                        .navigation();
                showFragment(shortVideoFragment, mainNavigationEntity);
                break;
            case "article_tabs":
                articleTabFragment = (Fragment) ARouter.getInstance().build("/core/indicator")
                        .withString("param", mainNavigationEntity.getParam())
                        .withString("title", mainNavigationEntity.getTitle())
                        .navigation();
                showFragment(articleTabFragment, mainNavigationEntity);
                break;
            case "articlecates":
                articleCatesFragment = (Fragment) ARouter.getInstance().build("/main/articlecates")
                        .withSerializable("item", mainNavigationEntity)
                        .navigation();
                showFragment(articleCatesFragment, mainNavigationEntity);
                break;
            case "media":
            case "media_matrix":
                mediaRankFragment = (MediaRankFragment) ARouter.getInstance()
                        .build("/politics/fragment/MediaRankFragment")
                        .withString("/politics/fragment/mediarankId", mainNavigationEntity.getParam())
                        .navigation();
                showFragment(mediaRankFragment, mainNavigationEntity);
                break;
            case "radio":
                radioFragment = (Fragment) ARouter.getInstance().build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.RADIO)
                        .navigation();
                showFragment(radioFragment, mainNavigationEntity);
                break;
            case "tv":
                tvFragment = (Fragment) ARouter.getInstance().build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.TV)
                        .navigation();
                showFragment(tvFragment, mainNavigationEntity);
                break;
            case "home":
                // Only this case sets newsFragment, which onClick uses for refresh and exitApp
                // uses to save the font size.
                newsFragment = (NewsFragment) ARouter.getInstance().build("/sd/component/main/news")
                        .withString("param", mainNavigationEntity.getAction())
                        .navigation();
                showFragment(newsFragment, mainNavigationEntity);
                break;
            case "live":
                liveFragment = (Fragment) ARouter.getInstance().build("/live/LiveFragment")
                        .navigation();
                showFragment(liveFragment, mainNavigationEntity);
                break;
            // "tv_2.0", "radio_2.0" and "radiotv" all write tvRadioFragment, so the field holds
            // whichever was created last; each stays reachable by its own tag.
            case "tv_2.0":
                tvRadioFragment = (Fragment) ARouter.getInstance().build("/tv_radio/new")
                        .withSerializable("type", TVColumnType.TV)
                        .navigation();
                showFragment(tvRadioFragment, mainNavigationEntity);
                break;
            case "radio_2.0":
                tvRadioFragment = (Fragment) ARouter.getInstance().build("/tv_radio/new")
                        .withSerializable("type", TVColumnType.RADIO)
                        .navigation();
                showFragment(tvRadioFragment, mainNavigationEntity);
                break;
            case "radiotv":
                tvRadioFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/tv")
                        .navigation();
                showFragment(tvRadioFragment, mainNavigationEntity);
                break;
            case "snapshot":
                paikeFragment = (PaikeFragment)
                        ARouter.getInstance().build("/other/ac/PaikeFragment")
                                .withString("title", mainNavigationEntity.getTitle()).navigation();
                showFragment(paikeFragment, mainNavigationEntity);
                break;
            case "articlecate":
                commonArticleFragment = (Fragment) ARouter.getInstance().build("/main/common_article")
                        .withString("param", GsonUtils.toJson(mainNavigationEntity))
                        .navigation();
                showFragment(commonArticleFragment, mainNavigationEntity);
                break;
            // When isVolun is off nothing is shown, yet the tap is still recorded by the point
            // event below.
            case "wmsj_home":
                // 微梦社区首页
                if (BaseApp.isVolun) {
                    volunteerHomeFragment = new VolunteerHomeFragment();
                    showFragment(volunteerHomeFragment, mainNavigationEntity);
                }
                break;
            case "wmsj_web":
                // "…mine" routes to "/volunteer/my"; "…organize", "…activity" or "…position" stay
                // on "/volunteer/list", and a value without "http" is prefixed with getHomeUrl(),
                // e.g. "/x/activity" becomes home URL + "/x/activity"; anything else goes to
                // "/volunteer/url". The fragment is kept only in a local.
                String url = mainNavigationEntity.getParam();
                String path = "/volunteer/list";
                if (url.endsWith("mine")) {
                    // 我的
                    path = "/volunteer/my";
                } else if (url.endsWith("organize")
                        || url.endsWith("activity")
                        || url.endsWith("position")) {
                    // 微梦菜单配置为相对路径，补全
                    if (!url.contains("http")) {
                        url = BaseApp.getInstance().getHomeUrl() + url;
                    }
                } else {
                    path = "/volunteer/url";
                }
                Fragment fragment = (Fragment) ARouter.getInstance().build(path)
                        .withString("param", url)
                        .navigation();
                showFragment(fragment, mainNavigationEntity);
                break;
            // Unknown opentypes add no fragment, so the previous fragment stays on screen.
            default:
                break;
        }

        // Runs after every switch case, including ones that showed nothing, recording the tab
        // title.
        PointBean pointBean = new PointBean();
        pointBean.setButton_name(mainNavigationEntity.getTitle());
        PointUtil.onEvent(PointConstant.ART_BUTTON_TAB, pointBean);
    }

    /**
     * Restarts the activity with the same intent and animations suppressed on both the finish and
     * the start.
     */
    protected void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * 主要功能：处理推送的消息
     *
     * @param intent
     */
    private void push(Intent intent) {
        // Three sources are tried: a "message" extra holding a serialized NotificationMessage,
        // intent data (deep link or vendor payload), or extras and the Mob plugin when there is no
        // data.
        if (intent != null) {
            // The notification extras JSON is parsed into MessageExtras and its opentype/param go
            // straight to AtyIntent.to; a failed parse at either step stops silently.
            if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
                NotificationMessage message = GsonUtils.fromJson(intent.getStringExtra("message"), NotificationMessage.class);
                Log.i("wwwww", "MyJpushReceiver: " + message);
                if (message != null) {
                    MessageExtras messageExtras = GsonUtils.fromJson(message.notificationExtras, MessageExtras.class);
                    if (messageExtras != null) {
                        AtyIntent.to(messageExtras.getOpentype(), messageExtras.getParam());
                    }
                }
            } else {
                final Uri uri = intent.getData();
                Log.i("wwwww", "uri---: " + uri);
                try {

                    if (uri != null) {
                        // A query string means a deep link: the "entry" parameter is URL-decoded
                        // into JSON and forwarded only when its "opentype" is a primitive.
                        if (!TextUtils.isEmpty(uri.getQuery())) {
                            //支持?entry=[JSONObject]格式跳转数据,解析JSONObject
                            String entry = uri.getQueryParameter("entry");//获取等号后的字符串
                            if (!TextUtils.isEmpty(entry)) {
                                JsonObject jsonObject = GsonUtils.fromJson(Uri.decode(entry), JsonObject.class);
                                if (jsonObject != null && jsonObject.get("opentype").isJsonPrimitive()) {
                                    AtyIntent.jumpTo(jsonObject.toString());
                                }
                            }
                        } else {
                            //这里是兼容华为,小米等厂商通道的payload
                            String messageBody = intent.getData().toString();
                            Log.i("www华为通知", "==" + messageBody);
                            // Without a query the whole URI string is used as the payload; when
                            // empty it falls back to the "JMessageExtra" extra, and when that is
                            // empty too the Mob plugin parser is tried.
                            if (TextUtils.isEmpty(messageBody)) {
                                if (intent.getExtras() != null) {
                                    //兼容其他rom厂商
                                    messageBody = intent.getExtras().getString("JMessageExtra");
                                    Log.i("wwww其他厂商通知", "==" + messageBody);
                                }
                            }

                            if (TextUtils.isEmpty(messageBody)) {
                                //解析MOB插件的厂商推送消息,返回透传参数的json数组
                                JSONArray jsonSchemejsonA = MobPushUtils.parseMainPluginPushIntent(intent);

                                dealMobPushArray(jsonSchemejsonA);
                                System.out.println("-------------jsonSchemejsonA 打印查看：" + jsonSchemejsonA);

                            } else {
                                // Only an "n_extras" member that is a JSON object is forwarded to
                                // AtyIntent.jumpTo; other payload shapes are dropped.
                                JsonObject jsonObject_extra = GsonUtils.fromJson(messageBody, JsonObject.class);
                                if (jsonObject_extra.get("n_extras") instanceof JsonObject) {
                                    JsonObject jsonObject = jsonObject_extra.getAsJsonObject("n_extras");
                                    if (jsonObject != null) {
                                        AtyIntent.jumpTo(jsonObject.toString());
                                    }
                                }
                            }
                        }


                    } else {
                        // No URI: same fallback chain as above, starting from "JMessageExtra"
                        // instead of the URI text.
                        String messageBody = null;
                        if (intent.getExtras() != null) {
                            //兼容其他rom厂商
                            messageBody = intent.getExtras().getString("JMessageExtra");
                            Log.i("wwww其他厂商通知2", "==" + messageBody);
                        }
                        if (TextUtils.isEmpty(messageBody)) {
                            //解析MOB插件的厂商推送消息,返回透传参数的json数组
                            JSONArray jsonSchemejsonA = MobPushUtils.parseMainPluginPushIntent(intent);
                            System.out.println("wwww--------jsonSchemejsonA 打印查看：" + jsonSchemejsonA);
                            dealMobPushArray(jsonSchemejsonA);
                        } else {
                            JsonObject jsonObject_extra = GsonUtils.fromJson(messageBody, JsonObject.class);
                            if (jsonObject_extra.get("n_extras") instanceof JsonObject) {
                                JsonObject jsonObject = jsonObject_extra.getAsJsonObject("n_extras");
                                if (jsonObject != null) {
                                    AtyIntent.jumpTo(jsonObject.toString());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any parse or navigation exception in the data branches is printed and
                    // swallowed, so a bad payload never crashes the launch.
                    e.printStackTrace();
                }
            }
        } else {
            Log.i("wwww", "push,intent空的");
        }
    }

    /**
     * 显示fragment
     *
     * @param nextFragment
     */
    private void showFragment(Fragment nextFragment, MainNavigationEntity mainNavigationEntity) {
        // Hides the current fragment, adds the next one if needed and shows it in one transaction.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (currentFragment != null) {
            // Selecting the visible fragment again returns before committing, leaving the begun
            // transaction unused.
            if (currentFragment == nextFragment) {
                return;
            }
            fragmentTransaction.hide(currentFragment);
        }
        currentFragment = nextFragment;
        if (!currentFragment.isAdded()) {
            // The tag is nav_icon when present, else icon, matching the lookup in onSelect.
            fragmentTransaction.add(R.id.container, currentFragment, ObjectUtils.isNotEmpty(mainNavigationEntity.getNav_icon()) ? mainNavigationEntity.getNav_icon() : mainNavigationEntity.getIcon());
        }
        // commitAllowingStateLoss lets a switch go through even after state has been saved, at the
        // cost of that change possibly being lost.
        fragmentTransaction.show(currentFragment).commitAllowingStateLoss();
    }

    /**
     * A notification tapped while the activity exists is routed here and goes through the same
     * push handling as launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        push(intent);
    }

    /**
     * Neither calls super nor writes to outState, so a re-created instance starts with no saved
     * fragments and rebuilds tabs through selection.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Besides closing the hint, the persisted "deny_storage_permission" flag makes
     * checkStoragePermission skip the system prompt from then on.
     */
    void denyStoragePermission() {
        if (locaDialog != null && locaDialog.isShowing() && isValidActivity()) {
            locaDialog.dismiss();
        }
        Log.i(TAG, "denyStoragePermission: -------");
        mmkv.encode("deny_storage_permission", true);
    }

    /**
     * Start of the chain: location granted runs volunteerLocation, which then checks storage;
     * denied asks again through the dispatcher unless the user denied before.
     */
    private void checkLocationPermission() {
        if (BaseApp.isVolun) {
            CustomPermissionUtils.checkLocationPermission(this, new CustomPermissionUtils.OnPermissionCallback() {
                @Override
                public void grant() {
                    volunteerLocation();
                }

                @Override
                public void deny() {
                    // The "deny_location_permission" flag, written by denyLocation, suppresses
                    // both the hint dialog and the repeat request.
                    if (!mmkv.decodeBool("deny_location_permission")) {
                        locationDialog();
                        MainAtyPermissionsDispatcher.volunteerLocationWithPermissionCheck(MainAty.this);
                    }
                }
            });
        }

    }

    /**
     * Starts location and moves on to the storage check right away, without waiting for the first
     * fix.
     */
    void volunteerLocation() {

        LocationUtils.startLocation(this, new LocationUtils.LocationUtilsInterface() {
            @Override
            public void locationChange(AMapLocation location) {

                // 用户允许获取位置权限执行
                if (location.getErrorCode() == 0) {
                    // 定位成功
                    LocationBean locationBean = new LocationBean();
                    // Error code 0 means success; province, city, coordinates (as strings) and
                    // codes are saved as JSON under "location_info".
                    locationBean.setProvince(location.getProvince());
                    locationBean.setCity(location.getCity());
                    locationBean.setLatitude(location.getLatitude() + "");
                    locationBean.setLongitude(location.getLongitude() + "");
                    locationBean.setAdCode(location.getAdCode());
                    locationBean.setCityCode(location.getCityCode());
                    locationBean.setCountry(location.getCountry());
                    locationBean.setDistrict(location.getDistrict());
                    Log.e("qwh","定位："+GsonUtils.toJson(locationBean).toString());
                    //记录
                    mmkv.putString("location_info", GsonUtils.toJson(locationBean));
                    // An empty string is posted only as a signal that new location data was saved.
                    volunteerViewModel.locationData.postValue("");
                    PointUtil.pointToLocation("志愿山东");
                } else {
                    Log.e("qwh","定位错误:location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // A failed fix only stores the error code and text under "location_ERROR"; no
                    // retry is made here.
                    mmkv.putString("location_ERROR", "ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        });
        checkStoragePermission();

    }

    /**
     * Persists the denial so the location prompt is not repeated, and still continues to the
     * storage check.
     */
    void denyLocation() {
        // 不允许获取位置权限执行
        mmkv.encode("deny_location_permission", true);
        checkStoragePermission();
    }

    /**
     * Granted runs sendMag; denied asks through the dispatcher unless "deny_storage_permission" is
     * already set.
     */
    private void checkStoragePermission() {
        CustomPermissionUtils.checkStoragePermission(this, new CustomPermissionUtils.OnPermissionCallback() {
            @Override
            public void grant() {
                sendMag();
            }

            @Override
            public void deny() {
                if (!mmkv.decodeBool("deny_storage_permission")) {
                    MainAtyPermissionsDispatcher.sendMagWithPermissionCheck(MainAty.this);
                }
            }
        });
    }

    /**
     * End of the permission chain: closes the location hint and, when the volunteer home fragment
     * exists, posts null to its hasPermission so it can react.
     */
    void sendMag() {
        if (locaDialog != null && locaDialog.isShowing() && isValidActivity()) {
            locaDialog.dismiss();
        }
        if (BaseApp.isVolun && ObjectUtils.isNotEmpty(volunteerHomeFragment)) {
            ((VolunteerHomeFragment) volunteerHomeFragment).hasPermission.postValue(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to MainAtyPermissionsDispatcher, which the deny branches
        // above use to ask again.
        MainAtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Returns true as soon as one visible fragment implementing BackPressedListener consumes the
     * press; hidden tab fragments are skipped.
     */
    private boolean backFragment() {
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BackPressedListener && fragment.isVisible()) {
                if (((BackPressedListener) fragment).handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Static handler used only to clear isExit after the exit timeout.
     */
    private static Handler handler = new Handler();
    private boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Order: a full-screen player swallows the key first, then fragments get a chance,
            // then exitApp; BACK never reaches super.
            if (SDBasePlayer.isFullScreen(this)) {
                return true;
            }
            if (backFragment()) {
                return true;
            }
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First press shows a toast and arms isExit for 2000 ms; a second press within that window
     * runs cleanup and exits, a later one starts over.
     */
    private void exitApp() {
        if (isExit) {
            Log.i("RadioService", "running: " + ServiceUtils.isServiceRunning(RadioService.class));
            // The radio service and the "radio" float window are stopped so playback does not
            // outlive the exit.
            if (ServiceUtils.isServiceRunning(RadioService.class)) {
                ServiceUtils.stopService(RadioService.class);
            }
            if (EasyFloat.isShow("radio") && isValidActivity()) {
                EasyFloat.dismiss("radio");
            }
            // Clears "EnvironmentBase64", sets "float_window" to true, saves the news font size
            // and resets both float window helpers before leaving.
            mmkv.encode("EnvironmentBase64", "");
            mmkv.encode("float_window", true);
            Log.i(TAG, "exitApp: " + newsFragment);
            if (newsFragment != null) {
                ((NewsFragment) newsFragment).saveFontSize();
            }
            FloatWindowBigView.newInstance(this).setFirst(true);
            FloatWindowView.newInstance(this).clearUserCloseFloatBeans();
            // 有待生效的Sophix补丁时杀进程重启，否则直接退出
            if (mmkv.decodeBool("Sophix", false)) {
                // A pending Sophix patch flag is cleared first, and only if that write succeeds is
                // the process killed so the patch loads on next start; finish() is not called in
                // this branch.
                if (mmkv.encode("Sophix", false)) {
                    SophixManager.getInstance().killProcessSafely();
                }
            } else {
                finish();
            }

        } else {
            ToastUtils.showShort(R.string.press_to_exit);
            isExit = true;
            handler.postDelayed(() -> isExit = false, 2000);
        }
    }

    /**
     * Initialized at construction, so it is usable from the start of onCreate.
     */
    AtyIntentViewModel model = BaseVMProvider.getAppVM(AtyIntentViewModel.class);
    private AppUserViewModel appUserViewModel;
    MMKV mmkv;

    /**
     * Logoff dialog from setMemberBean; LoginCallBackLisener skips new member data while it is
     * showing.
     */
    CommonDialog userDialog;
    private UserEntity userEntity;

    /**
     * 登录回调
     *
     * @param memberBean
     */
    @Override
    public void LoginCallBackLisener(MemberBean memberBean) {

        // Waits 500 ms, then applies the member data only if no logoff dialog is currently
        // showing, which keeps repeated callbacks from stacking dialogs.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!ObjectUtils.isNotEmpty(userDialog) || !userDialog.isShowing()) {
                            setMemberBean(memberBean);
                        }
                    }
                }
                , 500);

    }
    /**
     * Needs both a non-null member bean and a logged-in user; otherwise nothing happens.
     */
    private void setMemberBean(MemberBean memberBean) {
        if (memberBean != null) {
            userEntity = BaseApp.getInstance().getUserEntity();
            if (userEntity != null) {
                // Members whose state is 20 get the logoff dialog; everyone else has their
                // volunteer and team-manager flags stored.
                if (ObjectUtils.isNotEmpty(memberBean.getMember()) && memberBean.getMember().getState() == 20) {
                    // The dialog is attached to the last entry of BaseApp.activities, the screen
                    // on top, and shown only if that activity is valid.
                    BaseAty atyA = BaseApp.activities.get(BaseApp.activities.size() - 1);
                    userDialog = new CommonDialog(atyA);
                    userDialog.setTitle("您的账号正在注销中，注销后7日将完成注销").setNegtive("返回").setPositive("撤销注销");
                    userDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            volunteerViewModel.cancelLogoff();//撤销注销
                        }

                        @Override
                        public void onNegativeClick() {//返回
                            if (ObjectUtils.isNotEmpty(userDialog) && userDialog.isShowing() && isValidActivity()) {
                                userDialog.dismiss();
                            }
                        }

                        @Override
                        public void onDialogDismiss() {
                            // Dismissal of the dialog triggers logout, while the positive button
                            // sends cancelLogoff.
                            volunteerViewModel.logout();//注销
                        }
                    });
                    if (atyA.isValidActivity()) {
                        userDialog.show();
                    }

                } else {
                    mmkv.encode("isVolunteer", memberBean.isIs_volunteer());
                    mmkv.encode("isTeamCreator", memberBean.isIs_team_manager());

                    // "verified" is written only for non-volunteers whose member record has
                    // verified == 1; other cases leave the old value in place.
                    if (!memberBean.isIs_volunteer() && memberBean.getMember() != null && memberBean.getMember().getVerified() == 1) {
                        mmkv.encode("verified", memberBean.getMember().getVerified());
                    }
                }
            }
        }
    }


    /**
     * Public hook so other code can switch the bottom bar to gray mode.
     */
    public void setBottomNavGray() {
        bottomView.setGrayMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the app-status listener added in onCreate.
        if (onAppStatusChangedListener!=null)
            AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener);
        // The identity check keeps a newer instance, such as one started by reload, from losing
        // its global reference or login callback when this old one is destroyed.
        if (BaseApp.mainAty == this) {
            BaseApp.mainAty = null;
            if (BaseApp.isVolun) {
                LoginCallBackUtils.setCallBack(null);
            }
        }
    }
}
