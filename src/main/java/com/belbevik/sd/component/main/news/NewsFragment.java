/*
 * Runs the home news screen: a ViewPager2 of channel pages under a header that holds a logo, a
 * search box or image, two right-hand slots and a tab strip. initViewModel loads the base config
 * from MMKV or requests it. saveConfig and setConfig then call setNavigation to style the header
 * and choose the tab strip: a one-row MagicIndicator, a top indicator, or a two-row RecyclerView
 * grid. The channel-list response is merged with the Room table in compareListNew and pushed out
 * by setChildFragment. mDataList, tagBarBean, tagBarBeanNav, topConfigure, hasNavconfig and
 * position are shared across these paths, and initViewModel depends on mmkv and the views that
 * initView sets.
 */
package com.belbevik.sd.component.main.news;

import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static com.belbevik.core.util.ColorUtil.getColorArgb;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.belbevik.core.util.CustomVPHelper;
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
import com.belbevik.core.view.NestedScrollableHost;
import com.belbevik.core.view.NoPaddingTextView;
import com.belbevik.core.view.TitlePopup;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.core.vm.RefreshViewModel;
import com.belbevik.sd.R;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/sd/component/main/news")
public class NewsFragment extends BaseFragment implements LocationUtils.LocationUtilsInterface {
    /**
     * MMKV key holding the channel-config version last written to the channel table;
     * compareListNew compares it with the server version.
     */
    public static final String NAV_VER = "NAV_VER";
    /**
     * MMKV key holding the displaynum used on the previous merge, so upDateDao can tell whether
     * the count of liked channels changed.
     */
    public static final String NAV_NUM = "NAV_NUM";
    /**
     * Header layout inflated into newsTop; every header view below is looked up inside it.
     */
    View topView;

    @BindView(R.id.news_top)
    RelativeLayout newsTop;

    @BindView(R.id.news_viewpager)
    ViewPager2 newsViewpager;

    private UsersViewModel usersViewModel;

    ChannelDao channelDao;

    NewsFragmentAdapter newsFragmentAdapter;

    MagicIndicator newsIndicator;

    MagicIndicator newsTopIndicator;

    ImageView newsChannelEdit;

    LinearLayout newll;

    /**
     * Channels currently shown, in page order. The pager adapter, both tab adapters, the
     * page-change callback and setRefreshData all index into it, so an index must stay below its
     * size.
     */
    List<ChannelData> mDataList = new ArrayList<>();

    CommonNavigator commonNavigator;

    ChannelEditDialog dialog;

    /**
     * Page that the next setChildFragment call should select. setChildFragment sets it to -20
     * after use, so later calls skip the jump until it is assigned again.
     */
    int position = 1;

    CommonNavigatorAdapter commonNavigatorAdapter;

    private NewsFgtModel viewModel;

    /**
     * Index of the selected page; ChannelAdaper compares each cell with it to pick selected or
     * normal styling.
     */
    int viewPagerPosition = 1;

    RelativeLayout newsHead;

    /**
     * tagBarBean is the tab-bar style from the global navconfig configure; tagBarBeanNav is the
     * style from the current channel's own configure, and its colours are applied after the global
     * ones when it is set.
     */
    TagBarBean tagBarBean,tagBarBeanNav;

    /**
     * Background block of the last applied header config; the topshow handling in initViewModel
     * reads its scale.
     */
    NavconfigBean.Background background;

    View viewLine;

    private CityModel cityModel;

    TextView search;

    private LinearLayout layoutIcon;

    private ImageView mTopIcon;

    private LottieAnimationView animationView;

    ImageView bgTopNav;

    GradientView gradientView;

    int cityPosi = 4;

    /**
     * Count of leading channels marked liked when rows are inserted; it comes from the server and
     * compareListNew clamps it to the list size.
     */
    int displaynum = 20;

    /**
     * Server config version and mode; mode 1 means the table is replaced whenever the version
     * grows.
     */
    int navigaVersion = 0;

    int navigaModel;

    /**
     * Search hint shown in the box and passed to the search screen as "hotword".
     */
    String keyWord = "";

    private ImageView searchIv;

    private List<ProvinceBean> mCityLists;

    LinearLayout bgLl;

    private ImageView newsCenter;

    NavconfigBean navconfigBean;

    private CardView layoutSearch;

    private MMKV mmkv;

    private ImageView iconRed;

    /**
     * Whether the first right slot should show the unread-message dot; the unread observer reads
     * it.
     */
    private boolean showMessage;

    /**
     * Refresh mode read by setRefreshData: "1" refreshes the current channel, "2" jumps to
     * showIndex and refreshes it.
     */
    String action;

    UserEntity user;

    /**
     * Font size read from the config; saveFontSize writes it to MMKV.
     */
    private int fontSize;

    private RefreshViewModel refreshViewModel;

    LinearLayout layoutTop;

    /**
     * Server flag from the channel response; 2 hides the tab row.
     */
    int topshow = 1;
    private ImageView mTopIconTwo;

    private ImageView iconRedTwo;

    private LinearLayout layoutIconTwo;

    private boolean showMessageTwo;

    private LottieAnimationView animationViewTwo;



    /**
     * Adapter for the two-row tab grid. It uses the same item layout as the one-row titles and
     * styles each cell by comparing its index with viewPagerPosition, so the page callback calls
     * notifyDataSetChanged to move the highlight.
     */
    public class ChannelAdaper extends BaseQuickAdapter<ChannelData, BaseViewHolder> {
        public ChannelAdaper() {
            // Each cell inflates top_pager_title_layout, which holds title_text and title_img.
            super(R.layout.top_pager_title_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ChannelData item) {
            TextView textView = helper.getView(R.id.title_text);
            ImageView imageView = helper.getView(R.id.title_img);
                textView.setText(item.getCatename());
            //刷机手机机型限制
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                // On device models listed in CoreStringType.deviceModel the raw tag-bar font size
                // is used as sp; other devices start at 18 sp, and the selection styling below
                // replaces that size.
                textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize());
            } else {
                textView.setTextSize(COMPLEX_UNIT_SP, 18);
            }
            // The binding position doubles as the index into mDataList and the page index.
            int index = helper.getBindingAdapterPosition();
            SDTypeFaces.setTitleTabTypeface(textView);
            // Swaps the text for the channel image when the channel has one.
            setImageTitle(index, imageView, textView);

            // Margins follow the global tag bar only when no channel override is active. The first
            // cell gets 13dp on the left; every other cell gets half the spacing on each side, so
            // neighbours sit tagSpacing apart. For example, spacing 20 gives 10dp + 10dp, while
            // spacing 15 gives 7dp + 7dp because of the integer shift.
            if (tagBarBean != null) {
                if (tagBarBeanNav == null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    if (index == 0) {
                        layoutParams.leftMargin = ConvertUtils.dp2px(13);
                    } else {
                        layoutParams.leftMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                    }
                    layoutParams.rightMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                    textView.setLayoutParams(layoutParams);
                }
            }
            // Selected cell: the configured font size is halved into sp, so 36 becomes 18 sp.
            // Styles 1 and 3 add 1 sp, and styles 2 and 3 switch to the title typeface. Listed
            // device models use the size plus 10 instead.
            if (viewPagerPosition == index) {
                if (tagBarBean != null) {
                    textView.setTextColor(getColorArgb(tagBarBean.getTitleSelectColor()));
                    int selectFontStyle = tagBarBean.getSelectFontStyle();
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() + 10);
                    } else {
                        switch (selectFontStyle) {
                            case 0:
                                textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                break;
                            case 1:
                                textView.setTextSize(COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                break;
                            case 2:
                                textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                SDTypeFaces.setTitleTypeface(textView);
                                break;
                            case 3:
                                textView.setTextSize(COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                SDTypeFaces.setTitleTypeface(textView);
                                break;
                        }
                    }
                    // A channel override replaces the selected colour that was just set from the
                    // global tag bar.
                    if (tagBarBeanNav != null) {
                        textView.setTextColor(getColorArgb(tagBarBeanNav.getTitleSelectColor()));
                    }
                }
            } else {
                // Unselected cell: normal colour and the halved size. A boldFont value of 0
                // selects the content typeface and any other value selects the title typeface.
                if (tagBarBean != null) {
                    textView.setTextColor(getColorArgb(tagBarBean.getTitleColor()));
                    //刷机手机机型限制
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize());
                    } else {
                        textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                    }
                    boolean isBold = tagBarBean.getBoldFont() == 0;
                    if (isBold) {
                        SDTypeFaces.setContentTypeface(textView);
                    } else {
                        SDTypeFaces.setTitleTypeface(textView);
                    }
                }
                // A channel override's normal colour wins over the global one.
                if (tagBarBeanNav != null) {
                    textView.setTextColor(getColorArgb(tagBarBeanNav.getTitleColor()));
                }
            }
        }
    }

    RecyclerView twoLineRecycle;
    CenterGridLayoutManager gridLayoutManager;
    ChannelAdaper titleAdapter;
    NestedScrollableHost twoLineScroll;
    private int isGrayModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // The model and the refresh model are activity-scoped, so other fragments of the same
        // activity see the same instances.
        viewModel = getAtyScopeVm(NewsFgtModel.class);
        refreshViewModel = getAtyScopeVm(RefreshViewModel.class);
        channelDao = AppDatabase.getInstance().channelDao();
        mmkv = MMKV.defaultMMKV();
        barHigh = BarUtils.getStatusBarHeight();
        // Inflates the header with attachToRoot true, so topView is newsTop itself and the later
        // lookups search the whole header.
        topView = getLayoutInflater().inflate(R.layout.app_layout_news_sdxw, newsTop, true);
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
        twoLineScroll = topView.findViewById(R.id.channel_layout);
        twoLineRecycle = topView.findViewById(R.id.recyclerView);
        //应用置灰模式
        isGrayModel = mmkv.decodeInt("isGrayMode");
        // Gray mode desaturates the header through a hardware layer whose paint carries a
        // zero-saturation ColorMatrix. The same paint and matrix fields are reused later for the
        // pager.
        if (1 == isGrayModel) {
            setPointBean();
            Log.e("GrayMode11111", "1111111");
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            topView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            newsHead.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            if (getActivity() instanceof MainAty) {//底部tab置灰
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

        setMagin();
        // Search tap: the current channel's centre target is opened when both its opentype and
        // param are set; otherwise the search screen opens with the current hint.
        layoutSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                PointBean pointBean = new PointBean();
                pointBean.setPage_title(PointConstant.HOME);
                PointUtil.onEvent(PointConstant.SEARCH_CLICK,pointBean);
                if (topConfigure != null && topConfigure.getCenter() != null) {
                    if (!TextUtils.isEmpty(topConfigure.getCenter().getOpentype()) && (!TextUtils.isEmpty(topConfigure.getCenter().getParam()))) {
                        AtyIntent.to(topConfigure.getCenter().getOpentype(), topConfigure.getCenter().getParam());
                    } else {
                        ARouter.getInstance().build("/search/SearchAty").withString("hotword", keyWord).navigation(getActivity());
                    }
                } else {
                    ARouter.getInstance().build("/search/SearchAty").withString("hotword", keyWord).navigation(getActivity());
                }
            }
        });
        newsChannelEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                channelEdit();
            }
        });


        // Initial empty adapter; setChildFragment replaces it once channel data arrives.
        newsFragmentAdapter = new NewsFragmentAdapter(this);
        newsViewpager.setAdapter(newsFragmentAdapter);
        commonNavigator = new CommonNavigator(getActivity());

        // Keeps one page on each side of the current one alive.
        newsViewpager.setOffscreenPageLimit(1);

        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        // Unread count: a positive count shows a slot's red dot only when that slot is visible and
        // its showMessage flag is set; a null or zero count hides both dots.
        usersViewModel.readMyunReadMessage.observe(this,count->{
            if (count != null && count.intValue() > 0) {
                if (layoutIcon.getVisibility() == View.VISIBLE && showMessage){
                    iconRed.setVisibility(View.VISIBLE);
                }

                if (layoutIconTwo.getVisibility() == View.VISIBLE && showMessageTwo){
                    iconRedTwo.setVisibility(View.VISIBLE);
                }
            }else{
                iconRed.setVisibility(View.GONE);
                iconRedTwo.setVisibility(View.GONE);
            }

        });
        // Login updates replace the login label with the user's score in the visible score slots.
        usersViewModel.loginLivedata.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity user) {
                setScore(user.getScore());
            }
        });
        newsViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (1 == isGrayModel) {
                    setPointBean();
                    Log.e("GrayMode22222", "1111111");
                    if (position == showPosition){
                        cm.setSaturation(0);
                    }else{
                        cm.setSaturation(1);
                    }
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
                // Re-arms the one-shot guard so this selection may apply at most one header
                // change.
                fristRefresh = true;
                PointBean pointBean = new PointBean();
                pointBean.setButton_name(mDataList.get(position).getCatename());
                pointBean.setPage_title(PointConstant.HOME);
                PointUtil.onEvent(PointConstant.NEWS_TOP_TAB,pointBean);
                viewPagerPosition = position;
                // In two-row mode this callback handles the channel override, because the grid has
                // no onSelected hook. A configure with a background restyles the header; when the
                // channel has none but an override is active, the override is cleared and the
                // global navconfig is applied again.
                if(twoLine && titleAdapter != null){
                    if (hasNavconfig) {
                        topConfigure = mDataList.get(viewPagerPosition).getConfigure();
                        if (!checkObjIsNull(topConfigure) && fristRefresh) {
                            fristRefresh = false;
                            setNavigationPart(topConfigure);
                        }
                        if (checkObjIsNull(topConfigure) && fristRefresh) {
                            if (tagBarBeanNav != null) {
                                fristRefresh = false;
                                tagBarBeanNav = null;
                                setNavigation(navconfigBean);
                            }
                        }
                        Log.e("commonPagerTitleView", "onSelected:" + NewsFragment.this.position);
                    }
                    // Scrolls the grid so the selected cell is brought into view, then rebinds
                    // every cell to move the highlight.
                    gridLayoutManager.smoothScrollToPosition(twoLineRecycle, new RecyclerView.State(), position);
                    titleAdapter.notifyDataSetChanged();
                }else{
                    // In one-row mode the selection is forwarded to the navigator, so the title
                    // views receive onSelected and onDeselected.
                    commonNavigator.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // A refresh-time update re-runs the refresh for the current action value.
        refreshViewModel.refreshTimeData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setRefreshData();
            }
        });

    }

    /**
     * Shows the formatted score in each visible score slot and hides its login icon there;
     * setTextSize with a plain float uses sp.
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
     * Sends a gray-mode analytics event. With a cached base config the whole config map is sent
     * with a myGrayModel entry; otherwise a PointBean carries the mode as its code.
     */
    private void setPointBean() {
        PointBean pointBean = new PointBean();
        String baseConfig = MMKV.defaultMMKV().decodeString("base_config_info");
        if(!TextUtils.isEmpty(baseConfig)){
            Map<String,Object> temMap = GsonUtils.fromJson(baseConfig, new TypeToken<Map<String, Object>>(){}.getType());
            temMap.put("myGrayModel",isGrayModel);
            PointUtil.onEvent(PointConstant.IS_GRAY_MODEL,temMap);
        }else{
            pointBean.setName("IS_GRAY_MODE");
            pointBean.setTitle(baseConfig);
            pointBean.setCode(isGrayModel+"");
            PointUtil.onEvent(PointConstant.IS_GRAY_MODEL,pointBean);
        }

    }

    /**
     * 导航两行
     */
    private void twoLineIndicator() {
        if (!ObjectUtils.isEmpty(tagBarBean)) {
            if (!ObjectUtils.isEmpty(tagBarBean.getBackgroundColor())) {
                twoLineScroll.setBackgroundColor(getColorArgb(tagBarBean.getBackgroundColor()));
            }
        }
        gridLayoutManager = new CenterGridLayoutManager(getActivity(),2);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        twoLineRecycle.setLayoutManager(gridLayoutManager);
        titleAdapter = new ChannelAdaper();
        twoLineRecycle.setAdapter(titleAdapter);
        // A tap animates the pager only when the target is adjacent; for example, going from page
        // 0 to page 5 switches without animation.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            Log.e("qwhh","点击了："+position);
            newsViewpager.setCurrentItem(position,Math.abs(newsViewpager.getCurrentItem() - position)<=1?true:false);
        });
    }


    /**
     * Builds the one-row navigator on the given indicator, either the tab row or the top indicator
     * used with centre type "navTags", and binds it to the pager.
     */
    private void setIndicator(MagicIndicator indicatorMain) {
        if (!ObjectUtils.isEmpty(tagBarBean)) {
            if (!ObjectUtils.isEmpty(tagBarBean.getBackgroundColor())) {
                indicatorMain.setBackgroundColor(getColorArgb(tagBarBean.getBackgroundColor()));
            }
        }
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Besides returning the count, this sets hasNavconfig as soon as any channel
                // carries its own configure. That decides whether title selection styles the text
                // itself or defers to onEnter and the header override.
                if (!ObjectUtils.isEmpty(mDataList)) {
                    for (ChannelData data : mDataList) {
                        if (ObjectUtils.isNotEmpty(data.getConfigure())) {
                            hasNavconfig = true;
                            break;
                        }
                    }
                }
                Log.e("qwh", "getCount:");
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.top_pager_title_layout);
                ImageView imageView = commonPagerTitleView.findViewById(R.id.title_img);
                final CardView titleLine = commonPagerTitleView.findViewById(R.id.title_down_line);
                final TextView textView = commonPagerTitleView.findViewById(R.id.title_text);
                // Each title inflates the same layout as the grid cells and gets the same text,
                // size, margin and image rules.
                textView.setText(mDataList.get(position).getCatename());
                //刷机手机机型限制
                if (CoreStringType.deviceModel.contains(Build.MODEL) && tagBarBean != null) {
                    textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize());
                } else {
                    textView.setTextSize(COMPLEX_UNIT_SP, 18);
                }
                SDTypeFaces.setTitleTabTypeface(textView);
                setImageTitle(position, imageView, textView);
                if (tagBarBean != null) {
                    if (tagBarBeanNav == null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                        if (position == 0) {
                            layoutParams.leftMargin = ConvertUtils.dp2px(13);
                        } else {
                            layoutParams.leftMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                        }
                        layoutParams.rightMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                        textView.setLayoutParams(layoutParams);
                        // Flag style 0 hides the underline card; style 1 shows it in the flag
                        // colour. The underline stands in for a pager indicator, since
                        // getIndicator returns null.
                        int flagStyle = tagBarBean.getFlagStyle();
                        switch (flagStyle) {
                            case 0:
                                titleLine.setVisibility(View.GONE);
                                break;
                            case 1:
                                titleLine.setVisibility(View.VISIBLE);
                                titleLine.setCardBackgroundColor(getColorArgb(tagBarBean.getFlagColor()));
                                break;
                        }
                    }
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // Without per-channel configs the selected look is applied here. With them the
                    // look comes from onEnter, and this method only swaps the header once per
                    // selection, gated by fristRefresh, then calls notifyDataSetChanged so all
                    // titles are rebuilt against the new tagBarBeanNav.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        if (tagBarBean != null) {
                            if (!hasNavconfig) {
                                textView.setTextColor(getColorArgb(tagBarBean.getTitleSelectColor()));
                                int selectFontStyle = tagBarBean.getSelectFontStyle();
                                //刷机手机机型限制
                                if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                                    textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() + 10);
                                } else {
                                    switch (selectFontStyle) {
                                        case 0:
                                            textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                            break;
                                        case 1:
                                            textView.setTextSize(COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                            break;
                                        case 2:
                                            textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                            SDTypeFaces.setTitleTypeface(textView);
                                            break;
                                        case 3:
                                            textView.setTextSize(COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                            SDTypeFaces.setTitleTypeface(textView);
                                            break;
                                    }
                                }
                                if (tagBarBean.getFlagStyle() == 1) {
                                    titleLine.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                            if (!hasNavconfig) {
                                return;
                            }
                            topConfigure = mDataList.get(index).getConfigure();
                            if (commonNavigatorAdapter != null && !checkObjIsNull(topConfigure) && fristRefresh) {
                                fristRefresh = false;
                                setNavigationPart(mDataList.get(index).getConfigure());
                                commonNavigatorAdapter.notifyDataSetChanged();
                            }
                            if (commonNavigatorAdapter != null && checkObjIsNull(topConfigure) && fristRefresh) {
                                if (tagBarBeanNav != null) {
                                    fristRefresh = false;
                                    tagBarBeanNav = null;
                                    setNavigation(navconfigBean);
                                    commonNavigatorAdapter.notifyDataSetChanged();
                                }
                            }

                        Log.e("commonPagerTitleView", "onSelected:" + index);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleLine.setVisibility(View.GONE);
                        if (tagBarBean != null) {
                            textView.setTextColor(getColorArgb(tagBarBean.getTitleColor()));
                            //刷机手机机型限制
                            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                                textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize());
                            } else {
                                textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                            }
                            boolean isBold = tagBarBean.getBoldFont() == 0;
                            if (isBold) {
                                SDTypeFaces.setContentTypeface(textView);
                            } else {
                                SDTypeFaces.setTitleTypeface(textView);
                            }
                        }
                        if (tagBarBeanNav != null) {
                            textView.setTextColor(getColorArgb(tagBarBeanNav.getTitleColor()));
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        if (tagBarBean != null && enterPercent >= 0.7 && hasNavconfig) {
                            if (tagBarBeanNav == null) {
                                textView.setTextColor(getColorArgb(tagBarBean.getTitleSelectColor()));
                            }
                            int selectFontStyle = tagBarBean.getSelectFontStyle();
                            //刷机手机机型限制
                            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                                textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() + 10);
                            } else {
                                switch (selectFontStyle) {
                                    case 0:
                                        textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                        break;
                                    case 1:
                                        textView.setTextSize(COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                        break;
                                    case 2:
                                        textView.setTextSize(COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                        SDTypeFaces.setTitleTypeface(textView);
                                        break;
                                    case 3:
                                        textView.setTextSize(COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                        SDTypeFaces.setTitleTypeface(textView);
                                        break;
                                }
                            }
                            if (tagBarBean.getFlagStyle() == 1) {
                                titleLine.setVisibility(View.VISIBLE);
                            }
                        }
                        if (tagBarBeanNav != null && enterPercent >= 0.7 && hasNavconfig) {
                            titleLine.setCardBackgroundColor(0);
                            textView.setTextColor(0);
                            textView.setTextColor(getColorArgb(tagBarBeanNav.getTitleSelectColor()));
                            titleLine.setCardBackgroundColor(getColorArgb(tagBarBeanNav.getFlagColor()));
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newsViewpager.setCurrentItem(position,Math.abs(newsViewpager.getCurrentItem()-position)<=1?true:false);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator is drawn; the per-title underline card marks the selection
                // instead.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);

        indicatorMain.setNavigator(commonNavigator);
        // Links indicator scrolling and selection to the ViewPager2.
        CustomVPHelper.bind(indicatorMain, newsViewpager);
    }



    /**
     * Loads a URL into a CustomTarget and sets the drawable when it is ready; clearing is ignored,
     * so the last image stays in place.
     */
    private  void setImage(String url, ImageView imageView) {
        Log.e("qwhh",url);
        Glide.with(requireActivity()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Log.e("qwhh","height:"+resource.getIntrinsicHeight()+",width:"+resource.getIntrinsicWidth()+",viewHeight:"+imageView.getHeight()+",viewWidth:"+imageView.getWidth());
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * A channel with an image shows it instead of its name. The image is sized to the channel's
     * imageWidth in dp and fitted inside it; channels without an image show the text.
     */
    private void setImageTitle(int index, ImageView imageView, TextView textView) {
        ChannelData data = mDataList.get(index);
        if (!ObjectUtils.isEmpty(data.getImage())) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ConvertUtils.dp2px(data.getImageWidth());
            imageView.setLayoutParams(layoutParams);
            Glide.with(getActivity()).load(data.getImage()).fitCenter().into(imageView);

        } else {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one channel's configure as a header override. Unlike setNavigation it attaches no
     * click listeners and leaves tagBarBean and the header heights alone, so the listeners from
     * the global config stay active. It takes the status-bar style from the top-level field rather
     * than from a configure block, and finishes by storing the tag bar as tagBarBeanNav.
     */
    private void setNavigationPart(NavconfigBean navconfigBean) {
        NavconfigBean.Left left = navconfigBean.getLeft();
        if (left != null) {
            if ("none".equals(left.getType())) {
                newsLogo.setVisibility(View.GONE);
            } else {
                newsLogo.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(left.getIcon()).into(newsLogo);
            }
        }

        NavconfigBean.Right right = navconfigBean.getRight();
        if(right != null){
            showMessage = right.getShowMessage();
            if(showMessage){
                // Requests the unread count so the dot observer can act on the new showMessage
                // value.
                usersViewModel.getMyunReadMessage();
            }
            if(!TextUtils.isEmpty(right.getIcon()) && !TextUtils.isEmpty(right.getType()) && !"none".equals(right.getType())){
                setRight(right);
            }else{
                layoutIcon.setVisibility(View.GONE);
            }
        }

        // Runs whether or not the config has a second slot; an absent one is hidden.
        setRight2nd(navconfigBean);

        NavconfigBean.Center center = navconfigBean.getCenter();
        if (center != null) {
            String centerType = center.getType();
            // Centre type "navTags" swaps the search box for the top indicator; "image" shows a
            // picture, centre-cropped for content mode "scale"; "search" shows the box.
            if ("navTags".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsTopIndicator = topView.findViewById(R.id.news_top_indicator);
                newsTopIndicator.setVisibility(View.VISIBLE);
            } else if ("image".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsCenter.setVisibility(View.VISIBLE);
                if ("scale".equals(center.getContentMode())) {
                    Glide.with(getActivity()).load(center.getIcon()).centerCrop().into(newsCenter);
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
            if ((center.getSearchColor() != null) && (!center.getSearchColor().isEmpty())) {
                layoutSearch.setCardBackgroundColor(getColorArgb(center.getSearchColor()));
            }
            if ((center.getPlaceholderColor() != null) && (!center.getPlaceholderColor().isEmpty())) {
                search.setTextColor(getColorArgb(center.getPlaceholderColor()));
                // Tints a wrapped copy of the search icon with the placeholder colour so it
                // matches the hint text.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
                drawable.setTint(getColorArgb(center.getPlaceholderColor()));
                searchIv.setImageDrawable(drawable);
            }
        }
        // The chosen status-bar text colour is also written to MMKV under "isDarkFont".
        if ("dark".equals(navconfigBean.getStatusBarStyle())) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.2f).init();
            mmkv.encode("isDarkFont", true);
        } else {
            ImmersionBar.with(getActivity()).statusBarDarkFont(false, 0.2f).init();
            mmkv.encode("isDarkFont", false);
        }

        background = navconfigBean.getBackground();
        if (background != null) {
            String type = background.getType();
            // The background is sized before it is filled; clearColor resets any earlier gradient
            // so image, colour or gradient fills do not mix.
            setScale(background.getScale(), gradientView);
            gradientView.setVisibility(View.VISIBLE);
            gradientView.clearColor();
            if ("image".equals(type)) {
                Glide.with(getActivity()).load(background.getUrl()).into(gradientView);
            } else if ("color".equals(type)) {
                gradientView.setBackgroundColor(getColorArgb(background.getColor()));
            } else if ("gradient".equals(type)) {
                // Gradient from color to endColor, with the start stop at the configured location
                // and the end stop at 1.0.
                gradientView.setColor(getColorArgb(background.getColor()), getColorArgb(background.getEndColor()), new float[]{background.getLocation(), 1.0f});
            }
        }
        tagBarBeanNav = navconfigBean.getTagBar();
        // Tab-row backgrounds are cleared first, so an override without a background colour leaves
        // them transparent.
        layoutTop.setBackgroundResource(0);
        newsIndicator.setBackgroundResource(0);
        twoLineScroll.setBackgroundResource(0);
        if (tagBarBeanNav != null) {
            if (!TextUtils.isEmpty(tagBarBeanNav.getEditMenu())) {
                Glide.with(getActivity()).load(tagBarBeanNav.getEditMenu()).fitCenter().into(newsChannelEdit);
                newsChannelEdit.setVisibility(View.VISIBLE);
            } else {
                newsChannelEdit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tagBarBeanNav.getBackgroundColor())) {
                layoutTop.setBackgroundColor(getColorArgb(tagBarBeanNav.getBackgroundColor()));
                newsIndicator.setBackgroundColor(getColorArgb(tagBarBeanNav.getBackgroundColor()));
                twoLineScroll.setBackgroundColor(getColorArgb(tagBarBeanNav.getBackgroundColor()));
            }
        }

    }

    /**
     * Configures the second right slot from the config; a missing slot or one with no icon, no
     * type or type "none" is hidden.
     */
    private void setRight2nd(NavconfigBean navconfigBean) {
        NavconfigBean.Right right2nd = navconfigBean.getRight2nd();
        if (right2nd != null) {
            showMessageTwo = right2nd.getShowMessage();
            if (showMessageTwo) {
                usersViewModel.getMyunReadMessage();
            }
            if (!TextUtils.isEmpty(right2nd.getIcon()) && !TextUtils.isEmpty(right2nd.getType()) && !"none".equals(right2nd.getType())) {
                setRightTwo(right2nd);
            } else {
                layoutIconTwo.setVisibility(View.GONE);
            }
        } else {
            layoutIconTwo.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the global navconfig: header parts with their click targets, then the configure
     * block that sets tagBarBean, twoLine and the header sizes. The centre is handled before the
     * configure block because the height rules read newsTopIndicator, which the "navTags" branch
     * sets.
     */
    private void setNavigation(NavconfigBean navconfigBean) {
        NavconfigBean.Left left = navconfigBean.getLeft();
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

        NavconfigBean.Right right = navconfigBean.getRight();
        if(right != null){
            showMessage = right.getShowMessage();
            if(showMessage){
                usersViewModel.getMyunReadMessage();
            }

            // Right-slot tap: a non-empty opentype either opens the share dialog ("share") or
            // jumps straight to the target. An empty opentype opens a popup of the children, or
            // jumps when there are none.
            List<PopupBean> children = right.getChildren();
            if(!TextUtils.isEmpty(right.getIcon()) && !TextUtils.isEmpty(right.getType()) && !"none".equals(right.getType())){
                setRight(right);
                layoutIcon.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if(!TextUtils.isEmpty(right.getOpentype())){//快捷方式
                            if(right.getOpentype().equals("share")){//分享
                                showShareDialog(right);
                            }else{
                                AtyIntent.jumpTo(right);
                            }
                        }else{
                            showPopupView(children,right,layoutIcon);
                        }

                    }
                });
            }else{
                layoutIcon.setVisibility(View.GONE);
            }
        }

        NavconfigBean.Right right2nd = navconfigBean.getRight2nd();
        if(right2nd != null){
            if(!TextUtils.isEmpty(right2nd.getIcon()) && !TextUtils.isEmpty(right2nd.getType()) && !"none".equals(right2nd.getType())){
                // setRight2nd re-reads the same slot and shows its view; the click listener is
                // attached only in this branch.
                setRight2nd(navconfigBean);
                List<PopupBean> childrenTwo = right2nd.getChildren();
                layoutIconTwo.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if(!TextUtils.isEmpty(right2nd.getOpentype())){//快捷方式
                            if(right2nd.getOpentype().equals("share")){//分享
                                showShareDialog(right2nd);
                            }else{
                                AtyIntent.jumpTo(right2nd);
                            }
                        }else{
                            showPopupView(childrenTwo,right2nd,layoutIconTwo);
                        }

                    }
                });

            }else{
                layoutIconTwo.setVisibility(View.GONE);
            }
        }

        NavconfigBean.Center center = navconfigBean.getCenter();
        if (center != null) {
            String centerType = center.getType();
            if ("navTags".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsTopIndicator = topView.findViewById(R.id.news_top_indicator);
                newsTopIndicator.setVisibility(View.VISIBLE);
            } else if ("image".equals(centerType)) {
                layoutSearch.setVisibility(View.GONE);
                newsCenter.setVisibility(View.VISIBLE);
                if ("scale".equals(center.getContentMode())) {
                    Glide.with(getActivity()).load(center.getIcon()).centerCrop().into(newsCenter);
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
            if ((center.getSearchColor() != null) && (!center.getSearchColor().isEmpty())) {
                layoutSearch.setCardBackgroundColor(getColorArgb(center.getSearchColor()));
            }
            if ((center.getPlaceholderColor() != null) && (!center.getPlaceholderColor().isEmpty())) {
                search.setTextColor(getColorArgb(center.getPlaceholderColor()));
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
                drawable.setTint(getColorArgb(center.getPlaceholderColor()));
                searchIv.setImageDrawable(drawable);
            }
        }

        // The configure block is needed for the tag bar, the header sizing and the background;
        // without it the previous values stay.
        NavconfigBean.Configure configure = navconfigBean.getConfigure();
        if(configure != null){
            if ("dark".equals(configure.getStatusBarStyle())) {
                ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.2f).init();
                mmkv.encode("isDarkFont", true);
            } else {
                ImmersionBar.with(getActivity()).statusBarDarkFont(false, 0.2f).init();
                mmkv.encode("isDarkFont", false);
            }
            Log.e("qwh","BarUtils.getStatusBarHeight()"+barHigh);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
            // Places the search row below the status bar, as setMagin does.
            layoutParams.topMargin = barHigh;
            bgLl.setLayoutParams(layoutParams);
            tagBarBean = configure.getTagBar();
            // Two rows are used only when the tag bar asks for a row count of 2; setConfig reads
            // this to choose the strip.
            twoLine = tagBarBean != null && tagBarBean.getRowCount() == 2;
            if (tagBarBean != null) {
                if (tagBarBean.getHeight() != 0) {
                    RelativeLayout.LayoutParams layoutParamsHead = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
                    //刷机手机机型限制
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        // Head height is tag bar height plus the 40dp search row plus the status
                        // bar in px, plus the tag row's extra 100dp. For example, height 44 at
                        // density 3 with a 72px bar gives dp2px(84) + 72 + dp2px(100) = 624px.
                        layoutParamsHead.height = ConvertUtils.dp2px(tagBarBean.getHeight() + bgLlHeight) + barHigh+SizeUtils.dp2px(100);
                    } else {
                        // Outside the listed models the head is the tag bar, plus the 40dp search
                        // row unless the top indicator replaces that row, plus the status bar. For
                        // example, height 44 at density 3 with a 72px bar gives dp2px(84) + 72 =
                        // 324px.
                        if (newsTopIndicator == null) {
                            layoutParamsHead.height = ConvertUtils.dp2px(tagBarBean.getHeight() + bgLlHeight) + barHigh;
                        } else {
                            layoutParamsHead.height = ConvertUtils.dp2px(tagBarBean.getHeight()) + barHigh;
                        }
                    }
                    newsHead.setLayoutParams(layoutParamsHead);
                    RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        layoutParamsTop.height = ConvertUtils.dp2px(tagBarBean.getHeight()+100);
                    } else {
                        layoutParamsTop.height = ConvertUtils.dp2px(tagBarBean.getHeight());
                    }
                    // The tab row sits below the status bar and the 40dp search row.
                    layoutParamsTop.topMargin = ConvertUtils.dp2px(bgLlHeight) + barHigh;
                    layoutTop.setLayoutParams(layoutParamsTop);
                }
                // An empty tag-bar colour makes the tab row, indicator and grid transparent.
                if (tagBarBean.getBackgroundColor() != null && (!tagBarBean.getBackgroundColor().isEmpty())) {
                    layoutTop.setBackgroundColor(getColorArgb(tagBarBean.getBackgroundColor()));
                    newsIndicator.setBackgroundColor(getColorArgb(tagBarBean.getBackgroundColor()));
                    twoLineScroll.setBackgroundColor(getColorArgb(tagBarBean.getBackgroundColor()));
                } else {
                    layoutTop.setBackgroundColor(0);
                    newsIndicator.setBackgroundColor(0);
                    twoLineScroll.setBackgroundColor(0);
                }

                if (!TextUtils.isEmpty(tagBarBean.getEditMenu())) {
                    Glide.with(getActivity()).load(tagBarBean.getEditMenu()).fitCenter().into(newsChannelEdit);
                    newsChannelEdit.setVisibility(View.VISIBLE);
                    // The edit icon is 18x15dp; in two-row mode it is pinned to the top with a 7dp
                    // margin instead of centred, so it lines up with the first row.
                    if(twoLine){
                        LinearLayout.LayoutParams layoutParamsChannelEdit = (LinearLayout.LayoutParams) newsChannelEdit.getLayoutParams();
                        layoutParamsChannelEdit.width = ConvertUtils.dp2px(18);
                        layoutParamsChannelEdit.height = ConvertUtils.dp2px(15);
                        layoutParamsChannelEdit.topMargin = ConvertUtils.dp2px(7);
                        layoutParamsChannelEdit.leftMargin = ConvertUtils.dp2px(5);
                        layoutParamsChannelEdit.rightMargin = ConvertUtils.dp2px(5);
                        layoutParamsChannelEdit.gravity = Gravity.TOP;
                        newsChannelEdit.setLayoutParams(layoutParamsChannelEdit);
                    }else{
                        LinearLayout.LayoutParams layoutParamsChannelEdit = (LinearLayout.LayoutParams) newsChannelEdit.getLayoutParams();
                        layoutParamsChannelEdit.width = ConvertUtils.dp2px(18);
                        layoutParamsChannelEdit.height = ConvertUtils.dp2px(15);
                        layoutParamsChannelEdit.leftMargin = ConvertUtils.dp2px(5);
                        layoutParamsChannelEdit.rightMargin = ConvertUtils.dp2px(5);
                        layoutParamsChannelEdit.gravity = Gravity.CENTER_VERTICAL;
                        newsChannelEdit.setLayoutParams(layoutParamsChannelEdit);
                    }
                } else {
                    newsChannelEdit.setVisibility(View.GONE);
                }
                // The divider under the tabs shows only for bottomLine 1.
                viewLine.setVisibility(tagBarBean.getBottomLine()==1?View.VISIBLE:View.GONE);
            }

            // The background is applied after the head height is set, because setScale copies that
            // height for scale "all".
            background = configure.getBackground();
            if (background != null) {
                String type = background.getType();
                setScale(background.getScale(), gradientView);
                gradientView.setVisibility(View.VISIBLE);
                gradientView.clearColor();
                if ("image".equals(type)) {
                    Glide.with(getActivity()).load(background.getUrl()).into(gradientView);
                } else if ("color".equals(type)) {
                    gradientView.setBackgroundColor(getColorArgb(background.getColor()));
                } else if ("gradient".equals(type)) {
                    gradientView.setColor(getColorArgb(background.getColor()), getColorArgb(background.getEndColor()), new float[]{background.getLocation(), 1.0f});
                }
            }
        }
    }

    /**
     * Shows a share dialog filled from the slot's share block; a slot without one does nothing.
     * The context is cast to FragmentActivity to reach its fragment manager.
     */
    private void showShareDialog(NavconfigBean.Right right) {
        NewsBean.Share share = right.getShare();
        if(ObjectUtils.isEmpty(share)){
           return;
        }
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "share");
        ShareParam shareParam = new ShareParam();
        shareParam.setUrl(share.getUrl());
        shareParam.setImage(share.getImage());
        shareParam.setTitle(share.getTitle());
        shareParam.setTitleUrl(share.getUrl());
        shareParam.setContent(share.getDesc());
        shareDialog.setShareParam(shareParam);
    }

    /**
     * Configure of the currently selected channel; the page and title callbacks read and replace
     * it.
     */
    NavconfigBean topConfigure;
    /**
     * One-shot guard: set on each selection and cleared once a header change is applied, so
     * repeated callbacks for the same selection do not re-run it.
     */
    boolean fristRefresh = true;
    /**
     * Shared gray-mode paint and matrix. Each use sets the saturation, then wraps the matrix in a
     * new filter on the paint.
     */
    Paint paint = new Paint();
    ColorMatrix cm = new ColorMatrix();


    /**
     * Fallback tab strip used when no navconfig applies: plain titles with a sliding pager
     * indicator, bound to the main tab row.
     */
    private void setCommonIndicator() {
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView commonPagerTitleView = new NavigationTitleView(context);
                commonPagerTitleView.setText(mDataList.get(index).getCatename());
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newsViewpager.setCurrentItem(index,Math.abs(newsViewpager.getCurrentItem()-index)<=1?true:false);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator commonPagerIndicator = new CommonPagerIndicator(context);
                return commonPagerIndicator;
            }
        });

        newsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(newsIndicator, newsViewpager);
    }

    /**
     * Starts data loading. A cached base config is applied at once; otherwise the config is
     * requested and arrives through baseConfigData. Either way saveConfig also requests the
     * channel list, whose result is handled in the mutableLiveData observer below.
     */
    @Override
    protected void initViewModel() {


        String config = mmkv.decodeString("base_config_info");
        if (TextUtils.isEmpty(config)) {
            viewModel.requestConfig();
        } else {
            Log.e("qwhh","baseConfig已保存");
            // A cached config that fails to parse is skipped here, leaving the header as inflated
            // until a config is applied.
            try {
                JSONObject object = new JSONObject(config);
                saveConfig(object);
            }catch (Exception e){
                e.getMessage();
            }

        }
        viewModel.keyWordLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null or empty hint falls back to the default search hint string.
                if (s != null && s.length() > 0) {
                    keyWord = s;
                } else {
                    keyWord = getString(R.string.search_hint);
                }
                search.setText(keyWord);
            }
        });
        viewModel.baseConfigData.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject object) {
                saveConfig(object);
            }
        });
        // Channel-list response: the data is converted to JSON through Gson, then the display
        // count, version, mode, topshow and showIndex are read. A null response keeps the old
        // mDataList, while a parse failure replaces it with whatever was parsed before the error.
        // compareListNew runs in both cases.
        viewModel.mutableLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                List<ChannelData> list = new ArrayList<>();
                if (apiResponse != null) {
                    Gson gson = new Gson();
                    try {
                        JSONObject object = new JSONObject(gson.toJson(apiResponse.getData()));
                        JSONArray array = JSONUtils.filterArray(object, "infos");
                        displaynum = object.getInt("displaynum");
                        navigaVersion = object.getInt("version");
                        navigaModel = object.getInt("model");
                         topshow = object.optInt("topshow");
                        showIndex = object.optInt("showIndex");
                        showPosition = showIndex;
                        // topshow 2 hides the tab row. Without a top indicator the head shrinks to
                        // the search row plus status bar, and a background that is not full-height
                        // loses its bottom margin so it still reaches the head's bottom.
                        if(topshow == 2){
                            layoutTop.setVisibility(View.GONE);
                            if(newsTopIndicator == null){
                                RelativeLayout.LayoutParams layoutParamsHead = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
                                layoutParamsHead.height = ConvertUtils.dp2px(bgLlHeight) + barHigh;
                                newsHead.setLayoutParams(layoutParamsHead);
                                if(background != null){
                                    if(!"all".equals(background.getScale())){
                                        RelativeLayout.LayoutParams layoutParamsBg = (RelativeLayout.LayoutParams) gradientView.getLayoutParams();
                                        layoutParamsBg.bottomMargin = 0;
                                        gradientView.setLayoutParams(layoutParamsBg);
                                    }
                                }
                            }
                        }else{
                            if(newsTopIndicator == null){
                                layoutTop.setVisibility(View.VISIBLE);
                            }
                        }
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                ChannelData channelData = gson.fromJson(array.get(i).toString(), ChannelData.class);
                                // Each channel's position is its index in the server array.
                                channelData.setPosition(i);
                               list.add(channelData);
                            }
                        }
                    } catch (JSONException e) {
                    }
                    mDataList = list;
                }
                compareListNew();
            }
        });
        getAppScopeVm(CityModel.class).provinceBeanData.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean provinceBean) {
                flushCity(provinceBean);
            }
        });

    }

    /**
     * Requests the channel list before applying the config, so channels load even when no config
     * is passed in. A null config falls back to the cached copy, then to the default navigation.
     */
    private void saveConfig(JSONObject object) {
        viewModel.request("");
        if(object != null){
            setConfig(object);
        }else {
            String baseConfig = MMKV.defaultMMKV().getString("base_config_info", "");
            if (baseConfig.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(baseConfig);
                    setConfig(jsonObject);
                }catch (JSONException e){
                    e.printStackTrace();
                    setDefaultNav();
                }
            }else{
                setDefaultNav();
            }
        }
    }

    /**
     * Applies a base config and writes it to MMKV first, so the next start takes the cached path.
     * Any exception while applying switches to the default navigation.
     */
    private void setConfig(JSONObject object) {
        try {
            MMKV.defaultMMKV().encode("base_config_info",object.toString());
            if (object.has("searchColor")){
                String searchColor = object.getString("searchColor");
                if(!searchColor.isEmpty()){
                    layoutSearch.setCardBackgroundColor(getColorArgb(searchColor));
                }
            }
            if (object.has("search_placeholder")){
                String hint = object.getString("search_placeholder");
                if (hint != null && hint.length() > 0) {
                    keyWord = hint;
                } else {
                    keyWord = getString(R.string.search_hint);
                }
                search.setText(keyWord);
            }
            if(object.has("liveConfig")) {
                String jsonString = object.toString();
                // Poster size from liveConfig, defaulting to 1 when the path is missing.
                int result = JSONUtils.filterInt(jsonString, "liveConfig.posterSize", 1);
                mmkv.encode("live_posterSize",result);
            }
            // setNavigation must run before the strip is chosen, because it sets newsTopIndicator
            // and twoLine. A top indicator takes the place of the tab row, two rows use the grid,
            // and anything else uses the one-row indicator.
            if(object.has("navconfig") && JSONUtils.isJSON(object.get("navconfig").toString())){
                JSONObject jsoNnavconfig = object.getJSONObject("navconfig");
                String navconfigStr = jsoNnavconfig.toString();
                navconfigBean = GsonUtils.fromJson(navconfigStr,new TypeToken<NavconfigBean>(){}.getType());
                setNavigation(navconfigBean);
                if(newsTopIndicator != null){
                    setIndicator(newsTopIndicator);
                    layoutTop.setVisibility(View.GONE);
                }else if(twoLine){
                    newsIndicator.setVisibility(View.GONE);
                    twoLineScroll.setVisibility(View.VISIBLE);
                    twoLineIndicator();
                }else{
                    setIndicator(newsIndicator);
                }
            }else{
                setDefaultNav();
            }
            // Stored for the next initView; isGrayModel is not updated here.
            if (object.has("isGrayMode")){
                mmkv.encode("isGrayMode",object.optInt("isGrayMode"));
            }
            if (object.has("allowLike")){
                mmkv.encode("allowLike",object.optInt("allowLike"));
            }

            String jsonString = object.toString();
            // Default tab index from config.DefaultTabIndex, 0 when absent, stored for other
            // screens to read.
            int DefaultTabIndex = JSONUtils.filterInt(jsonString, "config.DefaultTabIndex", 0);

            mmkv.encode("DefaultTabIndex",DefaultTabIndex);

            // The user agreement is reset only when a version was stored before and the new string
            // sorts after it (for example "2" after "1"). The first version seen is simply stored.
            if (object.has("privacyVersion")) {
                String privacyVersion = object.optString("privacyVersion");
                String alreadyVersion = mmkv.decodeString("privacyVersion");
                Log.i(TAG, "privacyVersion: " + privacyVersion + "===" + alreadyVersion);
                if (!TextUtils.isEmpty(alreadyVersion)) {
                    if (privacyVersion.compareTo(alreadyVersion) > 0) {
                        StorageUtil.setUserAgreementFalse();
                    }
                }
                mmkv.encode("privacyVersion", privacyVersion);
            }
            // Font size from config.fontSize, 0 when absent; written to MMKV only by saveFontSize.
            fontSize = JSONUtils.filterInt(jsonString, "config.fontSize", 0);

            BaseApp.getInstance().setTvConfig( JSONUtils.filterObject(object,"tvRadioConfig"));
        } catch (Exception e) {
            e.printStackTrace();
            setDefaultNav();
        }
    }

    /**
     * Shows the first right slot as a static image ("image"), a Lottie animation from a URL
     * ("json") or a score badge ("score"). Any other type leaves the slot visible with its
     * children unchanged.
     */
    private void setRight(NavconfigBean.Right right){
        layoutIcon.setVisibility(View.VISIBLE);
        if("image".equals(right.getType())){
            Glide.with(getActivity()).load(right.getIcon()).into(mTopIcon);
            animationView.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.VISIBLE);
        }else if("json".equals(right.getType())){
            animationView.setVisibility(View.VISIBLE);
            mTopIcon.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.GONE);
            animationView.setAnimationFromUrl(right.getIcon());
        }else if("score".equals(right.getType())){
            // The score badge needs its slot visible before setNoLoginState, which acts only on
            // visible slots. The score then replaces the login label when a user is present.
            color = right.getColor();
            animationView.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.VISIBLE);
            setNoLoginState();
            if(ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())){
                setScore(BaseApp.getInstance().getUserEntity().getScore());
            }
        }
    }

    /**
     * Each visible score slot is widened to wrap content and shows the login icon and label at 12
     * sp instead of a score. When a badge colour is set, the icon and texts are tinted with it.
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
                drawable.setTint(getColorArgb(color));
                newsIconIv.setImageDrawable(drawable);
                newsIconNum.setTextColor(getColorArgb(color));
                newsIconJf.setTextColor(getColorArgb((color)));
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
                drawable.setTint(getColorArgb(colorTwo));
                newsIconIvTwo.setImageDrawable(drawable);
                newsIconNumTwo.setTextColor(getColorArgb(colorTwo));
                newsIconJfTwo.setTextColor(getColorArgb((colorTwo)));
            }

        }
    }

    /**
     * Sets the view's width to wrap content, keeping its height.
     */
    private void setLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Second-slot counterpart of setRight, using colorTwo and the second set of views.
     */
    private void setRightTwo(NavconfigBean.Right right){
        layoutIconTwo.setVisibility(View.VISIBLE);
        if("image".equals(right.getType())){
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.VISIBLE);
            newsIconLlTwo.setVisibility(View.GONE);
            Glide.with(getActivity()).load(right.getIcon()).into(mTopIconTwo);
        }else if("json".equals(right.getType())){
            animationViewTwo.setVisibility(View.VISIBLE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconLlTwo.setVisibility(View.GONE);
            animationViewTwo.setAnimationFromUrl(right.getIcon());
        }else if("score".equals(right.getType())){
            colorTwo = right.getColor();
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconLlTwo.setVisibility(View.VISIBLE);
            setNoLoginState();
            if(ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())){
                setScore(BaseApp.getInstance().getUserEntity().getScore());
            }
        }
    }

    /**
     * Default header when no usable navconfig exists: search box and edit button visible, with the
     * plain tab strip.
     */
    private void setDefaultNav() {
        layoutSearch.setVisibility(View.VISIBLE);
        newsChannelEdit.setVisibility(View.VISIBLE);
        setCommonIndicator();
    }

    /**
     * Status bar height in px, read once in initView.
     */
    int barHigh;

    /**
     * Places the search row just below the status bar and the tab row below that. For example, a
     * 72px bar at density 3 puts the tab row at 120 + 72 = 192px.
     */
    private void setMagin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
        layoutParams.topMargin = barHigh;
        bgLl.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
        layoutParams1.topMargin = ConvertUtils.dp2px(bgLlHeight) + barHigh;
        layoutTop.setLayoutParams(layoutParams1);
    }
    /**
     * Height in dp of the search row; the header size and margin rules add it.
     */
    int bgLlHeight = 40;


    /**
     * Scale "all" makes the background as tall as the head with no bottom margin. Any other scale
     * keeps it above the tab row through a bottom margin equal to the tag-bar height, or 40dp when
     * that height is unset.
     */
    private void setScale(String scale, View bgPhone) {
        if ("all".equals(scale)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgPhone.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
            layoutParams.height = layoutParamsTop.height;
            layoutParams.bottomMargin = 0;
            bgPhone.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgPhone.getLayoutParams();
            if (tagBarBean != null && tagBarBean.getHeight() != 0) {
                layoutParams.bottomMargin = ConvertUtils.dp2px(tagBarBean.getHeight());
            } else {
                layoutParams.bottomMargin = ConvertUtils.dp2px(bgLlHeight);
            }
            bgPhone.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds LinearLayout params for a child: full height or 30dp, optional 15dp side margins,
     * optional weight 1, centred vertically.
     */
    private void setCenterVertical(View view, boolean setMargin, LinearLayout llParent, boolean gravity, boolean setHeight) {
        LinearLayout.LayoutParams layoutParams;
        if(setHeight){
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(getContext(), 30));
        }
        if (setMargin) {
            layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 15);
            layoutParams.rightMargin = AutoSizeUtils.dp2px(getContext(), 15);
        }
        if (gravity) {
            layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the stored city channel with the chosen place, keeping its position and lock, then
     * reloads liked channels without rebuilding the pager. Nothing happens when there is no city
     * channel, the name is empty, or it already matches.
     */
    private void flushCity(ProvinceBean provinceBean) {
        ChannelData channelDa = channelDao.findChannelByType("city");
        if (channelDa != null && !TextUtils.isEmpty(provinceBean.getCatename())) {
            if (channelDa.getCatename().equals(provinceBean.getCatename())) {
                return;
            }
            ChannelData data = new ChannelData(channelDa.getPosition(), provinceBean.getCatename());
            data.setLike(true);
            data.setType("city");
            data.setId(provinceBean.getId());
            data.setParam(provinceBean.getId());
            data.setLock(channelDa.getLock());
            channelDao.delete(channelDa);
            channelDao.insertAll(data);
            mDataList = channelDao.loadAllIsLike(true);
            setChildFragment(false);
        }
    }

    /**
     * Opens a popup anchored at the slot with one action per child; with no children it jumps to
     * the slot's own target.
     */
    public void showPopupView(List<PopupBean> children, NavconfigBean.Right right,View view) {
        if (children != null && children.size() > 0) {
            TitlePopup titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //给标题栏弹窗添加子类
            for (int i = 0; i < children.size(); i++) {
                titlePopup.addAction(children.get(i));
            }
            titlePopup.show(view);
        } else {
            AtyIntent.jumpTo(right);
        }
    }

    /**
     * Merges the server channel list with the table. In mode 1 the table is replaced only when the
     * version grew. Otherwise an empty table is filled and a non-empty one is diffed. The pages
     * then become the locked channels followed by any liked ones not already present, compared by
     * ChannelData.equals.
     */
    private void compareListNew() {
        List<ChannelData> dbDataList = channelDao.getAll();
        int navigaVer = mmkv.getInt(NAV_VER, 0);
        int navigaNum = mmkv.getInt(NAV_NUM, 0);
        if (navigaModel == 1) {
            if (navigaVersion > navigaVer) {
                if (dbDataList != null && dbDataList.size() > 0) {
                    deleteChannelData(dbDataList);
                }
                addChannelData(mDataList, true);
                mmkv.putInt(NAV_VER, navigaVersion);
            }
        } else {
            if (dbDataList != null && dbDataList.size() > 0) {
                // Clamps the liked count to the list size; for example, 20 with 12 channels
                // becomes 12, and an empty list gives 0.
                if(displaynum > mDataList.size()){
                    displaynum =  mDataList.size();
                }
                // A liked count equal to the stored one means the user's liked flags are kept.
                upDateDao(dbDataList,navigaNum == displaynum);
            } else {
                addChannelData(mDataList, true);
            }
        }

        List<ChannelData> lockList = channelDao.loadAllIsLock(true);
        List<ChannelData> likelist = channelDao.loadAllIsLike(true);
        for (int i = 0;i<likelist.size();i++){
            if (!lockList.contains(likelist.get(i))){
                lockList.add(likelist.get(i));
            }
        }
        // The next setChildFragment selects the server's default page.
        position = showIndex;

        // mDataList still holds the server list here, so it is cleared and refilled in place
        // rather than replaced.
        if(!ListUtil.isNullOrEmpty(mDataList)){
            mDataList.clear();
            mDataList.addAll(lockList);
            setChildFragment(true);
        }else{
            mDataList = lockList;
            setChildFragment(true);
        }


        mmkv.putInt(NAV_NUM, displaynum);
        ChannelData cityData = channelDao.findChannelByType("city");
        if (cityData != null && cityData.isLike()) {//城市频道
            // With location permission already granted, the city list is fetched and a location
            // fix started; the result arrives in locationChange.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getCiryList();
                LocationUtils.startLocation(getActivity(), this);
            }
        }

    }

    /**
     * 差异化更新数据
     *
     * @param dbList
     */
    private void upDateDao(List<ChannelData> dbList,boolean isSame) {
        if (ListUtil.isNullOrEmpty(mDataList)) {
            return;//服务器无新数据，无需更新数据库
        }

        List<ChannelData> tempList = new ArrayList<>();
        for (int i = 0; i < dbList.size(); i++) {
            ChannelData channelData = dbList.get(i);
            String id = channelData.getId();
            String type = channelData.getType();

            if ("city".equals(type)) {
                for (int j = 0; j < mDataList.size(); j++) {
                    if (mDataList.get(j).getType().equals(type)) {
                        ChannelData data = new ChannelData(channelData.getPosition(), channelData.getCatename());
                        data.setId(channelData.getId());
                        data.setType("city");
                        data.setParam(channelData.getParam());
                        data.setLock(mDataList.get(j).getLock());
                        data.setPosition(channelData.getPosition());
                        data.setLike(channelData.isLike());
                        data.setConfigure(channelData.getConfigure());
                        data.setImageWidth(channelData.getImageWidth());
                        data.setImage(channelData.getImage());
                        tempList.add(data);
                    }
                }
            } else {
                //判断默认数据中是否有该数据，有则更新
                for (int j = 0; j < mDataList.size(); j++) {
                    if (mDataList.get(j).getId().equals(id)) {
                        channelData.setCatename(mDataList.get(j).getCatename());
                        channelData.setType(mDataList.get(j).getType());
                        channelData.setLock(mDataList.get(j).getLock());
                        channelData.setParam(mDataList.get(j).getParam());
                        channelData.setChildren(mDataList.get(j).getChildren());
                        channelData.setConfigure(mDataList.get(j).getConfigure());
                        channelData.setImageWidth(mDataList.get(j).getImageWidth());
                        channelData.setImage(mDataList.get(j).getImage());
                        tempList.add(channelData);
                    }
                }
            }
        }

        if (tempList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                ChannelData channelData = mDataList.get(i);
                // New channels are appended after existing ones; city entries are skipped because
                // the city row was already carried over.
                if (!tempList.contains(channelData)) {
                    if(!"city".equals(channelData.getType())){
                        tempList.add(channelData);
                    }
                }
            }
            deleteChannelData(dbList);
            // When the liked count is unchanged the existing liked flags are kept; otherwise the
            // first displaynum rows are marked liked again.
            if(isSame){
                addChannelData(tempList, false);
            }else{
                addChannelData(tempList, true);
            }
        } else {
            deleteChannelData(dbList);
            addChannelData(mDataList, true);
        }
    }

    /**
     * 标记是否增加is_like字段
     *
     * @param dbDataList
     * @param setLike
     */
    private void addChannelData(List<ChannelData> dbDataList, boolean setLike) {
        if (dbDataList == null) {
            return;
        }
        for (int i = 0; i < dbDataList.size(); i++) {
            ChannelData channelData = dbDataList.get(i);
            if (setLike) {
                if (i < displaynum) {
                    channelData.setLike(true);
                }
            }
            channelDao.insertAll(channelData);
        }
    }

    /**
     * Deletes every row and also empties the passed list, so a caller's list is empty afterwards.
     */
    private void deleteChannelData(List<ChannelData> dbDataList) {
        for (ChannelData data : dbDataList) {
            channelDao.delete(data);
        }
        dbDataList.clear();
    }

    /**
     * 频道管理
     */
    private void channelEdit() {
        dialog = new ChannelEditDialog(getContext());
        ImmersionBar.with(getActivity(), dialog).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        position = newsViewpager.getCurrentItem();
        dialog.show();
        dialog.posit = position;
        dialog.setOnDissmissInterface(new ChannelEditDialog.OnDissmissInterface() {
            @Override
            public void onDissmiss(List<ChannelData> dataList, int position) {
                NewsFragment.this.position = position;
                if (dataList != null && dataList.size() > 0) {
                    if (mDataList.size() == dataList.size()) {
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (!mDataList.get(i).equals(dataList.get(i))) {
                                mDataList = dataList;
                                setChildFragment(true);
                                return;
                            }

                            if (i == mDataList.size() - 1 && NewsFragment.this.position >= 0 && mDataList.size() > NewsFragment.this.position) {
                                newsViewpager.setCurrentItem(NewsFragment.this.position);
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

    /**
     * Pushes mDataList to the pager and the active tab strip. With isRebuild a fresh adapter
     * replaces one that already held data. A valid pending position is then selected without
     * animation, and the gray-mode paint is reset for the whole pager.
     */
    private void setChildFragment(boolean isRebuild) {
        if (newsFragmentAdapter.mDataList != null && isRebuild) {
            newsFragmentAdapter = new NewsFragmentAdapter(this);
            newsViewpager.setAdapter(newsFragmentAdapter);
        }
        newsFragmentAdapter.setData(mDataList);
        if (twoLine && titleAdapter != null){
            titleAdapter.setNewInstance(mDataList);
        }else{
            commonNavigator.notifyDataSetChanged();
        }
        if (mDataList != null && mDataList.size() > 0) {
            for (ChannelData data : mDataList) {
                if (ObjectUtils.isNotEmpty(data.getConfigure())) {
                    hasNavconfig = true;
                    break;
                }
            }
            if (position >= 0 && mDataList.size() > position) {
                newsViewpager.setCurrentItem(position, false);
                if(1 == isGrayModel){
                    setPointBean();
                    Log.e("GrayMode33333", "1111111");
                    cm.setSaturation(0);
                }else{
                    cm.setSaturation(1);
                }
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                // Marks the pending position as used; the negative value fails the range check on
                // later calls.
                position = -20;
            } else if (newsViewpager.getCurrentItem() >= mDataList.size()) {
                if(mDataList.size() >= 2){
                    newsViewpager.setCurrentItem(1, false);
                }else{
                    newsViewpager.setCurrentItem(0, false);
                }
            }
        }
    }

    /**
     * Refreshes the unread count when a slot shows dots. A logged-in user with a visible score
     * slot triggers a login check; without a user the score slots show the login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (showMessage || showMessageTwo) {
            usersViewModel.getMyunReadMessage();
        }
        if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())) {
            if (newsIconLl.getVisibility() == View.VISIBLE || newsIconLlTwo.getVisibility() == View.VISIBLE){
                usersViewModel.isLogin();
            }
        } else {
            setNoLoginState();
        }
    }

    /**
     * Badge colours for the two score slots, set from the slot config.
     */
    String color;
    String colorTwo;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes the floating window; showing it reopens the window for the
        // current channel's id and re-runs the refresh action.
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
     * Triggers a page refresh through refreshViewModel using the channel's param. Mode "1" uses
     * the current page; mode "2" first moves to showIndex. Any other value does nothing.
     */
    private void setRefreshData() {
        Log.e("qwhhh","首页被选中,action:"+action+",showIndex:"+showIndex);
        if("1".equals(action)){//点击当前频道刷新
            ChannelData cityData = mDataList.get(newsViewpager.getCurrentItem());
            refreshViewModel.refreshData.setValue(cityData.getParam());

        }else if("2".equals(action)){//点击其他频道刷新
            newsViewpager.setCurrentItem(showIndex, false);
             ChannelData cityData = mDataList.get(showIndex);
            refreshViewModel.refreshData.setValue(cityData.getParam());


        }
    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                String proo = mmkv.getString("PROVINCE_CODE", "");
                String ccc = mmkv.getString("CITY_CODE", "");
                String pro = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                CommonDialog dialog = new CommonDialog(getActivity());
                if (!TextUtils.isEmpty(ccc)) {
                    if ("山东省".equals(pro)) {//山东
                        if (!pro.equals(proo) || !city.equals(ccc)) {
                            dialog.setTitle("当前定位城市" + city + ",是否切换到当前城市");
                            dialog.show();
                        }
                    } else {
                        if (!pro.equals(proo)) {
                            dialog.setTitle("当前定位省份" + pro + ",是否切换到当前省份");
                            dialog.show();
                        }
                    }
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            getNowCity(pro, city);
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
                    getNowCity(pro, city);
                }
            } else {
                //定位错误
                Log.e("qwh", "定位错误:location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Saves the located names, then maps them to a ProvinceBean from the city list. Outside the
     * province in the literal, the name is cut before its first '省', or failing that its first
     * '市', and matched against top-level names. Inside it, the city name cut before '市' is matched
     * among the children of the entry named in the literal. The last match wins. No match, or no
     * list yet, leaves the bean empty, so flushCity does nothing.
     */
    private void getNowCity(String province, String city) {
        ProvinceBean provinceBean = new ProvinceBean();
        mmkv.putString("PROVINCE_CODE", province);
        mmkv.putString("CITY_CODE", city);
        if (!"山东省".equals(province)) {
            String newProvince = "";
            if (province.contains("省")) {
                newProvince = province.substring(0, province.indexOf("省"));
            } else if (province.contains("市")) {
                newProvince = province.substring(0, province.indexOf("市"));
            }
            if (mCityLists != null) {
                for (int i = 0; i < mCityLists.size(); i++) {
                    if (newProvince.equals(mCityLists.get(i).getCatename())) {
                        provinceBean.setCatename(mCityLists.get(i).getCatename());
                        provinceBean.setId(mCityLists.get(i).getId());
                    }
                }
            }
        } else {
            String newCity = city.substring(0, city.indexOf("市"));
            if (mCityLists != null) {
                for (int i = 0; i < mCityLists.size(); i++) {
                    if ("山东".equals(mCityLists.get(i).getCatename())) {
                        List<CityBean> children = mCityLists.get(i).getChildren();
                        if (children != null && children.size() > 0) {
                            for (int j = 0; j < children.size(); j++) {
                                if (newCity.equals(children.get(j).getCatename())) {
                                    provinceBean.setId(children.get(j).getId());
                                    provinceBean.setCatename(children.get(j).getCatename());
                                }
                            }
                        }
                    }
                }
            }
        }
        flushCity(provinceBean);
    }

    /**
     * Registers the city-list observer once, on first use, and requests the list on every call.
     */
    private void getCiryList() {
        if (cityModel == null) {
        cityModel = getAppScopeVm(CityModel.class);
        cityModel.mutableLiveData.observe(this, new Observer<List<ProvinceBean>>() {
            @Override
            public void onChanged(List<ProvinceBean> list) {
                if (list != null && list.size() > 0) {
                    mCityLists = list;
                }
            }
        });
        }
        cityModel.requestCityList();//获取城市列表
    }

    /**
     * Default page from the channel response; showPosition is the page that gray mode desaturates.
     */
    int showIndex = 0;
    int showPosition;

    /**
     * 保存字体大小
     */
    public void saveFontSize() {
        // Writes the font size from the last applied config to MMKV.
        Log.i(TAG, "saveFontSize: " + fontSize);
        mmkv.encode("fontSize", fontSize);
    }

    /**
     * A null scale type or an unknown one (including "contain") centre-crops. "cover" centres
     * without scaling, and "stretch" fills the view with a 5px right padding.
     */
    protected void setImageScaleType(String scaleType, ImageView activityImg) {
        if (scaleType == null) {
            activityImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        switch (scaleType) {
            case ImgScaleType.TYPE_COVER:
                activityImg.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case ImgScaleType.TYPE_STRETCH:
                activityImg.setScaleType(ImageView.ScaleType.FIT_XY);
                activityImg.setPadding(0, 0, 5, 0);
                break;
            default:
                activityImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }

    }

    /**
     * Shows the liked channels from the table and updates the pager without rebuilding it, but
     * only when at least one exists.
     */
    private void loadChannelData() {
        List<ChannelData> channelDataList = AppDatabase.getInstance().channelDao().loadAllIsLike(true);
        mDataList = channelDataList;
        if(channelDataList != null && channelDataList.size() > 0){
            setChildFragment(false);
        }

    }

    /**
     * A channel configure counts as an override only when it has a background; a null config or
     * one without a background returns true.
     */
    private boolean checkObjIsNull(NavconfigBean topConfigure) {
        if (topConfigure == null) {
            return true;
        }
        if (topConfigure.getBackground() == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set once any channel carries its own configure; no code in this class sets it back to false.
     */
    boolean hasNavconfig  = false;
    private ImageView newsLogo;
    ImageView newsIconIv;
    TextView newsIconNum;
    NoPaddingTextView newsIconJf;
    LinearLayout newsIconLl;

    ImageView newsIconIvTwo;
    TextView newsIconNumTwo;
    NoPaddingTextView newsIconJfTwo;
    LinearLayout newsIconLlTwo;
    boolean twoLine = false;//导航是否为两行

    /**
     * Source-only annotation used as a holder for the scale-type strings read by
     * setImageScaleType.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {
        String TYPE_CONTAIN = "contain";
        String TYPE_COVER = "cover";
        String TYPE_STRETCH = "stretch";
    }
}
