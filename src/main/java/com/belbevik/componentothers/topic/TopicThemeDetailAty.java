/*
 * Shows one topic's detail screen: a header with its image, title, post count, collapsible
 * description and picture gallery, above a paged list of posts, plus a button to post into the
 * topic. onCreate injects themeId, then initView builds the views and reads the post-button config
 * from mmkv, and initData gets the view model and observes its list and topic-detail LiveData.
 * onResume runs after both and starts the page-1 list request, so initView and initData must come
 * first. The shared page counter tells the list observer whether to replace or append rows. The
 * themeBean field, filled by the detail observer, feeds the post button and the gallery.
 */
package com.belbevik.componentothers.topic;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.List;

/**
 * desc : 话题详情界面
 */
@Route(path = "/topic/TopicThemeDetailAty")
public class TopicThemeDetailAty extends BaseAty {

    private SmartRefreshLayout refreshLayout;
    private LoadService loadService;
    private RecyclerView recyclerView;
    /**
     * Holds the inflated header view as its header item, followed by one row per post.
     */
    private TopicListAdapter commonNewsAdapter;

    private ImageView image_left;
    private ImageView image_right;
    private TextView head_title;
    private ImageView image_release;//爆料发布

    /* head */
    private View view_head;
    private ConstraintLayout headerLayout;
    private ImageView image_header;
    private TextView text_title;
    private TextView text_sort;
    /**
     * The description is collapsed to two lines when it is long. The button's own text, "展开" or
     * "收起", is the only record of whether it is expanded.
     */
    TextView commentTextView, commentBtn;
    private Banner banner;
    private View viewLine;
    /**
     * Null until themedetailData first emits; after that, every emission replaces it.
     */
    private TopicThemeBean themeBean;

    // AtyIntent sends the theme id as "param"
    @Autowired(name = "param")
    String themeId;
    /**
     * 1-based. The list observer reads it: 1 means replace the rows, any higher value means
     * append.
     */
    private int page = 1;
    private TopicViewModel topicViewModel;
    /**
     * Re-read on every onResume, so a login finished on another screen is seen when the user
     * returns here.
     */
    private UserEntity userEntity;
    /**
     * Stays null when the config has no "btnImage". Glide then shows expose_release, which is set
     * as both placeholder and error image.
     */
    private String btnImage;

    private TopicHeaderImageAdapter imageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_theme_detail_aty);
        // Fills themeId before onResume sends the first list request with it.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The observers registered in initData write into header views that initView finds, so
        // this order is required.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userEntity = BaseApp.getInstance().getUserEntity();
        // A non-empty "newsclue" value is read and removed once, and the matching item is dropped
        // locally instead of reloading. Otherwise the list is reloaded from page 1. This is also
        // where the first list request happens, since initData only registers observers.
        String newsclue = mmkv.decodeString("newsclue", "");
        if (ObjectUtils.isNotEmpty(newsclue)) {
            mmkv.remove("newsclue");
            for (TopicListBean data : commonNewsAdapter.getData()) {
                if (data.getId().equals(newsclue)) {
                    commonNewsAdapter.remove(data);
                    break;
                }
            }
        } else {
            page = 1;
            topicViewModel.requestExposeList(themeId, page);
        }

    }


    /**
     * Config is parsed first because its title is used in the toolbar text and its btnImage in the
     * Glide load further down.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        /*获取爆料相关配置信息*/
        String base_info = mmkv.decodeString("base_config_info");
        // If parsing fails, the fallback below still applies and is stored.
        String str = "";
        try {
            JsonObject jsonObject = GsonUtils.fromJson(base_info, JsonObject.class);
            JsonObject exposeObject = jsonObject.get("newsclue").getAsJsonObject();
            if (exposeObject != null && exposeObject.has("title")) {
                str = exposeObject.get("title").getAsString();
            }
            if (exposeObject != null && exposeObject.has("btnImage")) {
                btnImage = exposeObject.get("btnImage").getAsString();
            }
        } catch (Exception e) {
            Log.e("111", e.getMessage());
        }
        // A config with no title falls back to "话题", and that value is what gets stored.
        if (TextUtils.isEmpty(str)) {
            str = "话题";
        }
        mmkv.encode("newsclub_title", str);
        image_left = findViewById(R.id.img_left);
        head_title = findViewById(R.id.tv_title);
        image_right = findViewById(R.id.img_right);
        image_right.setVisibility(View.GONE);

        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // With the fallback title, the toolbar reads "话题详情".
        head_title.setText(str + "详情");
        SDTypeFaces.setTitleTypeface(head_title);

        refreshLayout = findViewById(R.id.theme_detail_refreshLayout);
        // LoadSir wraps the refresh layout. The list observer calls showSuccess on it once data
        // arrives.
        loadService = LoadSir.getDefault().register(refreshLayout);
        recyclerView = findViewById(R.id.theme_detail_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonNewsAdapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, true);
        /*RecyclerView HeadItem*/
        view_head = LayoutInflater.from(this).inflate(R.layout.theme_detail_head, null, false);
        headerLayout = view_head.findViewById(R.id.theme_detail_headerlayout);
        image_header = view_head.findViewById(R.id.theme_detail_header);
        text_title = view_head.findViewById(R.id.theme_detail_title);
        text_sort = view_head.findViewById(R.id.theme_detail_dongtai);
        commentTextView = view_head.findViewById(R.id.theme_detail_comment);
        commentBtn = view_head.findViewById(R.id.theme_detail_comment_btn);
        banner = view_head.findViewById(R.id.theme_detail_header_banner);
        viewLine = view_head.findViewById(R.id.theme_detail_header_line);
        commonNewsAdapter.addHeaderView(view_head);
        recyclerView.setAdapter(commonNewsAdapter);
        image_release = findViewById(R.id.theme_detail_release);


        Glide.with(this)
                .load(btnImage)
                .error(R.drawable.expose_release)
                .placeholder(R.drawable.expose_release)
                .transform(new CenterCrop()).into(image_release);

        image_release.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null user entity is treated as logged out and opens the login route. Otherwise
                // the compose screen gets the current topic as JSON.
                if (userEntity != null) {
                    AtyIntent.to("add_new_konck", GsonUtils.toJson(themeBean));
                } else {
                    AtyIntent.to("login");
                }

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is increased before the request, so the observer sees a value above 1
                // and appends. The spinner is stopped right away rather than when the data
                // arrives.
                page++;
                topicViewModel.requestExposeList(themeId, page);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the observer replace the whole list with the fresh
                // rows.
                page = 1;
                topicViewModel.requestExposeList(themeId, page);
                refreshLayout.finishRefresh();
            }
        });

        commentBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // "收起" means the text is expanded, so it collapses to two lines. Any other text
                // expands it to at most 20 lines.
                if ("收起".equals(commentBtn.getText().toString())) {
                    commentTextView.setMaxLines(2);
                    commentBtnSetText("展开");
                } else {
                    commentTextView.setMaxLines(20);
                    commentBtnSetText("收起");
                }

            }
        });
    }

    /**
     * 设置按钮
     */
    final void commentBtnSetText(String content) {
        commentBtn.setText(content);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // turned back on on the next line.
        commentBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        commentBtn.getPaint().setAntiAlias(true);
    }

    private void initData() {
        // Scoped to this activity, so both observers below watch the same view model instance.
        topicViewModel = getAtyScopeVm(TopicViewModel.class);
        topicViewModel.liveData.observe(this, topicListBeans -> {
            // The loading layer is cleared on every emission, even an empty or null list.
            loadService.showSuccess();
            // A null or empty page leaves the adapter's rows as they are.
            if (null != topicListBeans && topicListBeans.size() > 0) {
                // For example, after a refresh (page 1) the rows are replaced; on page 3 the new
                // rows go after the existing ones.
                if (page == 1) {
                    commonNewsAdapter.setNewInstance(topicListBeans);
                } else {
                    commonNewsAdapter.addData(topicListBeans);
                }
            }
        });
        topicViewModel.themedetailData.observe(this, new Observer<TopicThemeBean>() {
            @Override
            public void onChanged(TopicThemeBean cateBean) {
                if (null != cateBean) {
                    try {
                        // Kept for the post button, which serializes it, and for setHeaderPic,
                        // which reads its gallery.
                        themeBean = cateBean;
                        Glide.with(TopicThemeDetailAty.this).load(cateBean.getThumb())
                                .transform(new CenterCrop(), new GlideRoundTransform(5)).into(image_header);
                        // A catename of "abc" is shown as "#abc#".
                        text_title.setText("#" + cateBean.getCatename() + "#");

                        text_sort.setText(cateBean.getNum() + "动态");

                        // Colors are applied only when set. Color.parseColor throws on a malformed
                        // string, and the catch below then skips every later step, including the
                        // description and the gallery.
                        if (!TextUtils.isEmpty(themeBean.getConfig().getCatename_color())) {
                            text_title.setTextColor(Color.parseColor(themeBean.getConfig().getCatename_color()));
                        }
                        if (!TextUtils.isEmpty(themeBean.getConfig().getDesc_color())) {
                            text_sort.setTextColor(Color.parseColor(themeBean.getConfig().getDesc_color()));
                            commentTextView.setTextColor(Color.parseColor(themeBean.getConfig().getDesc_color()));
                        }

                        commentTextView.setText(themeBean.getDescription());
                        // The line count is only known after layout, so it is checked just before
                        // drawing. The listener removes itself first so the check runs once for
                        // each description that is set.
                        commentTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                commentTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                                //获取TextView的行数
                                int count = commentTextView.getLineCount();
                                // A five-line description, for example, is cut to two lines and
                                // the button shows "展开". Two lines or fewer hides the button.
                                if (count > 2) {
                                    commentTextView.setMaxLines(2);
                                    commentBtnSetText("展开");
                                    commentBtn.setVisibility(View.VISIBLE);
                                } else {
                                    commentBtn.setVisibility(View.GONE);
                                }
                                // Returning true lets this frame draw as usual.
                                return true;
                            }
                        });
                        setHeaderPic();
                    } catch (Exception e) {
                        Log.e("111", e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 设置头部图集
     */
    private void setHeaderPic() {
        // A null or empty gallery hides both the banner and the divider line below it.
        List<TopicThemeBean.PosterBean> list = themeBean.getGallery();
        if (list != null && list.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            // A new adapter is built every time the topic detail emits, so the banner always shows
            // the latest gallery.
            imageAdapter = new TopicHeaderImageAdapter(this, list);
            banner.setBannerGalleryEffect(0, SizeUtils.dp2px(5), 0, 1f);
            banner.setAdapter(imageAdapter);
        } else {
            banner.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

    }

}
