/*
 * Drives a subscription account's detail screen. The account id arrives through ARouter injection
 * and is passed to SubsModel.requestDetailNew. The SubsDetailNew result then fills a header with
 * avatar, name, verification, IP, summary, optional statistics and tags, and a row of count cells.
 * It also fills a tab strip whose titles come from the same FrgBean list the ViewPager2 adapter
 * shows. A subscribe button, a share dialog and two publish buttons act on the loaded bean, and
 * the subscribe result comes back through CommonBaseViewModel.addSubData. An AppBarLayout offset
 * listener swaps between the large header and a compact top bar as the header scrolls.
 */
package com.belbevik.componentsubscibe.subsdetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.R2;
import com.belbevik.componentsubscibe.SubsDetailNew;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.vm.ScrollViewModel;
import com.belbevik.core.vm.ToolbarPageTopViewModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * ARouter opens this screen by this path; the string in the "param" extra becomes id below.
 */
@Route(path = "/subscibe/SubsDetailAty")
public class SubsDetailsNewAty extends BaseAty {

    /**
     * Prefixes and labels joined with server values when the header and count cells are filled.
     */
    private static final String MESSAGE_FS = "粉丝";
    private static final String MESSAGE_ZK = "展开";
    private static final String MESSAGE_IP = "IP属地：";
    private static final String MESSAGE_RZ = "认证：";
    private static final String MESSAGE_JJ = "简介：";
    /**
     * Type tag sent with both the share parameters and the share report for this screen.
     */
    private static final String OS_PS = "osps";

    //标签颜色列表
    static final String[] TAG_COLOR = {"#006CFF", "#FFC40F", "#FFAD5C"};
    //标签背景列表
    static final int[] TAG_SHAPE = {R.drawable.shape_subs_tag1, R.drawable.shape_subs_tag2,
            R.drawable.shape_subs_tag3};

    /**
     * Filled by ARouter.inject in initView and passed once to requestDetailNew; it must be
     * injected before initViewModel runs.
     */
    @Autowired(name = "param")
    String id;
    @BindView(R2.id.subscribe_detail_iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.subscribe_detail_tv_name)
    TextView tvName;
    @BindView(R2.id.subscribe_detail_tv_subscribe)
    TextView tvSubscribe;
    @BindView(R2.id.subscribe_detail_img_back)
    ImageView imgBack;
    @BindView(R2.id.subscribe_detail_img_share)
    ImageView imgShare;
    @BindView(R2.id.subscribe_detail_share)
    ImageView imgLeft;
    @BindView(R2.id.subscribe_detail_back)
    ImageView imgRight;
    @BindView(R2.id.subs_detail_appbar)
    AppBarLayout subsDetailAppbar;
    @BindView(R2.id.subscribe_detail_opentype)
    ImageView subsAvatar;
    @BindView(R2.id.subscribe_name)
    TextView subsName;
    @BindView(R2.id.subscribe_sub)
    TextView subsSubscribe;
    @BindView(R2.id.subscribe_authentication)
    CommentTextView subsAuthentication;
    @BindView(R2.id.subscribe_ip)
    CommentTextView subsIp;
    @BindView(R2.id.subs_introduce)
    CommentTextView subsIntroduce;
    @BindView(R2.id.subscribe_detail_vp)
    ViewPager2 subsVp;
    @BindView(R2.id.subscribe_detail_indicator)
    MagicIndicator subsIndicator;
    @BindView(R2.id.subscribe_detail_coordinator_layout)
    CoordinatorLayout subsDetailCoordinatorLayout;
    @BindView(R2.id.subscribe_detail_rv)
    RelativeLayout subsDetailRv;
    @BindView(R2.id.subscribe_detail_fance)
    TextView subsFance;
    @BindView(R2.id.subscribe_detail_ask)
    TextView subsAsk;
    @BindView(R2.id.subscribe_detail_action)
    TextView subsAction;
    @BindView(R2.id.subscribe_detail_live)
    TextView subsLive;
    @BindView(R2.id.subscribe_detail_evaluate)
    TextView subsEvaluate;
    @BindView(R2.id.ll_top)
    RelativeLayout llTop;
    /**
     * Holds the news lists when the tab strip is shown; bottomRv takes its place when it is not.
     */
    @BindView(R2.id.subscribe_detail_middle_rv)
    ViewPager2 middleRv;
    /**
     * Used instead of middleRv only when the footer hides the tab strip.
     */
    @BindView(R2.id.middle_rv)
    ViewPager2 bottomRv;
    @BindView(R2.id.politics_release)
    LinearLayout politicsRelease;
    @BindView(R2.id.news_detail_release)
    LinearLayout newsDetailRelease;
    @BindView(R2.id.card_statics)
    CardView cardStatics;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_problem_num)
    TextView tvProblemNum;
    @BindView(R2.id.tv_response_rate)
    TextView tvResponseRate;
    @BindView(R2.id.tv_satisfy_rate)
    TextView tvSatisfyRate;
    /**
     * Tag chips are added here in code, one TextView per entry of the header's column list.
     */
    @BindView(R2.id.ll_tag)
    FlexboxLayout llTag;
    @BindView(R2.id.tv_score)
    TextView tvScore;

    /**
     * Null until the first non-null detail arrives; share and toOpenType check for that before
     * reading it.
     */
    SubsDetailNew subsDetailBean;

    /**
     * Builds one page per FrgBean; subsVp uses it, and subsIndicator follows subsVp through
     * CustomVPHelper.
     */
    FragmentPagerAdapter subsFragmentAdapter;

    private ScrollViewModel scrollViewModel;

    CommonBaseViewModel commonBaseViewModel;

    CommonNavigator commonNavigator;

    /**
     * The footer's tab list, shared by the navigator adapter (count, titles, clicks) and the
     * loader that sets extra fields on each item.
     */
    List<FrgBean> mDataList;

    /**
     * Both URLs start empty and are filled from tab data; the release-button click handlers open
     * them only when non-empty.
     */
    private String politicsUrl = "";
    private String publishArticleUrl = "";

    /**
     * Built from the header on each load and handed as the "BEAN" parcelable when opening the ask
     * page.
     */
    PoliticsDeaprtNewBean departBean;

    //弹窗
    private PopupWindow popupWindow;

    private CommonNewsAdapter commonNewsAdapter;

    private EpProgressDialog epProgressDialog;

    /**
     * Refreshed on every onResume, so a login completed on another screen takes effect on return;
     * null means not logged in.
     */
    private UserEntity userEntity;

    /**
     * Only these three types add a cell to the count row; govask_sub_new and html tabs are not
     * counted.
     */
    private List<String> subsInfo = new ArrayList<>();   //传统的栏目类型（文章、直播、问答）

    /**
     * The layout must be set before initView, because ButterKnife binds against the views it
     * inflates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_subscibe_new_aty);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userEntity = BaseApp.getInstance().getUserEntity();
    }

    /**
     * Order matters here: views are bound first, then the id is injected, and only then does
     * initViewModel start the request with that id.
     */
    private void initView() {
        bind = ButterKnife.bind(this);
        initStatusBar();
        epProgressDialog = EpProgressDialog.getInstance(this);
        ARouter.getInstance().inject(this);
        Log.e("qwh", "id----" + id);
        initViewModel();
        subsFragmentAdapter = new FragmentPagerAdapter(this);

        subsVp.setAdapter(subsFragmentAdapter);

        //控制自己是否滑动
        scrollViewModel = getAppScopeVm(ScrollViewModel.class);
        // Another screen can push an expand/collapse request through this shared LiveData; it is
        // applied only while this window's decor view is visible.
        scrollViewModel.scrollLiveData.observe(this, aBoolean -> {
            Window window = getWindow();
            View decorView = window.getDecorView();
            if (decorView.getVisibility() == View.VISIBLE) {
                subsDetailAppbar.setExpanded(aBoolean, true);
            }
        });
        ToolbarPageTopViewModel pageTopViewModel = getAppScopeVm(ToolbarPageTopViewModel.class);
        // Any emission collapses the app bar; the string value itself is ignored.
        pageTopViewModel.pageTop.observe(this, aString -> {
            subsDetailAppbar.setExpanded(false);
        });
        commonNavigator = new CommonNavigator(this);
        // Titles are built lazily from mDataList, so after the list is replaced,
        // notifyDataSetChanged must be called for new tabs to appear.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 until the detail arrives, so the strip starts empty rather than
                // failing on a null list.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setPadding(50, 0, 50, 0);
                titleView.setText(mDataList.get(index).getTitle());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides switching the page, a click takes the tab's own url and
                        // publish-article url, replacing whatever the loader stored, and then
                        // recomputes which release buttons to show.
                        subsVp.setCurrentItem(index);
                        String cate_type = mDataList.get(index).getCate_type();
                        politicsUrl = mDataList.get(index).getUrl();
                        publishArticleUrl = mDataList.get(index).getPublish_article_url();
                        setReleaseVisGone(cate_type);
                        //tab按钮点击埋点
                        String title = mDataList.get(index).getTitle();
                        PointBean pointBean = new PointBean();
                        pointBean.setTab_type(cate_type);
                        pointBean.setTab_name(title);
                        // Each tab click is reported with the tab's type and title.
                        PointUtil.onEvent(PointConstant.TAB_CLICK, pointBean);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator commonPagerIndicator = new CommonPagerIndicator(context);
                return commonPagerIndicator;
            }
        });
        subsIndicator.setNavigator(commonNavigator);
        // Keeps indicator position and pager page in step in both directions.
        CustomVPHelper.bind(subsIndicator, subsVp);

        // Filled after initViewModel has registered its observer; read only when a detail result
        // is processed.
        subsInfo.add("article_sub");
        subsInfo.add("govask_sub");
        subsInfo.add("live_sub");
    }

    /**
     * The politics button depends only on the tab type: it is shown for govask_sub or
     * govask_sub_new and hidden otherwise. The article button is changed only when a user is
     * logged in.
     */
    private void setReleaseVisGone(String cate_type) {
        //设置发布文章、我要说展示类型
        if ("govask_sub".equals(cate_type) || "govask_sub_new".equals(cate_type)) {
            politicsRelease.setVisibility(View.VISIBLE);
        } else {
            politicsRelease.setVisibility(View.GONE);
        }
        if (userEntity != null) {
            if ("article".equals(cate_type) || "article_sub".equals(cate_type)) {
                // All three conditions must hold to show it: an article-type tab, a non-empty
                // publish URL and BaseApp.orgid equal to one of the two listed values. Otherwise
                // its visibility is left unchanged.
                if (!TextUtils.isEmpty(publishArticleUrl) &&
                        ("656".equals(BaseApp.orgid) ||
                                "29".equals(BaseApp.orgid))) {
                    newsDetailRelease.setVisibility(View.VISIBLE);
                }
            } else {
                newsDetailRelease.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 头部滑动监听，切换顶部栏显示
     */
    private void setScrollListener() {
        // One Rect is reused for every offset callback instead of allocating one per scroll frame.
        final Rect localRect = new Rect();
        //监听滑动悬浮
        subsDetailAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Guards against a callback arriving when the view is not bound.
                if (subsAvatar == null) {
                    return;
                }
                // getLocalVisibleRect reports the part of the large avatar still on screen; a
                // bottom of 0 or less means it has scrolled fully out.
                subsAvatar.getLocalVisibleRect(localRect);
                // Avatar gone while scrolled up: switch to the compact bar with small avatar,
                // name, subscribe, back and share. At offset 0 (fully expanded) neither branch
                // runs.
                if (verticalOffset < 0 && localRect.bottom <= 0) {
                    upOperation();
                }
                // Avatar still partly visible: hide the compact bar items and show llTop again.
                if (verticalOffset < 0 && localRect.bottom > 0) {
                    downOperation();
                }
            }
        });
    }

    /**
     * 悬浮下移出现的view
     */
    private void downOperation() {
        // Each change is made only when the visibility differs, so repeated scroll callbacks do
        // not redo work.
        if (llTop.getVisibility() == View.GONE) {
            llTop.setVisibility(View.VISIBLE);
        }
        if (imgBack.getVisibility() == View.VISIBLE) {
            imgBack.setVisibility(View.GONE);
        }
        if (imgShare.getVisibility() == View.VISIBLE) {
            imgShare.setVisibility(View.GONE);
        }
        if (tvName.getVisibility() == View.VISIBLE) {
            tvName.setVisibility(View.GONE);
        }
        if (tvSubscribe.getVisibility() == View.VISIBLE) {
            tvSubscribe.setVisibility(View.GONE);
        }
        if (ivAvatar.getVisibility() == View.VISIBLE) {
            ivAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * 收起操作
     */
    private void upOperation() {
        // The exact mirror of downOperation; it is also called directly when the header block is
        // hidden, so the compact bar stays up for good.
        if (tvName.getVisibility() == View.GONE) {
            tvName.setVisibility(View.VISIBLE);
        }
        if (tvSubscribe.getVisibility() == View.GONE) {
            tvSubscribe.setVisibility(View.VISIBLE);
        }
        if (ivAvatar.getVisibility() == View.GONE) {
            ivAvatar.setVisibility(View.VISIBLE);
        }
        if (imgBack.getVisibility() == View.GONE) {
            imgBack.setVisibility(View.VISIBLE);
        }
        if (imgShare.getVisibility() == View.GONE) {
            imgShare.setVisibility(View.VISIBLE);
        }
        if (llTop.getVisibility() == View.VISIBLE) {
            llTop.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the detail observer before issuing the request, so the response cannot be missed.
     * The subscribe-result observer is registered after it.
     */
    protected void initViewModel() {
        final SubsModel subsModel = getAtyScopeVm(SubsModel.class);
        commonBaseViewModel = getAppScopeVm(CommonBaseViewModel.class);
        subsModel.subsDetailNewData.observe(this, new Observer<SubsDetailNew>() {
            @Override
            public void onChanged(SubsDetailNew detailNewData) {
                // A null result only shows a toast; the screen keeps whatever it showed before.
                if (detailNewData == null) {
                    ToastUtils.showShort("数据有误");
                    return;
                }
                subsDetailBean = detailNewData;
                // A fresh bean is made on every result. A non-empty header id must be decimal
                // digits, since Integer.parseInt throws otherwise.
                departBean = new PoliticsDeaprtNewBean();
                if (!TextUtils.isEmpty(subsDetailBean.getHeader().getId())) {
                    departBean.setId(Integer.parseInt(subsDetailBean.getHeader().getId()));
                }
                departBean.setAvatar(subsDetailBean.getHeader().getAvatar());
                departBean.setVerify(subsDetailBean.getHeader().getVerify());
                departBean.setDepartment(subsDetailBean.getHeader().getDepartment());
                // The same avatar URL goes into both the large header image and the compact-bar
                // image, each circle-cropped with the same fallback drawable.
                Glide.with(SubsDetailsNewAty.this)
                        .load(subsDetailBean.getHeader().getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.avatar)
                        .into(subsAvatar);
                Glide.with(SubsDetailsNewAty.this)
                        .load(subsDetailBean.getHeader().getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.avatar)
                        .into(ivAvatar);
                // View.setForeground on these ImageViews requires API 23, so on older devices the
                // verified badge is simply not drawn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ("1".equals(subsDetailBean.getHeader().getIs_v())) {
                        //头像添加角标
                        subsAvatar.setForeground(ResourcesCompat
                                .getDrawable(getResources(), R.drawable.icon_vip, null));
                        subsAvatar.setForegroundGravity(Gravity.RIGHT | Gravity.BOTTOM);
                        ivAvatar.setForeground(ResourcesCompat
                                .getDrawable(getResources(), R.drawable.vip_small, null));
                        ivAvatar.setForegroundGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    }
                }
                subsName.setText(subsDetailBean.getHeader().getDepartment());
                setTitleTypeface(subsName);
                tvName.setText(subsDetailBean.getHeader().getDepartment());
                PointBean pointBean = new PointBean();
                pointBean.setMedia_name(subsDetailBean.getHeader().getDepartment());
                PointUtil.onEvent(PointConstant.MEDIA_CLICK, pointBean);
                // The verification label is always shown, bare when the value is empty; the IP
                // line below is only made visible when an attribution exists.
                if (!TextUtils.isEmpty(subsDetailBean.getHeader().getVerify())) {
                    subsAuthentication.setText(MESSAGE_RZ + subsDetailBean.getHeader().getVerify());
                } else {
                    subsAuthentication.setText(MESSAGE_RZ);
                }
                if (!TextUtils.isEmpty(subsDetailBean.getHeader().getAttribution())) {
                    subsIp.setVisibility(View.VISIBLE);
                    subsIp.setText(MESSAGE_IP + subsDetailBean.getHeader().getAttribution());
                }
                // A non-empty summary goes into the collapsible text view limited to two lines
                // with the expand label; an empty one shows the bare prefix.
                if (!subsDetailBean.getHeader().getSummary().isEmpty()) {
                    if (subsDetailBean.getHeader().getSummary().length() > 0) {
                        subsIntroduce.setMaxLine(2, MESSAGE_ZK);
                        subsIntroduce.setContent(MESSAGE_JJ + subsDetailBean.getHeader().getSummary());
                    }
                } else {
                    subsIntroduce.setText(MESSAGE_JJ);
                }
                // Sets both subscribe buttons from the server's follow flag; later changes come
                // through addSubData.
                upDataState(subsDetailBean.getHeader().getIs_follow());

                //指定机构展示统计数据和标签
                if ("689".equals(AppUtils.getOrgId())) {
                    // is_open_politics equal to 0 hides the statistics card; any other value shows
                    // it.
                    if (subsDetailBean.getHeader().getIs_open_politics() == 0) {
                        cardStatics.setVisibility(View.GONE);
                    } else {
                        cardStatics.setVisibility(View.VISIBLE);
                    }
                    //对接口返回的数据进行填充
                    SubsDetailNew.ExamineBean examine = subsDetailBean.getHeader().getExamine();
                    // Empty percentages show "-"; the score view is hidden when allNum is empty
                    // and shows "<allNum>评分" otherwise.
                    if (examine != null) {
                        tvSatisfyRate.setText(TextUtils.isEmpty(examine.getSatisfactionPercent()) ? "-" : examine.getSatisfactionPercent());
                        tvResponseRate.setText(TextUtils.isEmpty(examine.getReplyPercent()) ? "-" : examine.getReplyPercent());
                        tvProblemNum.setText(examine.getCurrentQuestionNum() + "");
                        if (TextUtils.isEmpty(examine.getAllNum())) {
                            tvScore.setVisibility(View.GONE);
                        } else {
                            tvScore.setVisibility(View.VISIBLE);
                            tvScore.setText(examine.getAllNum() + "评分");
                        }
                        tvDate.setText(examine.getTimeText());

                    }

                    // Tags cycle through the three colours and backgrounds by index modulo 3; for
                    // example, four tags use entries 0, 1, 2, then 0 again.
                    ArrayList<String> tagList = subsDetailBean.getHeader().getColumn_list();
                    if (ObjectUtils.isNotEmpty(tagList)) {
                        llTag.setVisibility(View.VISIBLE);
                        for (int i = 0; i < tagList.size(); i++) {
                            TextView textView = new TextView(getContext());
                            textView.setText(tagList.get(i));
                            textView.setTextColor(Color.parseColor(TAG_COLOR[i % TAG_COLOR.length]));
                            textView.setTextSize(11f);
                            textView.setBackgroundResource(TAG_SHAPE[i % TAG_SHAPE.length]);
                            textView.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(2),
                                    SizeUtils.dp2px(5), SizeUtils.dp2px(2));
                            FlexboxLayout.LayoutParams lp =
                                    new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, SizeUtils.dp2px(7), SizeUtils.dp2px(4), 0);
                            llTag.addView(textView, lp);
                        }
                    } else {
                        llTag.setVisibility(View.GONE);
                    }
                }

                // With show_info the large header block is shown and the scroll swap is attached;
                // without it the block is hidden and the compact bar is forced on at once.
                if (subsDetailBean.getHeader().isShow_info()) {
                    setScrollListener();
                    subsDetailRv.setVisibility(View.VISIBLE);
                } else {
                    subsDetailRv.setVisibility(View.GONE);
                    upOperation();
                }
                // The tab list is read before the show_tab check so the later count and release
                // logic sees it either way.
                mDataList = subsDetailBean.getFooter().getTab();
                if (subsDetailBean.getFooter().getShow_tab()) {
                    // The header id is passed with the tabs so each page can load data for this
                    // account.
                    subsFragmentAdapter.setItems(mDataList, subsDetailBean.getHeader().getId());
                    // The first tab is on screen without a click, so its tab-click event is
                    // reported here by hand.
                    if (ObjectUtils.isNotEmpty(mDataList) && mDataList.size() >= 1) {
                        String title = mDataList.get(0).getTitle();
                        String cate_type = mDataList.get(0).getCate_type();
                        PointBean pointBean2 = new PointBean();
                        pointBean2.setTab_type(cate_type);
                        pointBean2.setTab_name(title);
                        PointUtil.onEvent(PointConstant.TAB_CLICK, pointBean2);
                    }
                    commonNavigator.notifyDataSetChanged();
                    setRecycle(middleRv);
                } else {
                    // Without tabs, the indicator and pager are taken out of the layout entirely
                    // and the lists go into bottomRv.
                    subsIndicator.setVisibility(View.GONE);
                    subsVp.setVisibility(View.GONE);
                    subsDetailAppbar.removeView(subsIndicator);
                    subsDetailCoordinatorLayout.removeView(subsVp);
                    bottomRv.setVisibility(View.VISIBLE);
                    middleRv.setVisibility(View.GONE);
                    setRecycle(bottomRv);
                }
                // With no tabs the count row and release buttons are left as the layout set them.
                if (mDataList == null || mDataList.size() == 0) {
                    return;
                }
                // Starts at 1 for the fans cell and adds one per counted tab type. For example,
                // tabs article_sub, govask_sub and html give 1 + 2 = 3, so each cell takes a third
                // of the row.
                int lastIndex = 1;
                //控制传统头部显示
                if (mDataList != null && mDataList.size() > 0) {
                    for (FrgBean item : mDataList) {
                        String cate_type = item.getCate_type();
                        if (subsInfo.contains(cate_type)) {
                            lastIndex += 1;
                        }
                    }
                }
                // The fans cell is always shown first; its number goes through
                // NumberUtil.formatClickNum, while the other counts are shown as they come.
                showDetailSubsInfo(NumberUtil.formatClickNum(subsDetailBean.getHeader().getFans_num()), MESSAGE_FS, subsFance, lastIndex);
                for (FrgBean item : mDataList) {
                    String cate_type = item.getCate_type();

                    if (TextUtils.isEmpty(cate_type)) {
                        continue;
                    }

                    // Cases are matched by exact type string; types not listed fall to the empty
                    // default and get no cell.
                    switch (cate_type) {
                        case "article_sub":
                            // Stores the publish URL so setReleaseVisGone and toNewsDetail can use
                            // it before any tab is clicked.
                            publishArticleUrl = item.getPublish_article_url();
                            showDetailSubsInfo(subsDetailBean.getHeader().getArticle_num(), item.getTitle(), subsAction, lastIndex);
                            break;
                        case "govask_sub_new":
                        case "govask_sub":
                            setReleaseVisGone(cate_type);
                            //政务问答
                            if (TextUtils.isEmpty(politicsUrl)) {
                                // Only the first ask tab's URL is kept; later ask tabs do not
                                // overwrite it.
                                politicsUrl = item.getUrl();
                            }
                            showDetailSubsInfo(subsDetailBean.getHeader().getGovask_num() + "", "问答", subsAsk, lastIndex);
                            // The account id, mold and politics flag are written onto the tab item
                            // after the list was passed to setItems above.
                            item.setId(subsDetailBean.getHeader().getId());
                            item.setMold(subsDetailBean.getHeader().getMold());
                            item.setIs_open_policits(subsDetailBean.getHeader().getIs_open_politics());
                            break;
                        case "live_sub":
                            showDetailSubsInfo(subsDetailBean.getHeader().getLive_num() + "", item.getTitle(), subsLive, lastIndex);
                            break;
                        case "html":
                            //H5型稿件
                            item.setId(subsDetailBean.getHeader().getId());
                            // The tab's param is stored in MMKV under the account id; onDestroy
                            // removes the same key.
                            mmkv.encode(subsDetailBean.getHeader().getId(), item.getParam());
                            break;
                        default:

                    }

                }
                // Release buttons are set for the first tab because that is the page shown at
                // start.
                setReleaseVisGone(mDataList.get(0).getCate_type());
            }
        });
        // Starts the load; the observer above handles the result.
        subsModel.requestDetailNew(id);
        commonBaseViewModel.addSubData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // The progress dialog shown by addSub is closed whenever a result arrives,
                // including a null one.
                if (epProgressDialog.isShowing()) {
                    epProgressDialog.dismiss();
                }
                if (state != null) {
                    upDataState(state);
                    // The follow event is reported only when the new state is 1; other states just
                    // update the buttons.
                    if (state == 1) {
                        PointBean pointBean = new PointBean();
                        pointBean.setAccount_name(subsDetailBean.getHeader().getDepartment());
                        PointUtil.onEvent(PointConstant.ATTENTION_MEDIA, pointBean);
                    }
                }
            }
        });
    }

    private void setRecycle(RecyclerView middleRv) {
        List<CommonNewsBean> list = subsDetailBean.getLists();
        middleRv.setLayoutManager(new LinearLayoutManager(this));
        commonNewsAdapter = new CommonNewsAdapter();
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        middleRv.setAdapter(commonNewsAdapter);
        commonNewsAdapter.setNewInstance(list);
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    /**
     * Puts the account's news lists into a fresh SubFragmentPagerAdapter on whichever pager the
     * caller picks, middleRv or bottomRv.
     */
    private void setRecycle(ViewPager2 middleRv) {
        List<CommonNewsBean> list = subsDetailBean.getLists();
        SubFragmentPagerAdapter subFragmentPagerAdapter = new SubFragmentPagerAdapter(this);
        middleRv.setAdapter(subFragmentPagerAdapter);
        subFragmentPagerAdapter.setItems(list);
    }

    /**
     * 根据订阅状态修改UI状态
     *
     * @param subs_state 0 为未订阅，其他为已订阅
     */
    private void upDataState(int subs_state) {
        // The header button and the compact-bar button are always given the same state, so both
        // read the same after scrolling.
        subsSubscribe.setVisibility(View.VISIBLE);
        if (subs_state == 0) {
            subsSubscribe.setBackgroundResource(R.drawable.sub_btn_blue_back);
            subsSubscribe.setTextColor(ContextCompat.getColor(this, R.color.primary));
            subsSubscribe.setText("订阅");
            tvSubscribe.setBackgroundResource(R.drawable.sub_btn_blue_back);
            tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.primary));
            tvSubscribe.setText("订阅");
        } else {
            subsSubscribe.setBackgroundResource(R.drawable.sub_btn_gray_back);
            subsSubscribe.setTextColor(ContextCompat.getColor(this, R.color.colorAdapterBack));
            subsSubscribe.setText("已订阅");
            tvSubscribe.setBackgroundResource(R.drawable.sub_btn_gray_back);
            tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.colorAdapterBack));
            tvSubscribe.setText("已订阅");
        }
    }

    /**
     * 处理订阅号自适应
     *
     * @param top   上方数字
     * @param pram  下方文字
     * @param view  view
     * @param count 栏目数
     */
    private void showDetailSubsInfo(String top, String pram, TextView view, int count) {
        view.setVisibility(View.VISIBLE);
        //按栏目数均分宽度，介于3和4之间
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        View parent = (View) view.getParent();
        // Clamps the cell count to between 3 and 4. For example, a count of 2 gives 3, a count of
        // 5 gives 4, and with a parent measured at 1080 px four cells get 270 px each.
        int tab = 3;
        if (count < 3) {
            tab = 3;
        } else if (count > 4) {
            tab = 4;
        } else {
            tab = count;
        }
        // The width comes from the parent's measured width at the moment of the call.
        layoutParams.width = parent.getMeasuredWidth() / tab;
        view.setLayoutParams(layoutParams);
        // A missing count is shown as "0", so a cell never renders an empty top line.
        if (top == null || top.isEmpty()) {
            top = "0";
        }
        // The number is bold, 1.2 times larger and in the title colour; the label after the
        // newline keeps the view's own style.
        SpannableString spannableString1 = new SpannableString(top);
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.subscib_title)), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(pram);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableString1);
        spannableStringBuilder.append("\n" + spannableString2);
        view.setText(spannableStringBuilder);
    }

    /**
     * Both the header button and the compact-bar button lead here.
     */
    @OnClick({R2.id.subscribe_sub, R2.id.subscribe_detail_tv_subscribe})
    public void addSub() {
        // Rapid repeat taps are dropped, so one tap sends one request.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Users who are not logged in are sent to login, tagged with the subscribe source, and
        // nothing is requested.
        if (userEntity == null) {
            PointUtil.toLogin(PointConstant.SUB_FROM);
            return;
        }
        // The result returns asynchronously through addSubData, which updates the buttons and
        // closes the dialog opened next.
        commonBaseViewModel.requestAddSub(subsDetailBean.getHeader().getId(), 0);
        if (!epProgressDialog.isShowing()) {
            epProgressDialog.show();
        }
    }

    @OnClick({R2.id.subscribe_detail_img_back, R2.id.subscribe_detail_back})
    public void toFinish() {
        finish();
    }

    /**
     * Both share icons, on the header and on the compact bar, lead here.
     */
    @OnClick({R2.id.subscribe_detail_img_share, R2.id.subscribe_detail_share})
    public void share() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Returns without showing anything until the detail and its share block have loaded.
        if (subsDetailBean == null || subsDetailBean.getHeader() == null
                || subsDetailBean.getHeader().getShare() == null) {
            return;
        }
        final ShareDialog shareDialog = new ShareDialog();
        shareDialog.setAddToHome(true);
        shareDialog.show(getSupportFragmentManager(), "share");
        ShareParam shareParam = new ShareParam();
        shareParam.setUrl(subsDetailBean.getHeader().getShare().getUrl());
        shareParam.setImage(subsDetailBean.getHeader().getShare().getImage());
        shareParam.setTitle(subsDetailBean.getHeader().getShare().getTitle());
        shareParam.setTitleUrl(subsDetailBean.getHeader().getShare().getUrl());
        shareParam.setContent(subsDetailBean.getHeader().getShare().getDesc());
        shareParam.setArticleId(subsDetailBean.getHeader().getId());
        shareParam.setType(OS_PS);
        // The whole detail bean is serialized to JSON as the data for a share card.
        shareParam.setCardShareData(GsonUtils.toJson(subsDetailBean));
        shareDialog.setReportParam(subsDetailBean.getHeader().getDepartment(), OS_PS, subsDetailBean.getHeader().getId());
        shareDialog.setShareCardId(subsDetailBean.getHeader().getId(), "subscribe");
        shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareEntity shareEntity) {
                // Only the entry with id 6 is handled here: it closes the dialog and builds a
                // home-screen shortcut. The other entries are left to the dialog itself.
                if (shareEntity.getId() == 6) {
                    shareDialog.dismiss();
                    // The footer icon is preferred; when it is empty the header avatar is loaded
                    // instead.
                    String icon = subsDetailBean.getFooter().getIcon();
                    Glide.with(SubsDetailsNewAty.this)
                            .asBitmap()
                            .load(TextUtils.isEmpty(icon) ? subsDetailBean.getHeader().getAvatar() : icon)
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // If loading fails, the shortcut is still created, using the
                                    // app logo bitmap in place of the icon.
                                    addShortCut(
                                            SubsDetailsNewAty.this,
                                            "ospsdetail",
                                            subsDetailBean.getHeader().getId(),
                                            subsDetailBean.getHeader().getDepartment(),
                                            ImageUtils.getBitmap(R.drawable.ic_logo)
                                    );
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    addShortCut(
                                            SubsDetailsNewAty.this,
                                            "ospsdetail",
                                            subsDetailBean.getHeader().getId(),
                                            subsDetailBean.getHeader().getDepartment(),
                                            resource
                                    );
                                    return false;
                                }
                            }).into(new CustomTarget<Bitmap>() {
                        // The listener above already consumed the bitmap, so this target only
                        // gives Glide somewhere to deliver it.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            }
        });
        // The parameters are set after show and after the listener is attached.
        shareDialog.setShareParam(shareParam);
    }

    /**
     * For logged-in users, a politics URL taken from tab data is opened as a web page; without
     * one, the native ask page is opened. Users who are not logged in go to login.
     */
    @OnClick(R2.id.politics_release)
    public void toPoliticsIwill() {
        if (userEntity != null) {
            if (!TextUtils.isEmpty(politicsUrl)) {
                AtyIntent.to("url", politicsUrl);
            } else {
                String mold = subsDetailBean.getHeader().getMold();
                // Mold "3" or "4" selects "jourAsk"; any other value, including null, selects
                // "govAsk". For example, mold "4" gives TYPE "jourAsk".
                String type = "3".equals(mold) || "4".equals(mold) ? "jourAsk" : "govAsk";
                ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("MOLD", mold).withString("TYPE", type).withParcelable("BEAN", departBean).navigation();
            }
        } else {
            PointUtil.toLogin(PointConstant.SUB_FROM);
        }
    }

    /**
     * Tapping the large avatar opens whatever target type and parameter the header supplies.
     */
    @OnClick(R2.id.subscribe_detail_opentype)
    public void toOpenType() {
        if (subsDetailBean == null || subsDetailBean.getHeader() == null) {
            return;
        }
        AtyIntent.to(subsDetailBean.getHeader().getOpentype(), subsDetailBean.getHeader().getParam());
    }

    /**
     * Opens the publish page only when a URL was found in tab data; otherwise the tap does
     * nothing.
     */
    @OnClick(R2.id.news_detail_release)
    public void toNewsDetail() {
        if (!TextUtils.isEmpty(publishArticleUrl)) {
            AtyIntent.to("url", publishArticleUrl);
        }
    }

    /**
     * Releases the progress dialog and removes the MMKV entry that html tabs wrote under the
     * account id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(epProgressDialog != null){
            epProgressDialog.destoryDialog();
        }
        // ObjectUtils.isNotEmpty guards both against no detail having loaded and against an empty
        // id key.
        if (ObjectUtils.isNotEmpty(subsDetailBean)
                && ObjectUtils.isNotEmpty(subsDetailBean.getHeader().getId())) {
              mmkv.remove(subsDetailBean.getHeader().getId());
        }
    }
}
