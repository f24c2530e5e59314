/*
 * Base item provider for the widget rows of a multi-type list, with shared helpers for sizing,
 * image scaling and a news footer row. Each bind first calls the subclass's initWidget; rows that
 * have the common inner list then get a header title, a "more" link or footer, and a horizontal
 * layout manager. The outer list's scrolls reach the inner list through one shared listener field:
 * the forwarding listener calls whatever listener initWidgetRecycleView stored last, so the most
 * recently bound widget is the one that follows. The news footer builds a row of tags, icons,
 * text, share and block buttons, and the block button can remove the item from the adapter.
 */
package com.belbevik.core.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringDef;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.Tips;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.fitpopup.FitPopupUtil;
import com.belbevik.core.view.VerticalScrollRecycle;
import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;

public abstract class BaseWidgetProvider<T>  extends BaseItemProvider<T> {
    /**
     * Set to true after the first bind that reaches the inner list and never reset; read only by
     * the listener that initWidgetRecycleViewScroll installs.
     */
    private boolean isDataReady = false;
    /**
     * On by default. While it is true, initWidgetRecycleView and initWidgetRecycleViewScroll
     * attach scroll-following behaviour, so subclasses must turn it off before binding to opt out.
     */
    private boolean ifRecycleScrollByList = true;
    /**
     * Holds a single listener per provider; each bind of a widget replaces it, so earlier widgets
     * stop following the outer scroll.
     */
    RecycleScrollByListListener mRecycleScrollByListListener;
    /**
     * A value of -1 or anything up to zero means not read yet; the getters query ScreenUtils then
     * and cache a positive result.
     */
    private int mScreenHeight = -1;
    private int mScreenWidth = -1;

    /**
     * Divisor for design heights in initWidgetSize, measured against screen width: with a width of
     * 1080 and a design height of 200 the row becomes 1080*200/375 = 576 px tall.
     */
    private static final int SCREEN_DEFAULT_HEIGHT = 375;
    /**
     * Gap in dp used for footer margins; tag padding uses spaceLine / 2, which integer division
     * makes 1.
     */
    int spaceLine = 3;
    public static final String HEAD_MORE = "cate";
    public static final String HEAD_MORE_ISSHOW = "none";
    public static final String FOOT_MORE = "slide";
    /**
     * One instance per provider, so it can be removed and re-added without piling up; it only
     * forwards dy to the current mRecycleScrollByListListener.
     */
    private final RecyclerView.OnScrollListener mOuterScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(mRecycleScrollByListListener!=null){
                mRecycleScrollByListListener.scroll(recyclerView,dy);
            }
        }
    };
    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        if(getAdapter() != null){
            // Removing before adding keeps exactly one registration on the outer list, no matter
            // how many view holders are created.
            getAdapter().getRecyclerView().removeOnScrollListener(mOuterScrollListener);
            getAdapter().getRecyclerView().addOnScrollListener(mOuterScrollListener);
        }
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(viewGroup, viewType);
        return baseViewHolder;
    }

    /**
     * 组件数据处理
     */
    @Override
    public void convert(BaseViewHolder holder, T item) {
        // Subclass binding runs first, even for layouts without the common inner list, which
        // return right after it.
        initWidget(holder,item);
        if (holder.findView(R.id.widget_common_recycle) == null) {
            return;
        }
        VerticalScrollRecycle recycleView = (VerticalScrollRecycle) holder.getView(R.id.widget_common_recycle);
        // Past the check above, every item bound here must be a CommonListBean, or the cast fails.
        CommonListBean bean = (CommonListBean) item;

        if (bean.getBg_color() != null){
            // A malformed colour string, such as "", is skipped as null is.
            try {
                recycleView.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                e.getLocalizedMessage();
            }
        }

        TextView headTitleV = (TextView) holder.getView(R.id.widget_common_head_title);
        TextView headMoreV = (TextView) holder.getView(R.id.widget_common_head_jump);
        // Devices whose model is in CoreStringType.deviceModel get header text twice the normal
        // size, 32/28 instead of 16/14.
        if (CoreStringType.deviceModel.contains(Build.MODEL)){
            headTitleV.setTextSize(32);
            headMoreV.setTextSize(28);
        }else{
            headTitleV.setTextSize(16);
            headMoreV.setTextSize(14);
        }
        SDTypeFaces.setTitleTypeface(headTitleV);

        TextView jumpTv = (TextView) holder.getView(R.id.widget_common_head_jump);
        // A new horizontal manager is set on every bind, before initWidgetRecycleView runs.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        initWidgetRecycleView(recycleView, headTitleV, jumpTv, item);
        isDataReady = true;
        // Only the exact string "1" shows the header; any other value, null included, hides it.
        // setGone with false means visible.
        if ("1".equals(bean.getShow_catename())) {
            holder.setGone(R.id.widget_common_head_ll, false);
            headTitleV.setText(bean.getCatename());
            // An empty or missing colour falls back to #333333.
            headTitleV.setTextColor(Color.parseColor(TextUtils.isEmpty(bean.getCatename_color())? "#333333" : bean.getCatename_color()));
        } else {
            holder.setGone(R.id.widget_common_head_ll, true);
        }
        if (FOOT_MORE.equals(bean.getMore_position())) {
            holder.setGone(R.id.widget_common_head_jump, true);
            // By this point the inner list must hold a BaseQuickAdapter, put there by initWidget
            // or an override of initWidgetRecycleView.
            BaseQuickAdapter adapter = (BaseQuickAdapter) recycleView.getAdapter();
            TextLookMore footView = new TextLookMore(getContext(), bean.getOpentype(), bean.getParam());
            // The footer goes at index data size with horizontal orientation, so it sits after the
            // last item of the inner list.
            adapter.addFooterView(footView, adapter.getData().size(), LinearLayout.HORIZONTAL);
        } else if (HEAD_MORE.equals(bean.getMore_position())) {
            holder.setGone(R.id.widget_common_head_jump, false);
            holder.setText(R.id.widget_common_head_jump, bean.getMore());
            holder.getView(R.id.widget_common_head_jump).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The whole bean goes to AtyIntent.jumpTo, which takes its target from the
                    // bean's own fields.
                    AtyIntent.jumpTo(bean);
                }
            });
        } else{
            holder.setGone(R.id.widget_common_head_jump, true);
        }
    }
    /**
     * 列表滚动时，横向滑动
     */
    public void initWidgetRecycleViewScroll(final RecyclerView widgetRecycle) {

        if (widgetRecycle == null) {
            return;
        }
        if(ifRecycleScrollByList){
            if(getAdapter()!=null){
                // Each call adds a new anonymous listener and none is removed, so calling this for
                // several widgets leaves several listeners on the outer list.
                getAdapter().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    int totalHeight = 0;
                    @Override
                    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //停止滑动不执行
                        if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                            return;
                        }
                        // totalHeight adds up every dy seen while scrolling; once that sum drops
                        // below zero, each later event returns here and the widget no longer
                        // moves.
                        if(totalHeight < 0) {
                            return;
                        }
                        totalHeight = totalHeight + dy;
                        if (isDataReady) {
                            // The inner list moves a third of the outer distance, with integer
                            // truncation: dy 30 gives 10 px, dy -5 gives -1 px.
                            widgetRecycle.scrollBy(dy / 3, 0);
                        }
                    }
                });
            }
        }
    }
    /**
     * 初始化列表
     */
    protected void initWidgetRecycleView(final RecyclerView widgetRecycle,TextView mTitle,TextView mMoreText,T cb) {
        if (widgetRecycle == null) {
            return;
        }
        if(ifRecycleScrollByList){
            setRecycleScrollByListListener(new RecycleScrollByListListener() {
                @Override
                public void scroll(@NotNull RecyclerView recyclerView, int dy) {
                    Rect rect = new Rect();
                    // getGlobalVisibleRect returns false when the inner list is fully off screen,
                    // and then nothing moves.
                    if(widgetRecycle.getGlobalVisibleRect(rect)){
                        //停止滑动不执行
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            return;
                        }
                        // Moving up (dy > 0) only scrolls once the widget's visible bottom is
                        // above half the screen. With a 2000 px screen and a visible rect from 700
                        // to 950, a dy of 30 moves it 10 px. Moving down scrolls back while the
                        // visible bottom is below a third of the screen (666 px here).
                        if (dy > 0) {
                            if (rect.top > widgetRecycle.getTop() && rect.bottom < getScreenHeight() / 2) {
                                widgetRecycle.scrollBy(dy / 3, 0);
                            }
                        } else {
                            if (rect.bottom > getScreenHeight()/3 ) {
                                widgetRecycle.scrollBy(dy / 3, 0);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 默认布局
     */

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_common;
    }

    /**
     * @param designHeight 基于375宽设计图的组件高度，按屏幕宽度等比例设置组件大小
     */
    protected void initWidgetSize(@NotNull BaseViewHolder holder, int designHeight) {
        // The holder's item view must already have layout params. Width is set to the full screen
        // width and height is scaled from the 375 design width.
        ViewGroup.LayoutParams WidgetParams = holder.itemView.getLayoutParams();
        WidgetParams.width = getScreenWidth();
        WidgetParams.height = getScreenWidth() * designHeight / SCREEN_DEFAULT_HEIGHT;
        holder.itemView.setLayoutParams(WidgetParams);
    }

    /**
     * 组件数据处理
     */
    abstract protected void initWidget(BaseViewHolder holder, T item);

    protected void setRecycleScrollByList(boolean ifRecycleScrollByList){
        this.ifRecycleScrollByList = ifRecycleScrollByList;
    }
    private void setRecycleScrollByListListener(RecycleScrollByListListener recycleScrollByListListener){
        this.mRecycleScrollByListListener = recycleScrollByListListener;
    }

    public interface RecycleScrollByListListener{
        void scroll(@NotNull RecyclerView recyclerView, int dy);
    }

    /**
     * Lazily caches the ScreenUtils width; a non-positive result is queried again on the next
     * call.
     */
    protected int getScreenWidth() {
        if (mScreenWidth <= 0) {
           mScreenWidth =  ScreenUtils.getScreenWidth();
        }
        return mScreenWidth;
    }
    protected int getScreenHeight() {
        if (mScreenHeight <= 0) {
            mScreenHeight =  ScreenUtils.getScreenHeight();
        }
        return mScreenHeight;
    }

    /**
     * Source-only annotation that limits String arguments to the three scale-type keys for lint
     * checks; it does nothing at runtime.
     */
    @StringDef({ImgScaleType.TYPE_STRETCH, ImgScaleType.TYPE_COVER, ImgScaleType.TYPE_CONTAIN,})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {
        String TYPE_STRETCH  = "stretch"; //拉伸
        String TYPE_COVER  = "cover";   //标准覆盖
        String TYPE_CONTAIN  = "contain"; //适应
    }

    protected void setImageScaleType(String type, ImageFilterView imageView) {
        // A null type gets the same CENTER_CROP as any unknown value.
        if (type == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        switch (type) {
            case ImgScaleType.TYPE_STRETCH:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Stretch also adds 5 px of right padding; the other types leave padding as it
                // was.
                imageView.setPadding(0, 0, 5, 0);
                break;
            case ImgScaleType.TYPE_COVER:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case ImgScaleType.TYPE_CONTAIN:
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }

    /**
     * 设置底部tips的公共处理方法
     */
    protected void setNewsFoot(LinearLayout llTips, NewsBean newsBean, int position, List<Tips.Items> itemsList) {
        // The row is cleared and rebuilt on every call, children added in itemsList order by item
        // name; names not listed below add nothing. Icon, Text and Subs text is 12 dp, or 24 dp on
        // the listed device models.
        llTips.removeAllViews();
        int size = 12;
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            size = 24;
        }
        // Once a Subs item has been added, any later Space items are skipped; Space items that
        // come before it are still added.
        boolean dislikeAdded = false;
        List<View> spaceViewList = new ArrayList<>();
        for (Tips.Items items : itemsList) {
            switch (items.getName()) {
                case "Tag":
                    TextView tvTag = new TextView(context);
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    } else {
                        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    }
                    String tagText = items.getText();
                    // 标签最多显示16个字符
                    if (tagText != null && tagText.length() > 16) {
                        tagText = tagText.substring(0, 16);
                    }
                    // The fallback label is chosen from the unshortened text, so only a null or
                    // empty text gets the default label.
                    if (TextUtils.isEmpty(items.getText())) {
                        tagText = "置顶";
                    }
                    tvTag.setText(tagText);
                    tvTag.setMaxLines(1);
                    tvTag.setEllipsize(TextUtils.TruncateAt.END);
                    // Layout params are set before addView because setCenterVertical adds a left
                    // margin only when the row already has children, which keeps the first child
                    // flush left.
                    setCenterVertical(tvTag, true, llTips);
                    // A tag with no colour code leaves the switch here, before the padding and
                    // addView below, so it does not appear in the row.
                    if (items.getColor() == null) {
                        break;
                    }
                    // Codes "1" to "5" pick a matching text colour and background pair; any other
                    // code keeps the default look but is still added.
                    switch (items.getColor()) {
                        case "1":
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_one));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_one);
                            break;
                        case "2":
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_two));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_two);
                            break;
                        case "3":
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_three));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_three);
                            break;
                        case "4":
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_four));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_four);
                            break;
                        case "5":
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_five));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_five);
                            break;
                        default:
                            break;
                    }
                    tvTag.setPadding(AutoSizeUtils.dp2px(getContext(), spaceLine / 2),
                            AutoSizeUtils.dp2px(getContext(), 0),
                            AutoSizeUtils.dp2px(getContext(), spaceLine / 2),
                            AutoSizeUtils.dp2px(getContext(), 0));
                    llTips.addView(tvTag);
                    break;
                case "Icon":
                    TextView tvIcon;
                    // An Icon item with no text is skipped. Items after it are still added.
                    if (items.getText() != null && !items.getText().isEmpty()) {
                        tvIcon = new TextView(context);
                        tvIcon.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                        tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                        try {
                            // Each step here can throw: a missing font asset, a non-decimal value,
                            // or an invalid code point. Any failure drops this icon and the loop
                            // goes on.
                            tvIcon.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + items.getFont() + ".ttf"));
                            // The value is read as a decimal Unicode code point and drawn as one
                            // glyph in the item's font, followed by a non-breaking space and the
                            // text.
                            tvIcon.setText(getEmojiStringByUnicode(Integer.parseInt(items.getValue())));
                            tvIcon.append("\u00a0" + items.getText());
                            setCenterVertical(tvIcon, true, llTips);
                            tvIcon.setContentDescription(items.getText());
                            llTips.addView(tvIcon);
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                    } else {
                        break;
                    }
                    break;
                case "Line":
                    View vLine = new View(context);
                    vLine.setBackgroundColor(ContextCompat.getColor(context, R.color.lightText));
                    // A 1 dp wide, full-height divider with spaceLine on each side and twice that
                    // (6 dp) above and below.
                    LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 1),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lineLayoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
                    lineLayoutParams.rightMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
                    lineLayoutParams.topMargin = AutoSizeUtils.dp2px(getContext(), spaceLine) * 2;
                    lineLayoutParams.bottomMargin = AutoSizeUtils.dp2px(getContext(), spaceLine) * 2;
                    lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    vLine.setLayoutParams(lineLayoutParams);

                    llTips.addView(vLine);
                    break;
                case "Space":
                    if (!dislikeAdded){
                        View vSpace = new View(context);
                        // Height is 20 px; the weight that lets these views take up free width is
                        // added after the loop.
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT,20);
                        vSpace.setLayoutParams(layoutParams);
                        llTips.addView(vSpace);
                        spaceViewList.add(vSpace);
                    }
                    break;
                case "Text":
                    tvIcon = new TextView(context);
                    if (TextUtils.isEmpty(items.getColor())) {
                        tvIcon.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    } else {
                        // A non-empty colour must be a format Color.parseColor accepts, such as
                        // "#RRGGBB".
                        tvIcon.setTextColor(Color.parseColor(items.getColor()));
                    }
                    tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                    tvIcon.setText(items.getText());
                    tvIcon.setMaxLines(1);
                    tvIcon.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(tvIcon, true, llTips);
                    llTips.addView(tvIcon);
                    break;
                case "Subs":
                    // Marks that Subs is present so that later Space items are not added.
                    dislikeAdded = true;
                    tvIcon = new TextView(context);
                    tvIcon.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                    tvIcon.setText(items.getText());
                    tvIcon.setMaxLines(1);
                    tvIcon.setEllipsize(TextUtils.TruncateAt.END);
                    // Weight 1 makes this text take the free width of the row, truncated with an
                    // ellipsis at one line.
                    setCenterVertical(tvIcon, true, llTips, true);
                    llTips.addView(tvIcon);
                    break;
                case "Share":
                    ImageView ivShare = new ImageView(context);
                    ivShare.setImageDrawable(context.getResources().getDrawable(R.drawable.video_list_share, null));
                    LinearLayout.LayoutParams shareLP = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 20), AutoSizeUtils.dp2px(getContext(), 20));
                    shareLP.leftMargin = AutoSizeUtils.dp2px(getContext(), 4);
                    shareLP.gravity = Gravity.CENTER_VERTICAL;
                    ivShare.setLayoutParams(shareLP);
                    ivShare.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Nothing happens unless the news item carries share data. The context
                            // must be a FragmentActivity, since the dialog is shown through its
                            // support fragment manager before its parameters are set.
                            if (newsBean != null && newsBean.getShare() != null) {
                                ShareDialog shareDialog = new ShareDialog();
                                shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
                                ShareParam param = new ShareParam();
                                param.setUrl(newsBean.getShare().getUrl());
                                param.setImage(newsBean.getShare().getImage());
                                param.setTitle(newsBean.getShare().getTitle());
                                param.setTitleUrl(newsBean.getShare().getUrl());
                                param.setContent(newsBean.getShare().getDesc());
                                param.setArticleId(newsBean.getId());
                                param.setType(newsBean.getType());
                                shareDialog.setReportParam(newsBean.getTitle(),newsBean.getType(),newsBean.getId());
                                shareDialog.setShareParam(param);
                            }
                        }
                    });
                    ivShare.setContentDescription("分享");
                    llTips.addView(ivShare);
                    break;
                case "Block":
                    ImageView ivDel = new ImageView(context);
                    ivDel.setImageDrawable(context.getResources().getDrawable(R.drawable.news_item_close, null));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 15), AutoSizeUtils.dp2px(getContext(), 15));
                    params.leftMargin = AutoSizeUtils.dp2px(getContext(), 4);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    // The block item's text and value are written into the news bean at bind time,
                    // so the popup later reads them from the bean.
                    if (newsBean != null) {
                        newsBean.setFrom(items.getText());
                        newsBean.setDepId(items.getValue());
                    }
                    ivDel.setLayoutParams(params);
                    ivDel.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (newsBean != null) {
                                // The captured position is the one passed at bind time. The
                                // commit looks up the item's current index itself.
                                initPopup(v, newsBean, position);
                            }
                        }
                    });
                    ivDel.setContentDescription("不感兴趣");
                    llTips.addView(ivDel);
                    break;
            }
        }
        // Every Space view added gets weight 1, so the free width is split equally among them.
        if (spaceViewList.size() > 0) {
            for (View view : spaceViewList) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.weight = 1;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    private void setCenterVertical(View view, boolean hasSpace, LinearLayout llTips) {
        setCenterVertical(view, hasSpace, llTips, false);
    }

    /**
     * Builds fresh wrap-content params each time, centred vertically; hasWeight adds weight 1 so
     * the view takes free width.
     */
    private void setCenterVertical(View view, boolean hasSpace, LinearLayout llTips, boolean hasWeight) {
        LinearLayout.LayoutParams lllpIcon = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (hasSpace) {
            if (llTips.getChildCount() > 0) {
                lllpIcon.leftMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
            }
            lllpIcon.rightMargin = AutoSizeUtils.dp2px(getContext(), spaceLine);
        }
        if (hasWeight) {
            lllpIcon.weight = 1;
        }
        lllpIcon.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(lllpIcon);
    }

    private void addViewToNewLl(Tips.Items items, int idx, LinearLayout llTips, NewsBean newsBean, boolean dislikeAdded, List<View> spaceViewList, int size) {
    }

    /**
     * Character.toChars yields one char for code points in the basic plane and a surrogate pair
     * above it; an invalid code point throws IllegalArgumentException, which setNewsFoot catches.
     */
    private String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * 自定义弹窗
     */
    private void initPopup(View view, NewsBean newsBean, int position) {
        // getContext() must be an Activity for this cast to work. The bean and position are handed
        // on to the popup.
        FitPopupUtil fitPopup = new FitPopupUtil((Activity) getContext(), newsBean, position);
        fitPopup.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
            @Override
            public void onClick() {
                List<T> news = getAdapter().getData();
                if (news != null && news.size() > 0) {
                    // The item's current index is removed from the adapter's data list; an item
                    // that is no row of its own (a row's inner item) removes the row at position.
                    // notifyItemRemoved then tells the list which row disappeared.
                    int index = news.indexOf(newsBean);
                    if (index < 0) {
                        index = position;
                    }
                    if (index >= 0 && index < news.size()) {
                        news.remove(index);
                        getAdapter().notifyItemRemoved(index);
                        // The toast is shown only when a row was really removed.
                        ToastUtils.showShort(R.string.uninterested_msg);
                    }
                }
            }
        });
        fitPopup.showPopup(view);
    }

    /**
     * Returns true only when the "base_config_info" JSON stored in the default MMKV has
     * config.thumbSize equal to 2. A missing key, bad JSON or a missing field throws inside the
     * try and yields false.
     */
    public boolean getThumbSize() {
        boolean isBig = false;
        try {
            MMKV mmkv = MMKV.defaultMMKV();
            String base_config = mmkv.getString("base_config_info", "");
            if (!ObjectUtils.isEmpty(base_config.length())) {
                JSONObject infoJSON = new JSONObject(base_config);
                JSONObject configInfo = infoJSON.getJSONObject("config");
                int thumbSize = configInfo.getInt("thumbSize");
                if (thumbSize == 2) {
                    isBig = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isBig;
    }

    /**
     * Prefers the short title when it is non-empty; otherwise returns the full title as it is,
     * which may itself be null.
     */
    protected String getTitle(NewsBean item) {
        if (ObjectUtils.isNotEmpty(item.getShort_title())) {
            return item.getShort_title();
        }
        return item.getTitle();
    }
}
