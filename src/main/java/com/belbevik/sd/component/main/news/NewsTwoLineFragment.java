/*
 * Builds the home news screen: a configurable header (logo, search box or image in the centre, two
 * right-hand icon slots, background) above a two-row channel tab strip that drives a ViewPager2 of
 * channel pages. A cached or freshly requested config JSON passes through saveConfig and
 * setConfig. These apply the global header and then request the channel list. compareListNew
 * merges that list with the stored channels, and setChildFragment pushes the result to the pager,
 * the tab adapter and the navigator. On each page change the header is rebuilt from the channel's
 * own config or from the global one, guarded by fristRefresh.
 */
package com.belbevik.sd.component.main.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.NavconfigBean;
import com.belbevik.core.bean.PopupBean;
import com.belbevik.core.bean.TagBarBean;
import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.core.view.CenterGridLayoutManager;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.NoPaddingTextView;
import com.belbevik.core.view.TitlePopup;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.core.vm.RefreshViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.belbevik.sd.component.city.CityBean;
import com.belbevik.sd.component.city.CityModel;
import com.belbevik.sd.component.city.ProvinceBean;
import com.belbevik.sd.component.main.MainAty;
import com.tencent.mmkv.MMKV;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location results arrive through locationChange, and location is started only from
 * compareListNew. initView must run before initViewModel, because initViewModel reads mmkv,
 * viewModel and the header views that initView assigns.
 */
@SuppressLint("NonConstantResourceId")
public class NewsTwoLineFragment extends BaseFragment implements LocationUtils.LocationUtilsInterface{
    /**
     * MMKV key for the navigation version last applied. compareListNew uses it only when the
     * response model is 1, so a channel replacement happens once per new version.
     */
    public static final String NAV_VER = "NAV_VER";
    /**
     * MMKV key for the displaynum used in the last merge. compareListNew compares it with the
     * current displaynum to decide whether upDateDao keeps the stored liked flags or resets them.
     */
    public static final String NAV_NUM = "NAV_NUM";
    LinearLayout newll;
    @BindView(R2.id.news_top)
    RelativeLayout newsTop;
    @BindView(R2.id.news_viewpager)
    ViewPager2 newsViewpager;

    RelativeLayout newsHead;
    ImageView newsIconIv;
    NoPaddingTextView newsIconJf;
    TextView newsIconNum;
    LinearLayout newsIconLl;
    ImageView newsIconIvTwo;
    NoPaddingTextView newsIconJfTwo;
    TextView newsIconNumTwo;
    LinearLayout newsIconLlTwo;
    ImageView bgTopNav;
    /**
     * Ordered channel list shared by the page adapter, both tab adapters, the navigator and every
     * lookup by page index. It is sometimes replaced and sometimes cleared and refilled in place,
     * so other holders of the same list object can see the change.
     */
    List<ChannelData> mDataList = new ArrayList<>();
    ImageView newsChannelEdit;
    ChannelDao channelDao;
    private MMKV mmkv;
    NewsFragmentAdapter newsFragmentAdapter;
    /**
     * Page to select on the next setChildFragment call. It starts at 1, and setChildFragment sets
     * it to -20 once it has been used, so later calls skip the jump. onPageSelected,
     * compareListNew and channelEdit overwrite it.
     */
    int position = 1;
    int cityPosi = 4;
    LinearLayout layoutTop;
    /**
     * Header config of the currently selected channel. The search click also reads its centre part
     * to decide where to navigate.
     */
    NavconfigBean topConfigure;
    /**
     * Tag bar of the global navconfig. The tab adapters take their sizes, colours and spacing from
     * it.
     */
    TagBarBean tagBarBean;
    /**
     * Tag bar of the selected channel's own config. It is null while the global header applies,
     * which is what the tab adapters check before applying global spacing, and what onPageSelected
     * checks before restoring the global header.
     */
    TagBarBean tagBarBeanNav;
    /**
     * Number of leading channels marked as liked when addChannelData runs with its flag set. The
     * default is 20; the response replaces it, and compareListNew caps it at the list size on the
     * merge path.
     */
    int displaynum = 20;
    /**
     * Version from the channel response. With model 1 it replaces stored channels only when it is
     * greater than the value saved under NAV_VER.
     */
    int navigaVersion = 0;
    int navigaModel;//1表示只替换一次频道
    String keyWord = "";
    CommonNavigatorAdapter commonNavigatorAdapter;
    CommonNavigator commonNavigator;
    /**
     * Parsed global navconfig. It is kept so that setNavigation can reapply it when the user moves
     * from a channel with its own header back to one without.
     */
    NavconfigBean navconfigBean;
    int topshow = 1;//值为2时隐藏首页上方的Bar
    /**
     * Page index from the response (0 when absent). compareListNew opens this page, gray mode
     * desaturates it, and setRefreshData jumps to it when action is "2".
     */
    int showIndex = 0;
    RecyclerView newsIndicator;
    MagicIndicator newsTopIndicator;
    View topView;
    View viewLine;
    LinearLayout bgLl;
    private UsersViewModel usersViewModel;
    private NewsFgtModel viewModel;
    private RefreshViewModel refreshViewModel;
    //频道编辑弹窗
    ChannelEditDialog dialog;

    private LinearLayout layoutIcon;//右侧logo1
    private ImageView mTopIcon;//右侧logo图标1
    private LottieAnimationView animationView;
    private ImageView iconRed;//右侧logoRed
    private ImageView newsLogo;
    private ImageView newsCenter;//顶部中间布局（banner）
    private LinearLayout layoutIconTwo;//右侧logo2
    private ImageView mTopIconTwo;//右侧logo图标2
    private LottieAnimationView animationViewTwo;
    private ImageView iconRedTwo;//右侧logoRed2
    private CardView layoutSearch;//顶部搜索框
    private TextView search;//顶部搜索内容
    private ImageView searchIv;//顶部搜索icon

    CenterGridLayoutManager gridLayoutManager;        //表格布局管理器
    GradientView gradientView;

    UserEntity user;
    String color;
    String colorTwo;
    NavconfigBean.Background background;
    int barHigh;// 沉浸式状态栏高度
    private boolean showMessage;
    private boolean showMessageTwo;
    ChannelAdaper titleAdapter;
    /**
     * Layer paint reused for every gray-mode update. Its colour filter is rebuilt from the
     * saturation matrix each time and then applied as a hardware layer paint.
     */
    Paint paint = new Paint();
    ColorMatrix cm = new ColorMatrix();
    int showPosition;//灰色模式时灰色页面
    /**
     * Height in dp of the row above the tab bar. The status-bar margins, the head height and the
     * background bottom margin are all derived from it.
     */
    int bgLlHeight = 40;
    /**
     * Gray-mode flag (1 = on). It is read only in initView, from the value setConfig stored, so a
     * change in the current config takes effect on the next initView.
     */
    private int isGrayModel = 0;
    /**
     * One-shot gate for header switching. onPageSelected sets it to true, and whichever of
     * onPageSelected or TitleAdapter's bind first applies a header config clears it, so the config
     * is applied once per selection.
     */
    boolean fristRefresh = true;
    /**
     * Set to true in setChildFragment when any channel carries its own configure. Nothing here
     * sets it back to false, so once true it stays true for this fragment.
     */
    boolean hasNavconfig = false;
    private List<ProvinceBean> mCityLists;
    private CityModel cityModel;
    /**
     * Value of config.fontSize from the last setConfig, or 0. It is persisted only when
     * saveFontSize is called.
     */
    private int fontSize;
    /**
     * setRefreshData compares this with "1" (refresh the current page) and "2" (jump to showIndex
     * and refresh). Any other value, including null, does nothing.
     */
    String action;
    @Override
    protected void initView() {
        // Lets the router library fill this fragment's route-injected fields before anything reads
        // them.
        ARouter.getInstance().inject(this);

        // Activity-scoped view models, so other fragments of the same activity see the same
        // config, channel and refresh LiveData.
        viewModel = getAtyScopeVm(NewsFgtModel.class);

        refreshViewModel = getAtyScopeVm(RefreshViewModel.class);

        // channelDao is the persistent channel store that compareListNew, upDateDao and flushCity
        // read and rewrite. Every later MMKV read and write goes through this default instance.
        channelDao = AppDatabase.getInstance().channelDao();
        mmkv = MMKV.defaultMMKV();

        // Read before any layout work, because the margins and head heights below are all offset
        // by the status bar height.
        barHigh = BarUtils.getStatusBarHeight();
        // Because attachToRoot is true, inflate returns newsTop itself, so topView is the header
        // container and every later findViewById searches the whole inflated header.
        topView = getLayoutInflater().inflate(R.layout.app_layout_news_sdxw_twoline, newsTop, true);
        newll = topView.findViewById(R.id.news_layout);
        bgTopNav = topView.findViewById(R.id.bg_top_nav);
        gradientView = topView.findViewById(R.id.bg_top_gradient);
        newsIndicator = topView.findViewById(R.id.news_indicator);
        newsChannelEdit = topView.findViewById(R.id.news_channel_edit);
        viewLine = topView.findViewById(R.id.news_top_line);
        layoutTop = topView.findViewById(R.id.news_rl);
        newsHead = topView.findViewById(R.id.news_head);
        newsIconLl = topView.findViewById(R.id.news_icon_ll);
        newsIconJf = topView.findViewById(R.id.news_icon_jf);
        newsIconIv = topView.findViewById(R.id.news_icon_iv);
        newsIconNum = topView.findViewById(R.id.news_icon_jfnum);
        newsIconLlTwo = topView.findViewById(R.id.news_icon_ll_two);
        newsIconJfTwo = topView.findViewById(R.id.news_icon_jf_two);
        newsIconIvTwo = topView.findViewById(R.id.news_icon_iv_two);
        newsIconNumTwo = topView.findViewById(R.id.news_icon_jfnum_two);


        // decodeInt returns 0 when the key was never written, so gray mode is off until a config
        // containing isGrayMode has been saved.
        isGrayModel = mmkv.decodeInt("isGrayMode");
        // Saturation 0 strips all colour. Using the filter as the layer paint of both the header
        // and the head draws them in grey; the bottom navigation is greyed through MainAty.
        if (1 == isGrayModel) {
            setPointBean();
            Log.e("GrayMode11111", "1111111");
            cm.setSaturation(0);
            //通过颜色矩阵来构造ColorFilter对象，并设置给Paint。
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            //通过控制如何使用Paint来对目标对象进行绘制，
            topView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            newsHead.setLayerType(View.LAYER_TYPE_HARDWARE,paint);
            //底部导航栏颜色设置
            if (getActivity() instanceof MainAty) {
                ((MainAty) getActivity()).setBottomNavGray();

            }
        }

        bgLl = topView.findViewById(R.id.bg_ll);
        newsLogo = topView.findViewById(R.id.news_logo);
        newsCenter = topView.findViewById(R.id.news_center);
        mTopIcon = topView.findViewById(R.id.news_icon);
        iconRed = topView.findViewById(R.id.news_icon_red);
        animationView = topView.findViewById(R.id.news_icon_json);
        layoutIcon = topView.findViewById(R.id.news_icon_layout);
        layoutSearch = topView.findViewById(R.id.layout_search);
        search = topView.findViewById(R.id.news_search);
        searchIv = topView.findViewById(R.id.news_search_icon);

        mTopIconTwo = topView.findViewById(R.id.news_icon_two);
        animationViewTwo = topView.findViewById(R.id.news_icon_json_two);
        layoutIconTwo = topView.findViewById(R.id.news_icon_layout_two);
        iconRedTwo = topView.findViewById(R.id.news_icon_red_two);

        // Places bgLl and the tab bar below the status bar before any config arrives.
        // setNavigation later reapplies the same offsets.
        setMagin();

        // The search box first logs a click event. It then opens the centre action of the current
        // channel's config only when that action has both an opentype and a param; in every other
        // case it opens the search route with keyWord as the hotword.
        layoutSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //事件统计-首页-搜索点击
                PointBean pointBean = new PointBean();
                pointBean.setPage_title(PointConstant.HOME);
                PointUtil.onEvent(PointConstant.SEARCH_CLICK,pointBean);

                if (topConfigure == null || topConfigure.getCenter() == null){
                    ARouter.getInstance().build("/search/SearchAty")
                            .withString("hotword", keyWord)
                            .navigation(getActivity());
                } else {
                    if (!TextUtils.isEmpty(topConfigure.getCenter().getOpentype()) && !TextUtils.isEmpty(topConfigure.getCenter().getParam())){
                        AtyIntent.to(topConfigure.getCenter().getOpentype(),topConfigure.getCenter().getParam());
                    } else {
                        ARouter.getInstance().build("/search/SearchAty")
                                .withString("hotword", keyWord)
                                .navigation(getActivity());
                    }
                }
            }
        });

        newsChannelEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                channelEdit();
            }
        });

        // The first adapter is created here. setChildFragment replaces it when a reload is
        // requested and the current adapter already holds data.
        newsFragmentAdapter = new NewsFragmentAdapter(this);
        newsViewpager.setAdapter(newsFragmentAdapter);

        commonNavigator = new CommonNavigator(getActivity());
        // Keeps one page on each side of the current page alive.
        newsViewpager.setOffscreenPageLimit(1);
        // Unlike the other view models, this one is scoped to the fragment.
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);


        //查询未读消息数 有返回数量
        usersViewModel.readMyunReadMessage.observe(this, integer -> {
            if (integer != null && integer > 0) {
                if (layoutIcon.getVisibility() == View.VISIBLE && showMessage) {
                    iconRed.setVisibility(View.VISIBLE);
                }
                if (layoutIconTwo.getVisibility() == View.VISIBLE && showMessageTwo) {
                    iconRedTwo.setVisibility(View.VISIBLE);
                }
            } else {
                iconRed.setVisibility(View.GONE);
                iconRedTwo.setVisibility(View.GONE);
            }
        });

        //登录或者获取用户中心
        usersViewModel.loginLivedata.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                setScore(userEntity.getScore());
            }
        });

        newsViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageSelected(int position) {
                Log.e("qwhh", "onPageSelected:" + position);
                super.onPageSelected(position);
                // In gray mode only the page whose index equals showPosition is grey. For example,
                // with showIndex 2, pages 0, 1 and 3 get saturation 1 and page 2 gets 0; the
                // filter is applied to the whole pager layer.
                if (1 == isGrayModel) {
                    setPointBean();
                    Log.e("GrayMode22222", "1111111");
                    if (position == showPosition) {
                        cm.setSaturation(0);
                    } else {
                        cm.setSaturation(1);
                    }
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }


                // Keeps the magic-indicator navigator in step with the pager, and re-arms the
                // one-shot header update for this selection.
                commonNavigator.onPageSelected(position);
                fristRefresh = true;

                //事件统计-首页-顶部TAB名称点击
                PointBean pointBean = new PointBean();
                // Indexes mDataList by page index, so the pager and the list must stay the same
                // length.
                pointBean.setButton_name(mDataList.get(position).getCatename());
                pointBean.setPage_title(PointConstant.HOME);
                PointUtil.onEvent(PointConstant.NEWS_TOP_TAB,pointBean);

                NewsTwoLineFragment.this.position = position;
                // A channel config counts only when it and its background are non-null. Such a
                // channel gets setNavigationPart. A channel without one restores the global header
                // through setNavigation, but only when a channel-specific tag bar was active, so
                // moving between two plain channels changes nothing.
                if (hasNavconfig) {
                    topConfigure = mDataList.get(NewsTwoLineFragment.this.position).getConfigure();
                    if (!checkObjIsNull(topConfigure)) {
                        if (fristRefresh) {
                            fristRefresh = false;
                            setNavigationPart(topConfigure);
                        }
                    }
                    if (checkObjIsNull(topConfigure)) {
                        if (fristRefresh) {
                            if (tagBarBeanNav != null) {
                                fristRefresh = false;
                                tagBarBeanNav = null;
                                setNavigation(navconfigBean);
                            }
                        }
                    }
                    Log.e("commonPagerTitleView", "onSelected:" + NewsTwoLineFragment.this.position);
                }
                // Scrolls the two-row strip so the selected tab is centred, then rebinds every tab
                // so the selected style moves to the new page.
                gridLayoutManager.smoothScrollToPosition(newsIndicator,
                        new RecyclerView.State(), position);
                titleAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Every value posted to refreshTimeData runs setRefreshData, whatever the string is.
        refreshViewModel.refreshTimeData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //调用自动刷新
                setRefreshData();
            }
        });

    }


    /**
     * Only slots whose score container is visible are changed: the score mark is shown, the login
     * icon is hidden and the formatted score is set at 18 sp. Hidden slots stay untouched.
     */
    private void setScore(String score) {
        if (newsIconLl.getVisibility() == View.VISIBLE) {
            newsIconJf.setVisibility(View.VISIBLE);
            newsIconIv.setVisibility(View.GONE);
            newsIconNum.setText(NumberUtil.formatScoreNum(score));
            newsIconNum.setTextSize(18);
            newsIconNum.postInvalidate();
        }
        if (newsIconLlTwo.getVisibility() == View.VISIBLE) {
            newsIconJfTwo.setVisibility(View.VISIBLE);
            newsIconIvTwo.setVisibility(View.GONE);
            newsIconNumTwo.setText(NumberUtil.formatScoreNum(score));
            newsIconNumTwo.setTextSize(18);
            newsIconNumTwo.postInvalidate();
        }
    }

    /**
     * Reports the gray-mode state as an event. With a cached base config, the whole config JSON
     * becomes the event map with myGrayModel added. Without one, a PointBean carries the flag in
     * its code and the empty config string as its title.
     */
    private void setPointBean() {
        String base_config_info = MMKV.defaultMMKV().decodeString("base_config_info");
        if (!TextUtils.isEmpty(base_config_info)) {
            Map<String, Object> pointMap = GsonUtils.fromJson(base_config_info, new TypeToken<Map<String, Object>>() {
            }.getType());
            pointMap.put("myGrayModel", isGrayModel);
            PointUtil.onEvent(PointConstant.IS_GRAY_MODEL, pointMap);
        } else {
            PointBean pointBean2 = new PointBean();
            pointBean2.setName("IS_GRAY_MODE");
            pointBean2.setTitle(base_config_info);
            pointBean2.setCode("" + isGrayModel);
            PointUtil.onEvent(PointConstant.IS_GRAY_MODEL, pointBean2);
        }
    }

    /**
     * Applies the global tag bar background first. It then builds a horizontal grid with two
     * spans, so tabs fill two rows column by column: 0 top, 1 bottom, 2 top of the second column,
     * and so on.
     */
    private void setIndicator() {
        if (!ObjectUtils.isEmpty(tagBarBean)) {
            if (!ObjectUtils.isEmpty(tagBarBean.getBackgroundColor())) {
                newsIndicator.setBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getBackgroundColor()));
            }
        }

        gridLayoutManager = new CenterGridLayoutManager(getActivity(), 2);        //表格布局管理器
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        newsIndicator.setLayoutManager(gridLayoutManager);
        titleAdapter = new ChannelAdaper();
        newsIndicator.setAdapter(titleAdapter);
        // A tap scrolls smoothly only to a neighbouring page. For example, from page 0 a tap on 1
        // animates, while a tap on 5 (distance 5 > 1) jumps without animation.
        titleAdapter.setOnItemClickListener((adapter, view, index) -> {
            Log.e("qwhh", "点击了：" + index);
            newsViewpager.setCurrentItem(index,
                    Math.abs(newsViewpager.getCurrentItem() - index) > 1 ? false : true);
        });
    }

    /**
     * Loads the URL into a custom target and sets the drawable only when it is ready, logging its
     * intrinsic size against the view size. onLoadCleared does nothing, so a cleared request
     * leaves the last drawable in place.
     */
    private void setImage(String url, ImageView img) {
        Log.e("qwhh", url);
        Glide.with(requireActivity()).load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Log.e("qwhh", "height:" + resource.getIntrinsicHeight() +
                                ",width:" + resource.getIntrinsicWidth() +
                                ",viewHeight:" + img.getHeight() +
                                ",viewWidth:" + img.getWidth());
                        img.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Source-only constants for the scale types accepted by setImageScaleType.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {

        String TYPE_COVER = "cover";
        String TYPE_STRETCH = "stretch";
        String TYPE_CONTAIN = "contain";
    }

    /**
     * null, "contain" and unknown values give CENTER_CROP. "stretch" gives FIT_XY plus 5 px of
     * right padding, which stays on the view afterwards. "cover" gives CENTER.
     */
    protected void setImageScaleType(String scaleType, ImageView iv) {
        if (scaleType == null) {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        switch (scaleType) {
            case ImgScaleType.TYPE_STRETCH:
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setPadding(0, 0, 5, 0);
                break;
            case ImgScaleType.TYPE_COVER:
                iv.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case ImgScaleType.TYPE_CONTAIN:
            default:
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }

    /**
     * 配置二级导航图片+文字形式
     *
     * @param position
     * @param iconImage
     * @param textView
     */
    private void setImageTitle(int position, ImageView iconImage, TextView textView) {
        // The position indexes mDataList, so it must be a valid channel index. A channel with an
        // image hides its title text and shows the image, with a width of imageWidth dp and height
        // from the layout. The cast requires the image's parent to be a RelativeLayout.
        ChannelData data = mDataList.get(position);
        if (ObjectUtils.isEmpty(data.getImage())) {
            textView.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            iconImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
            lp.width = ConvertUtils.dp2px(data.getImageWidth());
            iconImage.setLayoutParams(lp);
            Glide.with(getActivity()).load(data.getImage()).fitCenter().into(iconImage);
        }

    }

    /**
     * Applies a channel's own header config. Unlike setNavigation, it reads the status bar style,
     * background and tag bar straight from the bean, attaches no click listeners and does not
     * resize the head. A missing left or right part leaves that element as it was, while a missing
     * right2nd hides slot two.
     */
    private void setNavigationPart(NavconfigBean topConfigure) {
        NavconfigBean.Left left = topConfigure.getLeft();

        if (left != null) {
            if ("none".equals(left.getType())) {
                newsLogo.setVisibility(View.GONE);
            } else {
                newsLogo.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(left.getIcon()).into(newsLogo);
            }
        }
        //image(图片)，score(积分)，json(动画)
        NavconfigBean.Right right = topConfigure.getRight();
        if (right != null) {
            showMessage = right.getShowMessage();
            //获取未读消息数量
            if (showMessage) {
                usersViewModel.getMyunReadMessage();
            }
            // The slot is hidden when the icon is empty, the type is empty, or the type is "none".
            // Otherwise setRight shows the image, animation or score variant.
            if (TextUtils.isEmpty(right.getIcon()) || TextUtils.isEmpty(right.getType()) || "none".equals(right.getType())) {
                layoutIcon.setVisibility(View.GONE);
            } else {
                setRight(right);
            }
        }
        setRight2nd(topConfigure);

        NavconfigBean.Center center = topConfigure.getCenter();
        if (center != null) {
            String centerType = center.getType();
            // "navTags" swaps the search box for the top indicator, "image" shows the centre
            // banner, and "search" shows the search box and hides the banner. "none" only hides
            // the search box, so an earlier banner stays visible.
            if ("navTags".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsTopIndicator = topView.findViewById(R.id.news_top_indicator);
                newsTopIndicator.setVisibility(View.VISIBLE);
            } else if ("image".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsCenter.setVisibility(View.VISIBLE);
                if ("scale".equals(center.getContentMode())){
                    Glide.with(getActivity()).load(center.getIcon())
                            .centerCrop()
                            .into(newsCenter);
                } else {
                    Glide.with(getActivity()).load(center.getIcon()).into(newsCenter);
                }
            } else if ("search".equals(centerType)) {
                layoutSearch.setVisibility(View.VISIBLE);
                newsCenter.setVisibility(View.GONE);

            }
            if ("none".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
            }
            if (center.getSearchColor() != null && !center.getSearchColor().isEmpty()) {
                layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(center.getSearchColor()));
            }
            // The placeholder colour tints both the hint text and a wrapped copy of the search
            // icon, so the shared icon resource keeps its own colour.
            if (center.getPlaceholderColor() != null && !center.getPlaceholderColor().isEmpty()) {
                search.setTextColor(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                //将原始的drawable使用Compat的方法进行包裹并返回
                Drawable drawableCompat = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
                //对该drawable进行着色
                drawableCompat.setTint(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                //最后设置给ImageView
                searchIv.setImageDrawable(drawableCompat);
            }

        }
        //状态栏设置
        if ("dark".equals(topConfigure.getStatusBarStyle())) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.2f).init();
            mmkv.encode("isDarkFont", true);
        } else {
            ImmersionBar.with(getActivity()).statusBarDarkFont(false, 0.2f).init();
            mmkv.encode("isDarkFont", false);
        }

        // setScale sizes the background before it is filled, and clearColor drops any previous
        // gradient. An image loads into the view, a colour sets its background, and a gradient
        // runs from color to endColor with stops at location and 1.
        background = topConfigure.getBackground();
        if (background != null) {
            String backgroundType = background.getType();
            setScale(background.getScale(), gradientView);
            gradientView.setVisibility(View.VISIBLE);
            gradientView.clearColor();
            if ("image".equals(backgroundType)) {
                Glide.with(getActivity()).load(background.getUrl()).into(gradientView);
            } else if ("color".equals(backgroundType)) {
                gradientView.setBackgroundColor(ColorUtil.getColorArgb(background.getColor()));
            } else if ("gradient".equals(backgroundType)) {
                gradientView.setColor(ColorUtil.getColorArgb(background.getColor()), ColorUtil.getColorArgb(background.getEndColor()),
                        new float[]{background.getLocation(), 1f});
            }
        }

        // The channel tag bar is stored even when null. The tab bar and strip backgrounds are
        // cleared first so a previous channel's colour does not remain when the new tag bar has
        // none.
        tagBarBeanNav = topConfigure.getTagBar();
        layoutTop.setBackgroundResource(0);
        newsIndicator.setBackgroundResource(0);
        if (tagBarBeanNav != null) {
            if (!TextUtils.isEmpty(tagBarBeanNav.getEditMenu())) {
                Glide.with(getActivity()).load(tagBarBeanNav.getEditMenu()).fitCenter().into(newsChannelEdit);
                newsChannelEdit.setVisibility(View.VISIBLE);
            } else {
                newsChannelEdit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tagBarBeanNav.getBackgroundColor())) {
                layoutTop.setBackgroundColor(ColorUtil.getColorArgb(tagBarBeanNav.getBackgroundColor()));
                newsIndicator.setBackgroundColor(ColorUtil.getColorArgb(tagBarBeanNav.getBackgroundColor()));
            }
        }
    }

    /**
     * Slot two is hidden when right2nd is missing or has no usable icon or type. Its unread flag
     * is updated, and unread messages requested, only when right2nd exists.
     */
    private void setRight2nd(NavconfigBean topConfigure) {
        NavconfigBean.Right right = topConfigure.getRight2nd();
        if (right != null) {
            showMessageTwo = right.getShowMessage();
            //获取未读消息数量
            if (showMessageTwo) {
                usersViewModel.getMyunReadMessage();
            }
            if (TextUtils.isEmpty(right.getIcon()) || TextUtils.isEmpty(right.getType()) || "none".equals(right.getType())) {
                layoutIconTwo.setVisibility(View.GONE);
            } else {
                setRightTwo(right);
            }

        } else {
            layoutIconTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the global header from navconfig. It wires the click actions for the logo, both
     * right slots and the centre banner. Status bar style, head sizes, tag bar and background come
     * from its configure part; when that part is missing they are left as they were.
     */
    private void setNavigation(NavconfigBean configure) {
        NavconfigBean.Left left = configure.getLeft();
        if (left != null) {
            if ("none".equals(left.getType())) {
                newsLogo.setVisibility(View.GONE);
            } else {
                newsLogo.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(left.getIcon()).into(newsLogo);

                newsLogo.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(left);
                    }
                });
            }
        }
        //image(图片)，score(积分)，json(动画)
        NavconfigBean.Right right = configure.getRight();
        if (right != null) {
            showMessage = right.getShowMessage();
            //获取未读消息数量
            if (showMessage) {
                usersViewModel.getMyunReadMessage();
            }
            List<PopupBean> children = right.getChildren();
            if (TextUtils.isEmpty(right.getIcon()) || TextUtils.isEmpty(right.getType()) || "none".equals(right.getType())) {
                layoutIcon.setVisibility(View.GONE);
            } else {
                setRight(right);
                layoutIcon.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // A non-empty opentype of "share" opens the share dialog, and any other
                        // non-empty opentype navigates directly. An empty opentype shows the
                        // children popup, or navigates when there are no children.
                        if (!TextUtils.isEmpty(right.getOpentype())) {
                            if (right.getOpentype().equals("share")){
                                showShareDialog(right);
                            } else {
                                AtyIntent.jumpTo(right);
                            }
                        } else {
                            showPopupView(children, right, layoutIcon);
                        }
                    }
                });
            }
        }
        NavconfigBean.Right rightTwo = configure.getRight2nd();
        if (rightTwo != null) {
            if (TextUtils.isEmpty(rightTwo.getIcon()) || TextUtils.isEmpty(rightTwo.getType()) || "none".equals(rightTwo.getType())) {
                layoutIconTwo.setVisibility(View.GONE);
            } else {
                // setRight2nd reads right2nd again, updates showMessageTwo and fills the slot
                // through setRightTwo. The click handler repeats the same share, jump or popup
                // rule as slot one.
                setRight2nd(configure);
                List<PopupBean> childrenTwo = rightTwo.getChildren();
                layoutIconTwo.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (!TextUtils.isEmpty(rightTwo.getOpentype())) {
                            if (rightTwo.getOpentype().equals("share")){
                                showShareDialog(rightTwo);
                            } else {
                                AtyIntent.jumpTo(rightTwo);
                            }
                        } else {
                            showPopupView(childrenTwo, rightTwo, layoutIconTwo);
                        }
                    }
                });
            }

        }
        NavconfigBean.Center center = configure.getCenter();
        if (center != null) {
            String centerType = center.getType();
            if ("navTags".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsTopIndicator = topView.findViewById(R.id.news_top_indicator);
                newsTopIndicator.setVisibility(View.VISIBLE);
            } else if ("image".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsCenter.setVisibility(View.VISIBLE);
                if ("scale".equals(center.getContentMode())){
                    Glide.with(getActivity()).load(center.getIcon())
                            .centerCrop()
                            .into(newsCenter);
                } else {
                    Glide.with(getActivity()).load(center.getIcon()).into(newsCenter);
                }
                newsCenter.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(center);
                    }
                });
            } else if ("search".equals(centerType)) {
                layoutSearch.setVisibility(View.VISIBLE);
                newsCenter.setVisibility(View.GONE);

            }
            if ("none".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
            }
            if (center.getSearchColor() != null && !center.getSearchColor().isEmpty()) {
                layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(center.getSearchColor()));
            }
            if (center.getPlaceholderColor() != null && !center.getPlaceholderColor().isEmpty()) {
                search.setTextColor(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                //将原始的drawable使用Compat的方法进行包裹并返回
                Drawable drawableCompat = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
                //对该drawable进行着色
                drawableCompat.setTint(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                //最后设置给ImageView
                searchIv.setImageDrawable(drawableCompat);
            }
        }
        NavconfigBean.Configure configure1 = configure.getConfigure();
        if (configure1 != null) {
            //状态栏设置
            if ("dark".equals(configure1.getStatusBarStyle())) {
                ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.2f).init();
                mmkv.encode("isDarkFont", true);
            } else {
                ImmersionBar.with(getActivity()).statusBarDarkFont(false, 0.2f).init();
                mmkv.encode("isDarkFont", false);
            }
            Log.e("qwh", "BarUtils.getStatusBarHeight()" + barHigh);
            // Puts bgLl just below the status bar, as setMagin does.
            RelativeLayout.LayoutParams lllp = (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
            lllp.topMargin = barHigh;
            bgLl.setLayoutParams(lllp);

            tagBarBean = configure1.getTagBar();
            if (tagBarBean != null) {
                // Any non-zero configured height is replaced by 60 dp. At density 3 and without
                // the top indicator, the head becomes (60 + 40) dp = 300 px plus barHigh; with the
                // indicator it becomes 180 px plus barHigh.
                if (tagBarBean.getHeight() != 0) {
                    tagBarBean.setHeight(60);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        // On a listed device model the head is 60 + 40 + 100 dp plus the status
                        // bar, e.g. 600 px + barHigh at density 3.
                        layoutParams.height = ConvertUtils.dp2px(tagBarBean.getHeight() + bgLlHeight) + barHigh + SizeUtils.dp2px(100);
                    } else {
                        // The 40 dp row is added only when no top indicator has been found,
                        // because with the navTags centre the tabs live in the top row.
                        if (newsTopIndicator == null) {
                            layoutParams.height = ConvertUtils.dp2px(tagBarBean.getHeight() + bgLlHeight) + barHigh;
                        } else {
                            layoutParams.height = ConvertUtils.dp2px(tagBarBean.getHeight()) + barHigh;
                        }

                    }
                    newsHead.setLayoutParams(layoutParams);
                    // The tab bar is 60 dp tall, or 160 dp on listed device models, and sits 40 dp
                    // plus the status bar height below the top.
                    RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        layoutParamsTop.height = ConvertUtils.dp2px(tagBarBean.getHeight() + 100);
                    } else {
                        layoutParamsTop.height = ConvertUtils.dp2px(tagBarBean.getHeight());
                    }
                    layoutParamsTop.topMargin = ConvertUtils.dp2px(bgLlHeight) + barHigh;
                    layoutTop.setLayoutParams(layoutParamsTop);
                }
                // A missing or empty colour makes both backgrounds transparent, so a previous
                // colour does not remain.
                if (tagBarBean.getBackgroundColor() != null && !tagBarBean.getBackgroundColor().isEmpty()) {
                    layoutTop.setBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getBackgroundColor()));
                    newsIndicator.setBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getBackgroundColor()));
                } else {
                    layoutTop.setBackgroundColor(0);
                    newsIndicator.setBackgroundColor(0);
                }

                if (!TextUtils.isEmpty(tagBarBean.getEditMenu())) {
                    Glide.with(getActivity()).load(tagBarBean.getEditMenu()).fitCenter().into(newsChannelEdit);
                    newsChannelEdit.setVisibility(View.VISIBLE);
                } else {
                    newsChannelEdit.setVisibility(View.GONE);
                }
                // The separator line is shown only when bottomLine is exactly 1.
                viewLine.setVisibility(tagBarBean.getBottomLine() == 1 ? View.VISIBLE : View.GONE);
            }
            // setScale runs after the head was resized above, so an "all" background copies the
            // new head height.
            background = configure1.getBackground();
            if (background != null) {
                String backgroundType = background.getType();
                setScale(background.getScale(), gradientView);
                gradientView.setVisibility(View.VISIBLE);
                gradientView.clearColor();
                if ("image".equals(backgroundType)) {
                    Glide.with(getActivity()).load(background.getUrl()).into(gradientView);
                } else if ("color".equals(backgroundType)) {
                    gradientView.setBackgroundColor(ColorUtil.getColorArgb(background.getColor()));
                } else if ("gradient".equals(backgroundType)) {
                    gradientView.setColor(ColorUtil.getColorArgb(background.getColor()), ColorUtil.getColorArgb(background.getEndColor()),
                            new float[]{background.getLocation(), 1f});
                }
            }

        }
    }

    /**
     * Returns without a dialog when the right item has no share data. The context must be a
     * FragmentActivity for the cast. The link URL is used both as the share URL and as the title
     * URL.
     */
    private void showShareDialog(NavconfigBean.Right right) {
        NewsBean.Share share = right.getShare();
        if (ObjectUtils.isEmpty(share)){
            return;
        }
        ShareDialog dialog = new ShareDialog();
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "share");
        ShareParam param = new ShareParam();
        param.setUrl(share.getUrl());
        param.setImage(share.getImage());
        param.setTitle(share.getTitle());
        param.setTitleUrl(share.getUrl());
        param.setContent(share.getDesc());

        dialog.setShareParam(param);
    }

    /**
     * The navigator reads mDataList at call time and reports 0 titles when it is null. A title tap
     * uses the same rule as the strip: smooth scroll only to a neighbouring page.
     */
    private void setCommonIndicator() {
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView commonPagerTitleView = new NavigationTitleView(context);
                commonPagerTitleView.setText(mDataList.get(index).getCatename());
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newsViewpager.setCurrentItem(index,
                                Math.abs(newsViewpager.getCurrentItem() - index) > 1 ? false : true);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                return indicator;
            }

        });
    }

    /**
     * Saves the located names under PROVINCE_CODE and CITY_CODE; locationChange compares them
     * later. It then resolves a ProvinceBean from mCityLists. When several entries match, the last
     * one wins. When nothing matches, the bean stays empty and flushCity ignores it.
     */
    private void getNowCity(String provinceCode, String cityString) {
        ProvinceBean provinceBean = new ProvinceBean();
        mmkv.putString("PROVINCE_CODE", provinceCode);
        mmkv.putString("CITY_CODE", cityString);

        // For this province, the city name is cut at its 市 suffix and searched among that province
        // entry's children. This uses the city name as the channel key.
        if ("山东省".equals(provinceCode)) {
            String cityCode = cityString.substring(0, cityString.indexOf("市"));
            if (mCityLists != null) {
                for (int i = 0; i < mCityLists.size(); i++) {
                    if ("山东".equals(mCityLists.get(i).getCatename())) {
                        List<CityBean> children = mCityLists.get(i).getChildren();
                        if (children != null && children.size() > 0) {
                            for (int j = 0; j < children.size(); j++) {
                                if (cityCode.equals(children.get(j).getCatename())) {
                                    provinceBean.setId(children.get(j).getId());
                                    provinceBean.setCatename(children.get(j).getCatename());
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // For other provinces the name is cut at 省, or else at 市, and matched against
            // top-level entries; a value such as A省 becomes A. A name with neither suffix stays
            // "", which matches only an entry with an empty name.
            String cityCode = "";
            if (provinceCode.contains("省")) {
                cityCode = provinceCode.substring(0, provinceCode.indexOf("省"));
            } else if (provinceCode.contains("市")) {
                cityCode = provinceCode.substring(0, provinceCode.indexOf("市"));
            }

            if (mCityLists != null) {
                for (int i = 0; i < mCityLists.size(); i++) {
                    if (cityCode.equals(mCityLists.get(i).getCatename())) {
                        provinceBean.setCatename(mCityLists.get(i).getCatename());
                        provinceBean.setId(mCityLists.get(i).getId());
                    }
                }
            }
        }
        flushCity(provinceBean);
    }

    /**
     * The observer is registered only on the first call, but every call requests the list again.
     * Only non-empty lists replace mCityLists, so a failed or empty reply keeps the previous list,
     * and before the first reply getNowCity sees null.
     */
    private void getCiryList() {
        if (cityModel == null) {
        cityModel = getAppScopeVm(CityModel.class);
        cityModel.mutableLiveData.observe(this, new Observer<List<ProvinceBean>>() {
            @Override
            public void onChanged(List<ProvinceBean> provinceBeans) {
                if (provinceBeans != null && provinceBeans.size() > 0) {
                    mCityLists = provinceBeans;
                }
            }
        });
        }
        cityModel.requestCityList();
    }

    /**
     * With isReload set and data already present, a new adapter is attached so every page is
     * recreated; otherwise the current one gets the new list. titleAdapter is created lazily
     * through setIndicator. position is consumed once, and when it is out of range and the current
     * page no longer exists, page 1 (or 0 with a single channel) is selected.
     */
    private void setChildFragment(boolean isReload) {
        if (newsFragmentAdapter.mDataList == null || !isReload) {

        } else {
            newsFragmentAdapter = new NewsFragmentAdapter(this);
            newsViewpager.setAdapter(newsFragmentAdapter);
        }
        newsFragmentAdapter.setData(mDataList);
        if (titleAdapter == null) {
            setIndicator();
        }
        titleAdapter.setNewInstance(mDataList);
        commonNavigator.notifyDataSetChanged();
        if (mDataList != null && mDataList.size() > 0) {
            for (ChannelData data : mDataList) {
                if (ObjectUtils.isNotEmpty(data.getConfigure())) {
                    hasNavconfig = true;
                    break;
                }
            }
            // For example, with 6 channels and position 2, the pager jumps to page 2 and position
            // becomes -20. A later call with 3 channels and current page 4 falls into the branch
            // below and selects page 1.
            if (position >= 0 && mDataList.size() > position) {
                newsViewpager.setCurrentItem(position, false);
                // In gray mode this greys the whole pager layer. onPageSelected later narrows the
                // grey to showPosition only.
                if (1 == isGrayModel) {
                    setPointBean();
                    Log.e("GrayMode33333", "1111111");
                    cm.setSaturation(0);
                } else {
                    cm.setSaturation(1);
                }
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                position = -20;

            } else if (newsViewpager.getCurrentItem() >= mDataList.size()) {
                if (mDataList.size() >= 2) {
                    newsViewpager.setCurrentItem(1, false);
                } else {
                    newsViewpager.setCurrentItem(0, false);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread count only when a slot wants it. Score slots fetch the user again
        // only when logged in and a score container is visible; without a user both slots show the
        // login state.
        if (showMessage || showMessageTwo) {
            usersViewModel.getMyunReadMessage();
        }
        if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())) {
            if (newsIconLl.getVisibility() == View.VISIBLE || newsIconLlTwo.getVisibility() == View.VISIBLE) {
                usersViewModel.isLogin();
            }
        } else {
            setNoLoginState();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news;
    }

    /**
     * A cached config is applied immediately and the network config is not requested from here. If
     * the cached string fails to parse, saveConfig is skipped, and with it the channel request it
     * would issue.
     */
    @Override
    protected void initViewModel() {
        //获取配置接口
        String baseConfig = mmkv.decodeString("base_config_info");
        if (TextUtils.isEmpty(baseConfig)) {
            viewModel.requestConfig();
        } else {
            Log.e("qwhh", "baseConfig已保存");
            try {
                saveConfig(new JSONObject(baseConfig));
            } catch (Exception e) {
                String errorMsg = e.getMessage();
            }
        }

        // An empty or null keyword falls back to the default search hint string.
        viewModel.keyWordLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null && s.length() > 0) {
                    keyWord = s;
                } else {
                    keyWord = getString(R.string.search_hint);
                }
                search.setText(keyWord);
            }
        });
        //获取配置项
        viewModel.baseConfigData.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject data) {
                saveConfig(data);
            }
        });
        // The response data is turned back into JSON through Gson to read its fields. A null
        // response leaves mDataList unchanged, but compareListNew still runs with the stored
        // channels.
        viewModel.mutableLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse response) {
                List<ChannelData> channelDataList = new ArrayList<>();
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(gson.toJson(response.getData()));
                        JSONArray infos = JSONUtils.filterArray(jsonObject, "infos");
                        // getInt throws when displaynum, version or model is missing. The catch
                        // then leaves the new list empty, mDataList becomes empty, and
                        // compareListNew rebuilds the pages from the store. topshow and showIndex
                        // fall back to 0.
                        displaynum = jsonObject.getInt("displaynum");
                        navigaVersion = jsonObject.getInt("version");
                        navigaModel = jsonObject.getInt("model");
                        topshow = jsonObject.optInt("topshow");
                        showIndex = jsonObject.optInt("showIndex");
                        showPosition = showIndex;
                        // A topshow of 2 hides the tab bar and shrinks the head to 40 dp plus the
                        // status bar. A background not scaled to "all" loses its bottom margin so
                        // it still reaches the bottom edge.
                        if (topshow == 2) {
                            layoutTop.setVisibility(View.GONE);
                            if (newsTopIndicator == null) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
                                layoutParams.height = ConvertUtils.dp2px(bgLlHeight) + barHigh;
                                newsHead.setLayoutParams(layoutParams);
                                if (background != null) {
                                    if (!"all".equals(background.getScale())) {
                                        RelativeLayout.LayoutParams layoutParamsGr = (RelativeLayout.LayoutParams) gradientView.getLayoutParams();
                                        layoutParamsGr.bottomMargin = 0;
                                        gradientView.setLayoutParams(layoutParamsGr);
                                    }
                                }

                            }
                        } else if (newsTopIndicator == null) {
                            layoutTop.setVisibility(View.VISIBLE);
                        }
                        if (infos != null) {
                            for (int i = 0; i < infos.length(); i++) {
                                ChannelData channelData = gson.fromJson(infos.get(i).toString(), ChannelData.class);
                                // Each channel's position is its index in the response, which
                                // upDateDao and flushCity carry over when rebuilding rows.
                                channelData.setPosition(i);
                                channelDataList.add(channelData);
                            }

                        }
                    } catch (JSONException e) {

                    }
                    mDataList = channelDataList;
                }
                compareListNew();
            }
        });

        // A province chosen elsewhere through CityModel replaces the stored city channel in the
        // same way a location result does.
        getAppScopeVm(CityModel.class).provinceBeanData.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean provinceBean) {
                flushCity(provinceBean);
            }
        });
    }

    /**
     * The channel list is always requested first, so the channel response may arrive before or
     * after the header is set up. A null config falls back to the cached string; with no cache or
     * a parse failure only the default search box and edit button are shown.
     */
    private void saveConfig(JSONObject data) {
        viewModel.request("");
        if (data != null) {
            setConfig(data);
        } else {
            String hisData = MMKV.defaultMMKV().getString("base_config_info", "");
            if (hisData.length() > 0) {
                try {
                    setConfig(new JSONObject(hisData));
                } catch (JSONException e) {
                    e.printStackTrace();
                    setDefaultNav();
                }
            } else {
                setDefaultNav();
            }
        }
    }

    /**
     * The raw config is stored first, so the next initViewModel, setPointBean and gray-mode check
     * read it. Any exception stops the remaining settings and shows the default header instead.
     */
    private void setConfig(JSONObject data) {
        try {
            MMKV.defaultMMKV().encode("base_config_info", data.toString());
            if (data.has("searchColor")) {
                String searchColor = data.getString("searchColor");
                if (!searchColor.isEmpty()) {
                    layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(searchColor));
                }
            }
            if (data.has("search_placeholder")) {
                keyWord = data.getString("search_placeholder");
                if (keyWord != null && keyWord.length() > 0) {

                } else {
                    keyWord = getString(R.string.search_hint);
                }
                search.setText(keyWord);
            }
            if (data.has("liveConfig")) {
                String navData = data.toString();
                // Stores liveConfig.posterSize, with 1 as the default when the path is missing.
                int posterSize = JSONUtils.filterInt(navData, "liveConfig.posterSize", 1);
                mmkv.encode("live_posterSize", posterSize);
            }

            // navconfig must be present and pass the JSON check; otherwise the default header is
            // used. When the top indicator was found, the tab strip row is hidden.
            if (data.has("navconfig") && JSONUtils.isJSON(data.get("navconfig").toString())) {
                navconfigBean = GsonUtils.fromJson(data.getJSONObject("navconfig").toString(),
                        new TypeToken<NavconfigBean>() {
                        }.getType());
                setNavigation(navconfigBean);
                if (newsTopIndicator != null) {
                    layoutTop.setVisibility(View.GONE);
                } else {
                    // setIndicator is the only place that creates gridLayoutManager and
                    // titleAdapter. setChildFragment calls it when they are still missing.
                    setIndicator();
                }
            } else {
                //默认导航栏配置
                setDefaultNav();
            }
            // Saved for the next initView, which is the only place isGrayModel is read.
            if (data.has("isGrayMode")) {
                mmkv.encode("isGrayMode", data.optInt("isGrayMode"));
            }
            if (data.has("allowLike")) {
                mmkv.encode("allowLike", data.optInt("allowLike"));
            }

            // DefaultTabIndex is written on every config, with 0 when the path is missing.
            int DefaultTabIndex = JSONUtils.filterInt(data.toString(), "config.DefaultTabIndex", 0);
            mmkv.encode("DefaultTabIndex", DefaultTabIndex);

            // Versions are compared as strings, character by character. When no earlier version
            // was stored, the new one is only saved, without resetting the agreement.
            if (data.has("privacyVersion")) {
                String privacyVersion = data.optString("privacyVersion");
                String oldPrivacyVersion = mmkv.decodeString("privacyVersion");
                Log.i(TAG, "privacyVersion: " + privacyVersion + "===" + oldPrivacyVersion);
                if (!TextUtils.isEmpty(oldPrivacyVersion)) {
                    if (privacyVersion.compareTo(oldPrivacyVersion) > 0) {
                        //需要将用户协议重新修改为flase
                        StorageUtil.setUserAgreementFalse();
                    }
                }
                mmkv.encode("privacyVersion", privacyVersion);
            }

            fontSize = JSONUtils.filterInt(data.toString(), "config.fontSize", 0);
            BaseApp.getInstance().setTvConfig(JSONUtils.filterObject(data, "tvRadioConfig"));
        } catch (Exception e) {
            e.printStackTrace();
            setDefaultNav();
        }
    }

    /**
     * Persists the font size from the last setConfig, or 0 when no config set one.
     */
    public void saveFontSize() {
        Log.i(TAG, "saveFontSize: " + fontSize);
        mmkv.encode("fontSize", fontSize);
    }

    /**
     * Shows slot one and picks its content by type. An image or an animation from the URL is
     * shown, while "score" stores its colour, shows the login state and then the score if a user
     * exists. An unknown type shows the container with its children as they were.
     */
    private void setRight(NavconfigBean.Right right) {
        layoutIcon.setVisibility(View.VISIBLE);
        if ("image".equals(right.getType())) {
            Glide.with(getActivity()).load(right.getIcon()).into(mTopIcon);
            animationView.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.VISIBLE);
        } else if ("json".equals(right.getType())) {
            animationView.setVisibility(View.VISIBLE);
            mTopIcon.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.GONE);
            animationView.setAnimationFromUrl(right.getIcon());

        } else if ("score".equals(right.getType())) {
            color = right.getColor();
            animationView.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.VISIBLE);
            setNoLoginState();
            //获取获取登录用户和用户中心接口
            if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())) {
                setScore(BaseApp.getInstance().getUserEntity().getScore());
            }
        }
    }

    /**
     * Acts only on slots whose score container is visible. It shows the login icon and login text
     * at 12 sp with the score mark hidden. When the slot's colour is set, the wrapped icon and
     * both texts are tinted with it.
     */
    private void setNoLoginState() {
        if (newsIconLl.getVisibility() == View.VISIBLE) {
            setLayoutParams(layoutIcon);
            animationView.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.GONE);
            newsIconIv.setVisibility(View.VISIBLE);
            newsIconNum.setText(" 登录");
            newsIconNum.setVisibility(View.VISIBLE);
            newsIconNum.setTextSize(12);
            newsIconJf.setVisibility(View.GONE);
            if (ObjectUtils.isNotEmpty(color)) {
                Drawable drawable = DrawableCompat.wrap(requireActivity().getResources().getDrawable(R.drawable.icon_login));
                drawable.setTint(ColorUtil.getColorArgb(color));
                newsIconIv.setImageDrawable(drawable);
                newsIconNum.setTextColor(ColorUtil.getColorArgb(color));
                newsIconJf.setTextColor(ColorUtil.getColorArgb(color));
            }
        }
        if (newsIconLlTwo.getVisibility() == View.VISIBLE) {
            setLayoutParams(layoutIconTwo);
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconIvTwo.setVisibility(View.VISIBLE);
            newsIconNumTwo.setText(" 登录");
            newsIconNumTwo.setVisibility(View.VISIBLE);
            newsIconNumTwo.setTextSize(12);
            newsIconJfTwo.setVisibility(View.GONE);
            if (ObjectUtils.isNotEmpty(colorTwo)) {
                Drawable drawable = DrawableCompat.wrap(requireActivity().getResources().getDrawable(R.drawable.icon_login));
                drawable.setTint(ColorUtil.getColorArgb(colorTwo));
                newsIconIvTwo.setImageDrawable(drawable);
                newsIconNumTwo.setTextColor(ColorUtil.getColorArgb(colorTwo));
                newsIconJfTwo.setTextColor(ColorUtil.getColorArgb(colorTwo));
            }
        }

    }

    /**
     * Lets the given slot container size to its content so the login text fits.
     */
    private void setLayoutParams(View layoutIconTwo) {
        ViewGroup.LayoutParams lp = layoutIconTwo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutIconTwo.setLayoutParams(lp);
    }

    /**
     * Same rules as setRight, but for slot two with colorTwo as its tint colour.
     */
    private void setRightTwo(NavconfigBean.Right rightTwo) {

        layoutIconTwo.setVisibility(View.VISIBLE);
        if ("image".equals(rightTwo.getType())) {
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.VISIBLE);
            newsIconLlTwo.setVisibility(View.GONE);
            Glide.with(getActivity()).load(rightTwo.getIcon()).into(mTopIconTwo);
        } else if ("json".equals(rightTwo.getType())) {
            animationViewTwo.setVisibility(View.VISIBLE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconLlTwo.setVisibility(View.GONE);
            animationViewTwo.setAnimationFromUrl(rightTwo.getIcon());

        } else if ("score".equals(rightTwo.getType())) {
            colorTwo = rightTwo.getColor();
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconLlTwo.setVisibility(View.VISIBLE);
            setNoLoginState();
            //获取获取登录用户和用户中心接口
            if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())) {
                setScore(BaseApp.getInstance().getUserEntity().getScore());
            }
        }
    }

    /**
     * Fallback header: only the search box and the channel edit button are made visible; other
     * elements keep their state.
     */
    private void setDefaultNav() {
        layoutSearch.setVisibility(View.VISIBLE);
        newsChannelEdit.setVisibility(View.VISIBLE);
    }

    /**
     * At density 3, the tab bar's top margin is 40 dp = 120 px plus barHigh, leaving room for the
     * status bar and the row above.
     */
    private void setMagin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
        layoutParams.topMargin = barHigh;
        bgLl.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
        layoutParamsTop.topMargin = ConvertUtils.dp2px(bgLlHeight) + barHigh;
        layoutTop.setLayoutParams(layoutParamsTop);

    }


    /**
     * "all" makes the view exactly as tall as the head's current height, with no bottom margin, so
     * callers must size the head first. Any other value stops it above the tab bar. For example, a
     * 60 dp tag bar at density 3 gives a 180 px bottom margin, or 40 dp without a tag bar height.
     */
    private void setScale(String scale, View view) {
        if ("all".equals(scale)) {
            //bottomMargin
            RelativeLayout.LayoutParams layoutParamsGr = (RelativeLayout.LayoutParams) view.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
            layoutParamsGr.height = layoutParams.height;
            layoutParamsGr.bottomMargin = 0;
            view.setLayoutParams(layoutParamsGr);
        } else {
            RelativeLayout.LayoutParams layoutParamsGr = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (tagBarBean != null && tagBarBean.getHeight() != 0) {
                layoutParamsGr.bottomMargin = ConvertUtils.dp2px(tagBarBean.getHeight());
            } else {
                layoutParamsGr.bottomMargin = ConvertUtils.dp2px(bgLlHeight);
            }
            view.setLayoutParams(layoutParamsGr);
        }
    }

    /**
     * Builds new LinearLayout params: full height when isBtLl is set, otherwise 30 dp; optional 15
     * dp side margins; optional weight 1. The child is always centred vertically.
     */
    private void setCenterVertical(View child, boolean margin, LinearLayout ll, boolean isweight, boolean isBtLl) {
        LinearLayout.LayoutParams lp;
        if (isBtLl) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    AutoSizeUtils.dp2px(getContext(), 30));
        }
        if (margin) {
            lp.leftMargin = AutoSizeUtils.dp2px(getContext(), 15);
            lp.rightMargin = AutoSizeUtils.dp2px(getContext(), 15);
        }
        if (isweight) {
            lp.weight = 1;
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        child.setLayoutParams(lp);
    }

    /**
     * Does nothing without a stored city channel, without a name, or when the name is unchanged.
     * Otherwise it swaps the row for one that keeps the old position and lock and is liked, then
     * reloads the liked channels without recreating the adapter.
     */
    private void flushCity(ProvinceBean provinceBean) {
        ChannelData cityData = channelDao.findChannelByType("city");
        if (cityData != null && !TextUtils.isEmpty(provinceBean.getCatename())) {
            if (cityData.getCatename().equals(provinceBean.getCatename())) {

            } else {

                ChannelData cd = new ChannelData(cityData.getPosition(), provinceBean.getCatename());
                cd.setLike(true);
                cd.setType("city");
                cd.setId(provinceBean.getId());//地市
                cd.setParam(provinceBean.getId());
                cd.setLock(cityData.getLock());
                channelDao.delete(cityData);
                channelDao.insertAll(cd);
                mDataList = channelDao.loadAllIsLike(true);
                setChildFragment(false);
            }

        }
    }

    /**
     * Tab adapter over its own list given through setData. Each bind styles the title from the tag
     * bars and may switch the header in the same way onPageSelected does.
     */
    public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {
        private List<ChannelData> channelDataList;

        public void setData(List<ChannelData> channelDataList) {
            this.channelDataList = channelDataList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_pager_title_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int nowPosition) {
            ChannelData data = channelDataList.get(nowPosition);
            holder.titleText.setText(data.getCatename());
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize());
            } else {
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            SDTypeFaces.setTitleTabTypeface(holder.titleText);
            // Spacing applies only under the global tag bar. The first tab gets 13 dp on the left
            // and others half the tag spacing on each side; for example, spacing 15 gives 15 >> 1
            // = 7 dp.
            if (tagBarBean != null && tagBarBeanNav == null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
                if (nowPosition == 0) {
                    params.leftMargin = ConvertUtils.dp2px(13);
                } else {
                    params.leftMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                }
                params.rightMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                holder.titleText.setLayoutParams(params);


                // The selected style is applied only when no channel has its own config. In that
                // case the method returns right after, so this bind attaches no click listener to
                // the selected title.
                if (NewsTwoLineFragment.this.position == nowPosition) {
                    if (tagBarBean != null && !hasNavconfig) {

                        holder.titleText.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleSelectColor()));
                        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() + 10);
                        } else {
                            // selectFontStyle 0 and 2 give half the font size, and 1 and 3 give
                            // half plus one; 2 and 3 also switch to the title typeface. For
                            // example, font size 32 gives 16 or 17 sp, and other values keep the
                            // 18 sp set above.
                            switch (tagBarBean.getSelectFontStyle()) {
                                case 0:
                                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    break;
                                case 1:
                                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    break;
                                case 2:
                                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    SDTypeFaces.setTitleTypeface(holder.titleText);
                                    break;
                                case 3:
                                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    SDTypeFaces.setTitleTypeface(holder.titleText);
                                    break;
                            }
                        }
                    }
                    if (!hasNavconfig) {
                        return;
                    }
                    // Whichever runs first, this bind or onPageSelected, applies the header and
                    // clears fristRefresh, so the other does nothing for this selection.
                    topConfigure = mDataList.get(nowPosition).getConfigure();
                    if (!checkObjIsNull(topConfigure)) { // 配置二级导航
                        if (fristRefresh) {
                            fristRefresh = false;
                            setNavigationPart(mDataList.get(nowPosition).getConfigure());
                        }
                    }
                    if (checkObjIsNull(topConfigure)) { // 配置一级导航
                        if (fristRefresh) {
                            if (tagBarBeanNav != null) {
                                fristRefresh = false;
                                tagBarBeanNav = null;
                                setNavigation(navconfigBean);
                            }
                        }

                    }
                    Log.e("commonPagerTitleView", "onSelected:" + nowPosition);

                } else {
                    if (tagBarBean != null) {

                        holder.titleText.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleColor()));
                        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize());
                        } else {
                            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                        }
                        if (tagBarBean.getBoldFont() == 0){
                            SDTypeFaces.setContentTypeface(holder.titleText);
                        }else {
                            SDTypeFaces.setTitleTypeface(holder.titleText);
                        }
                    }
                    if (tagBarBeanNav != null) {
                        holder.titleText.setTextColor(ColorUtil.getColorArgb(tagBarBeanNav.getTitleColor()));
                    }
                }

                holder.titleText.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Log.e("qwhh", "点击了：" + nowPosition);
                        newsViewpager.setCurrentItem(nowPosition,
                                Math.abs(newsViewpager.getCurrentItem() - nowPosition) > 1 ? false : true);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return ObjectUtils.isEmpty(channelDataList) ? 0 : channelDataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;

            public ViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.title_text);
            }
        }
    }

    /**
     * A config without a background counts as missing, so a channel needs a background for its own
     * header to be used.
     */
    private boolean checkObjIsNull(NavconfigBean topConfigure) {
        if (topConfigure == null) {
            return true;
        }
        if (topConfigure.getBackground() == null) {
            return true;
        }
        return false;
    }

    /**
     * Adapter actually attached to the tab strip by setIndicator. Selection is taken from the
     * pager's current item, and a channel tag bar overrides the global colours.
     */
    public class ChannelAdaper extends BaseQuickAdapter<ChannelData, BaseViewHolder> {

        public ChannelAdaper() {
            super(R.layout.top_pager_title_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChannelData data) {
            TextView textView = holder.getView(R.id.title_text);
            ImageView iconImage = holder.getView(R.id.title_img);
            textView.setText(data.getCatename());
            // On listed device models the tag bar's font size is used when a tag bar is set.
            if (CoreStringType.deviceModel.contains(Build.MODEL) && tagBarBean != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize());
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            // This is the bound item's index, compared with the current page to pick the selected style.
            int nowPosition = holder.getBindingAdapterPosition();
            SDTypeFaces.setTitleTabTypeface(textView);
            //配置二级栏图片+标题
            setImageTitle(nowPosition, iconImage, textView);

            if (tagBarBean != null && tagBarBeanNav == null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                if (nowPosition == 0) {
                    params.leftMargin = ConvertUtils.dp2px(13);
                } else {
                    params.leftMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                }
                params.rightMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                textView.setLayoutParams(params);
            }

            // The selected style needs the global tag bar; the channel tag bar's selected colour
            // is applied only inside that case. For unselected tabs, the channel tag bar's colour
            // applies even without a global tag bar.
            if (newsViewpager.getCurrentItem() == nowPosition) {
                if (tagBarBean != null) {
                    textView.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleSelectColor()));
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() + 10);
                    } else {
                        switch (tagBarBean.getSelectFontStyle()) {
                            case 0:
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                break;
                            case 1:
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                break;
                            case 2:
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                SDTypeFaces.setTitleTypeface(textView);
                                break;
                            case 3:
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                SDTypeFaces.setTitleTypeface(textView);
                                break;
                        }
                    }
                    if (tagBarBeanNav != null) {
                        textView.setTextColor(ColorUtil.getColorArgb(tagBarBeanNav.getTitleSelectColor()));
                    }
                }
            } else {
                if (tagBarBean != null) {

                    textView.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleColor()));
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize());
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                    }
                    if (tagBarBean.getBoldFont() == 0){
                        SDTypeFaces.setContentTypeface(textView);
                    }else {
                        SDTypeFaces.setTitleTypeface(textView);
                    }
                }
                if (tagBarBeanNav != null) {
                    textView.setTextColor(ColorUtil.getColorArgb(tagBarBeanNav.getTitleColor()));
                }
            }
        }
    }

    /**
     * 点击弹出popupWindow
     *
     * @param popupBeans
     * @param right
     * @param view
     */
    public void showPopupView(List<PopupBean> popupBeans, NavconfigBean.Right right, View view) {
        //弹出选择列表，如果列表为null则直接打开跳转链接
        if (popupBeans != null && popupBeans.size() > 0) {
            // The popup sizes to its content, gets one action per item in list order, and is
            // anchored to the tapped slot. A null or empty list navigates straight to the right
            // item instead.
            TitlePopup titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < popupBeans.size(); i++) {
                titlePopup.addAction(popupBeans.get(i));
            }
            //在按钮下方显示
            titlePopup.show(view);
        } else {
            AtyIntent.jumpTo(right);
        }
    }

    /**
     * Merges the server list in mDataList with the stored channels. Model 1 rewrites the store
     * only when the version grew, marking the first displaynum channels liked. Other models merge
     * through upDateDao, or insert the server list when nothing is stored. Locked and then liked
     * channels become the new page list, opened at showIndex.
     */
    private void compareListNew() {
        List<ChannelData> oldList = channelDao.getAll();
        int navVer = mmkv.getInt(NAV_VER, 0);
        int navListNum = mmkv.getInt(NAV_NUM, 0);
        if (navigaModel == 1) {//model为1,只替换一次频道.
            if (navigaVersion > navVer) {
                if (oldList != null && oldList.size() > 0) {
                    deleteChannelData(oldList);
                }
                addChannelData(mDataList, true);
                mmkv.putInt(NAV_VER, navigaVersion);
            }

        } else if (oldList != null && oldList.size() > 0) {
            // Caps displaynum at the server list size; for example, 20 with 12 channels becomes 12
            // and is saved under NAV_NUM.
            if (displaynum > mDataList.size()) {
                displaynum = mDataList.size();
            }
            upDateDao(oldList, navListNum == displaynum);

        } else {//如果没有数据，使用默认频道列表
            addChannelData(mDataList, true);
        }
        // Builds the page order as all locked channels followed by liked ones not already present,
        // using ChannelData equality.
        List<ChannelData> lockList = channelDao.loadAllIsLock(true);
        List<ChannelData> likeList = channelDao.loadAllIsLike(true);
        if (lockList.size() == 0) {
            for (int i = 0; i < likeList.size(); i++) {
                if (!lockList.contains(likeList.get(i))) {
                    lockList.add(likeList.get(i));
                }
            }
        } else {
            for (int i = 0; i < likeList.size(); i++) {
                if (!lockList.contains(likeList.get(i))) {
                    lockList.add(likeList.get(i));
                }
            }
        }
        position = showIndex;

        // A non-empty mDataList is refilled in place rather than replaced, so other holders of the
        // same list object see the new order.
        if (ListUtil.isNullOrEmpty(mDataList)) {
            mDataList = lockList;
            setChildFragment(true);
        } else {
            mDataList.clear();
            mDataList.addAll(lockList);
            setChildFragment(true);
        }
        mmkv.putInt(NAV_NUM, displaynum);
        // Location starts only when a liked city channel exists and fine location is already
        // granted; no permission is requested here.
        ChannelData cityData = channelDao.findChannelByType("city");
        if (cityData != null && cityData.isLike() && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getCiryList();
            LocationUtils.startLocation(getActivity(), this);
        }
    }

    /**
     * newList holds the stored channels and mDataList the server ones. Stored channels found on
     * the server take its fields but keep their stored position and like state. City rows take
     * only the server lock, and unmatched server channels, except city ones, are appended. For
     * example, stored [A, B, city] and server [A, C, city] give [A, city, C]; B is dropped.
     */
    private void upDateDao(List<ChannelData> newList, boolean flag) {
        if (ListUtil.isNullOrEmpty(mDataList)) {
            return;
        }
        List<ChannelData> newTemp = new ArrayList<>();
        for (int i = 0; i < newList.size(); i++) {
            ChannelData newData = newList.get(i);
            String id = newData.getId();
            String type = newData.getType();
            if ("city".equals(type)) {
                for (int j = 0; j < mDataList.size(); j++) {
                    if (mDataList.get(j).getType().equals(type)) {
                        ChannelData channelData = new ChannelData(newData.getPosition(), newData.getCatename());
                        channelData.setId(newData.getId());
                        channelData.setType("city");
                        channelData.setParam(newData.getParam());
                        channelData.setLock(mDataList.get(j).getLock());
                        channelData.setPosition(newData.getPosition());
                        channelData.setLike(newData.isLike());
                        channelData.setConfigure(newData.getConfigure());
                        channelData.setImageWidth(newData.getImageWidth());
                        channelData.setImage(newData.getImage());
                        newTemp.add(channelData);
                    }
                }

            } else {
                for (int j = 0; j < mDataList.size(); j++) {
                    if (mDataList.get(j).getId().equals(id)) {
                        newData.setCatename(mDataList.get(j).getCatename());
                        newData.setType(mDataList.get(j).getType());
                        newData.setLock(mDataList.get(j).getLock());
                        newData.setParam(mDataList.get(j).getParam());
                        newData.setChildren(mDataList.get(j).getChildren());
                        newData.setConfigure(mDataList.get(j).getConfigure());
                        newData.setImageWidth(mDataList.get(j).getImageWidth());
                        newData.setImage(mDataList.get(j).getImage());
                        newTemp.add(newData);
                    }
                }
            }
        }

        if (newTemp.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                ChannelData channelData = mDataList.get(i);
                if (!newTemp.contains(channelData)) {
                    if (!"city".equals(channelData.getType()))
                        newTemp.add(channelData);
                }
            }
            // Empties the stored rows and the passed list before reinserting. An unchanged
            // displaynum keeps the existing liked flags; a changed one marks the first displaynum
            // channels liked again.
            deleteChannelData(newList);

            if (flag) {
                addChannelData(newTemp, false);
            } else {
                addChannelData(newTemp, true);
            }
        } else {
            deleteChannelData(newList);
            addChannelData(mDataList, true);
        }

    }

    /**
     * A null list is ignored. With flag set, entries below displaynum are marked liked and later
     * ones keep their flag; for example, displaynum 5 with 8 channels likes indices 0 to 4. Rows
     * are inserted one by one.
     */
    private void addChannelData(List<ChannelData> dataList, boolean flag) {
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ChannelData data = dataList.get(i);
            if (flag) {
                if (i < displaynum) {
                    data.setLike(true);
                }
            }
            channelDao.insertAll(data);
        }
    }

    /**
     * Deletes each row and then clears the passed list, so the caller's list is empty afterwards.
     */
    private void deleteChannelData(List<ChannelData> dataList) {
        for (ChannelData data : dataList) {
            channelDao.delete(data);
        }
        dataList.clear();
    }

    /**
     * Shows the liked channels from the store, keeping the current adapter. An empty result leaves
     * the pages as they were.
     */
    private void loadChannelData() {
        List<ChannelData> likeData = AppDatabase.getInstance().channelDao().loadAllIsLike(true);
        mDataList = likeData;
        if (mDataList != null && mDataList.size() > 0) {
            setChildFragment(false);
        }
    }

    /**
     * The current page is captured before the dialog opens and handed to it after show. On dismiss
     * the returned page index is kept. Only a different list, by size or by element equality,
     * rebuilds the pages; an equal list just moves to the returned page when it is in range.
     */
    private void channelEdit() {
        dialog = new ChannelEditDialog(getContext());
        ImmersionBar mImmersionBar = ImmersionBar.with(getActivity(), dialog).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
        position = newsViewpager.getCurrentItem();
        dialog.show();
        dialog.posit = position;
        dialog.setOnDissmissInterface(new ChannelEditDialog.OnDissmissInterface() {
            @Override
            public void onDissmiss(List<ChannelData> dataList, int post) {
                position = post;
                if (dataList != null && dataList.size() > 0) {
                    if (mDataList.size() == dataList.size()) {
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (!mDataList.get(i).equals(dataList.get(i))) {
                                mDataList = dataList;
                                setChildFragment(true);
                                break;
                            } else if (i == mDataList.size() - 1) {
                                if (position >= 0 && mDataList.size() > position){
                                    newsViewpager.setCurrentItem(position);
                                }
                            }
                        }
                    } else {
                        mDataList = dataList;
                        setChildFragment(true);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hiding closes the floating window. Showing it again reopens the window for the current
     * channel's id and runs the action-based refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            FloatWindowView.newInstance(getActivity()).close();
        } else {
            if (!ListUtil.isNullOrEmpty(mDataList)) {
                FloatWindowView.newInstance(getActivity()).showCus("home", mDataList.get(newsViewpager.getCurrentItem()).getId());
            }
            setRefreshData();
        }
    }

    /**
     * Reads mDataList by page index, so the list must be non-empty. Action "2" jumps to showIndex
     * without animation before refreshing, while "1" refreshes the current page.
     */
    private void setRefreshData() {
        Log.e("qwhhh", "首页被选中,action:"+action+",showIndex:"+showIndex);
        if ("1".equals(action)){
            ChannelData channelData = mDataList.get(newsViewpager.getCurrentItem());
            refreshViewModel.refreshData.setValue(channelData.getParam());
        }else if ("2".equals(action)) {
            newsViewpager.setCurrentItem(showIndex, false);
            ChannelData channelData = mDataList.get(showIndex);
            refreshViewModel.refreshData.setValue(channelData.getParam());

        }
    }

    @Override
    public void locationChange(AMapLocation mapLocation) {
        if (null != mapLocation) {
            String lastProvinceCode;
            String lastCityCode;
            String currentProvinceCode;
            String currentCityCode;
            if (mapLocation.getErrorCode() == 0) {
                lastProvinceCode = mmkv.getString("PROVINCE_CODE", "");
                lastCityCode = mmkv.getString("CITY_CODE", "");
                currentProvinceCode = mapLocation.getProvince();
                currentCityCode = mapLocation.getCity();

                CommonDialog dialog = new CommonDialog(getActivity());
                if (!TextUtils.isEmpty(lastCityCode)) {
                    if ("山东省".equals(currentProvinceCode)) {
                        if (!currentProvinceCode.equals(lastProvinceCode) || !currentCityCode.equals(lastCityCode)) {
                            dialog.setTitle("当前定位城市" + currentCityCode + ",是否切换到当前城市");

                            dialog.show();
                        }
                    } else {
                        if (!currentProvinceCode.equals(lastProvinceCode)) {
                            dialog.setTitle("当前定位省份" + currentProvinceCode + ",是否切换到当前省份");
                            dialog.show();
                        }
                    }
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            getNowCity(currentProvinceCode, currentCityCode);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {
                            dialog.dismiss();
                        }
                    });

                } else {
                    getNowCity(currentProvinceCode, currentCityCode);
                }

            } else {
                Log.e("qwh", "定位错误:" + "location Error, ErrCode:" + mapLocation.getErrorCode() + ", errInfo:"
                        + mapLocation.getErrorInfo());
            }
        }
    }
}
