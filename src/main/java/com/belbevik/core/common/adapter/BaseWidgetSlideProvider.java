/*
 * Renders a list row with a title header, a horizontal RecyclerView and a news footer line, as an
 * item provider inside a BaseQuickAdapter multi-type list. convert first calls the subclass's
 * initWidget. It then picks either a looping auto-sliding recycler or a plain horizontal one from
 * the CommonListBean fields, and sets up the header and the "more" link. For the plain recycler,
 * vertical scrolling of the outer list is turned into a horizontal shift of the inner one, through
 * the listener added in onViewHolderCreated and the single mRecycleScrollByListListener field that
 * initWidgetRecycleView sets. setNewsFoot builds a footer row from a list of tips, and its block
 * button's popup can remove the item from the outer adapter.
 */
package com.belbevik.core.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.belbevik.core.view.marqueenrecycle.LooperLayoutManager2;
import com.tencent.mmkv.MMKV;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import static me.jessyan.autosize.utils.AutoSizeUtils.dp2px;

import org.json.JSONObject;

/**
 * Subclasses fill the row in initWidget; convert casts every item to CommonListBean, so T must be
 * that type or a subtype at run time.
 */
public abstract class BaseWidgetSlideProvider<T> extends BaseItemProvider<T> {

    /**
     * Divisor in initWidgetSize: a height given against a 375-unit-wide design is scaled to the
     * real screen width.
     */
    private static final int SCREEN_DEFAULT_HEIGHT = 375;
    /**
     * Set by the first convert and never reset; the listeners added by initWidgetRecycleViewScroll
     * shift the inner list only once it is true.
     */
    private boolean isDataReady =false;
    /**
     * True only for the plain horizontal recycler; convert rewrites it on each bind, and it
     * decides whether initWidgetRecycleView installs the scroll link.
     */
    private boolean ifRecycleScrollByList = false;
    /**
     * -1 means not read yet; getScreenHeight and getScreenWidth fill these on first use.
     */
    private int mScreenHeight = -1;
    private int mScreenWidth = -1 ;
    private RecyclerView.OnScrollListener mListScrollListener;
    /**
     * Values compared with CommonListBean.getMore_position() in convert: "cate" puts the link in
     * the header, "slide" adds a footer cell at the end of the inner list.
     */
    public static final String HEAD_MORE = "cate";
    public static final String HEAD_MORE_ISSHOW = "none";
    public static final String FOOT_MORE = "slide";

    /**
     * Limits setImageScaleType's argument to these three strings at compile time only, as SOURCE
     * retention keeps no trace at run time.
     */
    @StringDef({ImgScaleType.TYPE_CONTAIN, ImgScaleType.TYPE_COVER,ImgScaleType.TYPE_STRETCH})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {
        String TYPE_CONTAIN = "contain";
        String TYPE_COVER = "cover";
        String TYPE_STRETCH= "stretch";
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        if(getAdapter()!=null) {
            // Keeps one listener on the outer list, replacing the one added for an earlier holder.
            // It forwards dy to the single mRecycleScrollByListListener field, which each convert
            // may replace.
            if(mListScrollListener != null)
                getAdapter().getRecyclerView().removeOnScrollListener(mListScrollListener);
            mListScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Stays null until a convert with the plain recycler sets it, so scrolling
                    // before that does nothing.
                    if(mRecycleScrollByListListener != null)
                        mRecycleScrollByListListener.scroll(recyclerView,dy);
                }
            };
            getAdapter().getRecyclerView().addOnScrollListener(mListScrollListener);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @SuppressLint("ResourceType")
    @Override
    public void convert(@NonNull BaseViewHolder holder, T item) {
        // The subclass runs first, so it can set up views and the inner adapter; a layout without
        // the common recycler stops right after it.
        initWidget(holder,item);
        if(holder.findView(R.id.widget_common_recycle) == null)
            return;
        RecyclerView mWidgetRecycle;
        // A non-CommonListBean item throws ClassCastException here.
        CommonListBean commonListBean = ((CommonListBean) item);
        // Only the exact string "1" selects auto-scroll; null or any other value takes the plain
        // branch.
        if ("1".equals(commonListBean.getAuto_scroll())) {
            holder.setGone(R.id.widget_common_recycle, true);
            holder.setGone(R.id.widget_common_recycle_scroll, false);
            mWidgetRecycle = holder.getView(R.id.widget_common_recycle_scroll);
            LooperLayoutManager2 looperLayoutManager = new LooperLayoutManager2(context);
            looperLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((AutoSildeRecyclerView)mWidgetRecycle).setLayoutManager(looperLayoutManager);
            looperLayoutManager.setLooperEnable(true);
            ((AutoSildeRecyclerView)mWidgetRecycle).start(null);
            // The looping list moves on its own, so the outer-scroll link is turned off for it.
            ifRecycleScrollByList = false;
        } else {
            holder.setGone(R.id.widget_common_recycle, false);
            holder.setGone(R.id.widget_common_recycle_scroll, true);
            mWidgetRecycle = holder.getView(R.id.widget_common_recycle);
            mWidgetRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            ifRecycleScrollByList = true;
        }
        if(commonListBean.getBg_color()!=null) {
            // A malformed colour string, such as "", is skipped as null is; the other parseColor
            // calls here still throw on one.
            try {
                mWidgetRecycle.setBackgroundColor(Color.parseColor(commonListBean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            }
        }
        TextView mWidgetText = holder.getView(R.id.widget_common_head_title);
        SDTypeFaces.setTitleTypeface(mWidgetText);
        TextView mWidgetJump = holder.getView(R.id.widget_common_head_jump);
        //列表上下滚动时联动横向滚动
        initWidgetRecycleView(mWidgetRecycle, mWidgetText, mWidgetJump, item);
        isDataReady = true;
        if("1".equals(commonListBean.getShow_catename())) {
            holder.setGone(R.id.widget_common_head_ll, false);
            mWidgetText.setText(commonListBean.getCatename());
            String catename_color = commonListBean.getCatename_color();
            // An empty or null colour falls back to #333333; a malformed non-empty string makes
            // parseColor throw.
            mWidgetText.setTextColor(Color.parseColor(TextUtils.isEmpty(catename_color)?"#333333":catename_color));
        }else
            holder.setGone(R.id.widget_common_head_ll, true);

        if (FOOT_MORE.equals(commonListBean.getMore_position())) {//recycler中一直滑
            holder.setGone(R.id.widget_common_head_jump, true);
            // Relies on the inner recycler already having a BaseQuickAdapter, set by initWidget or
            // an override of initWidgetRecycleView; it is not set in the shown code.
            BaseQuickAdapter adapter = (BaseQuickAdapter)mWidgetRecycle.getAdapter();

            TextLookMore textLookMore = new TextLookMore(getContext(), commonListBean.getOpentype(),commonListBean.getParam());
            // Passing the data size as the index places the "look more" cell after the last data
            // item, laid out horizontally.
            adapter.addFooterView(textLookMore, adapter.getData().size(), LinearLayout.HORIZONTAL);
        }else if(HEAD_MORE.equals(commonListBean.getMore_position())) {//跟标题公用一个位置
            holder.setGone(R.id.widget_common_head_jump, false);
            holder.setText(R.id.widget_common_head_jump, commonListBean.getMore());
            holder.getView(R.id.widget_common_head_jump).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View viewFev) {
                    // The whole bean is passed on, so the jump target comes from its own fields.
                    AtyIntent.jumpTo(commonListBean);
                }
            });
        }else
            holder.setGone(R.id.widget_common_head_jump, true);
    }

    /**
     * Each call adds a new listener to the outer list, and none is removed, so calls add up. The
     * listener keeps a running sum of dy and stops for good once the sum is negative. Example: dy
     * 30 gives sum 30 and a shift of 10; dy -50 then gives sum -20 and still shifts by -16 (Java
     * truncates -50/3); every later event returns at the sum check.
     */
    public void initWidgetRecycleViewScroll(RecyclerView widgetRecycle){

        if(widgetRecycle != null && ifRecycleScrollByList){
            if(getAdapter()!=null) {
                getAdapter().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    int totalHeight = 0;
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Idle-state scroll events, such as those from layout or programmatic
                        // jumps, are ignored; only touch and fling scrolling moves the inner list.
                        if(recyclerView.getScrollState()==RecyclerView.SCROLL_STATE_IDLE)
                            return;
                        if (totalHeight < 0)
                            return;
                        totalHeight += dy;
                        if(isDataReady)
                            widgetRecycle.scrollBy(dy / 3, 0);
                    }
                });
            }
        }
    }

    /**
     * Subclasses may override this to set up the inner list; the base version only links it to
     * outer scrolling, and only for the plain recycler.
     */
    protected void initWidgetRecycleView(RecyclerView mWidgetRecycle, TextView mWidgetText, TextView mWidgetJump, T item) {
        if (mWidgetRecycle != null ) {
            if(ifRecycleScrollByList){
                // Replaces the shared field, so only the inner list of the most recent
                // plain-recycler bind follows outer scrolling.
                setRecycleScrollByListListener(new RecycleScrollByListListener() {
                    @Override
                    public void scroll(RecyclerView recyclerView, int dy) {
                        Rect rect = new Rect();
                        // getGlobalVisibleRect returns false when the inner list is fully off
                        // screen, so no shift happens then.
                        if (mWidgetRecycle.getGlobalVisibleRect(rect)) {
                            if (recyclerView.getScrollState()==RecyclerView.SCROLL_STATE_IDLE)
                                return;
                            // For dy > 0 the inner list moves only while its visible top is below
                            // its layout top and its bottom is in the upper half of the screen;
                            // for dy <= 0 it moves while its bottom is below the upper third.
                            if(dy>0){
                                if(rect.top > mWidgetRecycle.getTop() && rect.bottom < getScreenHeight()/2){
                                    // The inner list moves a third as far as the outer one: a
                                    // vertical dy of 45 px shifts it 15 px sideways.
                                    mWidgetRecycle.scrollBy(dy / 3, 0);
                                }
                            }else {
                                if(rect.bottom > getScreenHeight()/3){
                                    mWidgetRecycle.scrollBy(dy / 3, 0);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_common;
    }

    /**
     * One field per provider, shared by all holders it binds; read by the listener built in
     * onViewHolderCreated.
     */
    RecycleScrollByListListener mRecycleScrollByListListener ;
    /**
     * 按照屏幕宽度比例缩放各个组件高度
     * @param ratiuHeight 组件原始高度
     */
    protected void initWidgetSize(BaseViewHolder viewHolder, int ratiuHeight) {
        // The item view must already have layout params, or the width assignment throws.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.width = getScreenWidth();
        // Example: a 1080 px wide screen and ratiuHeight 200 give 1080 * 200 / 375 = 576 px;
        // integer division drops any remainder.
        layoutParams.height = getScreenWidth() * ratiuHeight /SCREEN_DEFAULT_HEIGHT;
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * convert rewrites this flag after initWidget on layouts that have the common recycler, so a
     * value set from initWidget lasts there only until that point.
     */
    protected void setRecycleScrollByList(boolean ifRecycleScrollByList){
        this.ifRecycleScrollByList = ifRecycleScrollByList;
    }
    private void setRecycleScrollByListListener(RecycleScrollByListListener recycleScrollByListListener){
        this.mRecycleScrollByListListener = recycleScrollByListListener;
    }

    /**
     * Receives the outer list and its vertical dy for each onScrolled event.
     */
    public interface RecycleScrollByListListener{
        void scroll(RecyclerView recyclerView,int dy);
    }
    protected int getScreenWidth() {
        // The first positive value is kept for the provider's lifetime; a zero or negative reading
        // is queried again next time.
        if(mScreenWidth <= 0){
            mScreenWidth = ScreenUtils.getScreenWidth();
        }
        return mScreenWidth ;
    }

    protected int getScreenHeight() {
        if(mScreenHeight <= 0){
            mScreenHeight = ScreenUtils.getScreenHeight();
        }
        return mScreenHeight ;
    }

    /**
     * Called at the start of every convert, before the shared recycler, header and "more" link are
     * set up.
     */
    protected abstract void initWidget(BaseViewHolder viewHolder, T item) ;

    protected void setImageScaleType(String scaletype, ImageFilterView mIcon) {
        // A null or unknown type uses CENTER_CROP, the same as "cover".
        if (scaletype == null) {
            // A null or unknown type uses CENTER_CROP.
            mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        switch (scaletype) {
            case ImgScaleType.TYPE_STRETCH:
                mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                // FIT_XY stretches the image to fill; the 5 px right padding leaves a gap after
                // stretched images only.
                mIcon.setPadding(0, 0, 5, 0);
                break;
            case ImgScaleType.TYPE_COVER:
                mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case ImgScaleType.TYPE_CONTAIN:
                mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }

    /**
     * 修改footerView
     */
    int spaceLine = 4;
    /**
     * Rebuilds the footer row from scratch, adding one view per recognised tip in list order;
     * position is only passed on to the block popup. Margins and paddings use spaceLine in dp.
     */
    protected void setNewsFoot(LinearLayout ll, NewsBean newsBean, int position, List<Tips.Items> tips) {
        // Holders are reused, so views from an earlier bind are cleared first.
        ll.removeAllViews();
        List<View> goneViews = new ArrayList<>();//存放所有的space中间空格
        boolean ifhasSubs = false;
        for (Tips.Items itemTip : tips) {
            // Switching on a String throws NullPointerException for a null name; names not listed
            // are skipped.
            switch (itemTip.getName()) {
                case "Tag":
                    TextView tvTag = new TextView(context);
                    tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
                    String tagText = itemTip.getText();
                    // Tag text longer than 16 characters is cut to its first 16; the ellipsis set
                    // below does not apply to this cut.
                    if(tagText != null && tagText.length() > 16)
                        tagText = tagText.substring(0,16);
                    // Tested on the original text, so a null or empty tag gets a fixed default
                    // label.
                    if(TextUtils.isEmpty(itemTip.getText()))
                        tagText = "\u7f6e\u9876";
                    tvTag.setText(tagText);
                    tvTag.setMaxLines(1);
                    tvTag.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(tvTag,true,ll);
                    // This break leaves the outer case, so with no colour code the tag is neither
                    // padded nor added to the row.
                    if(itemTip.getColor() == null)
                        break;
                    // Codes "1" to "5" pick a matching text colour and background; any other code
                    // keeps the default look and the tag is still added.
                    switch (itemTip.getColor()) {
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
                    // Horizontal padding of spaceLine/2, which is 2 dp with spaceLine at 4; no
                    // vertical padding.
                    tvTag.setPadding(dp2px(getContext(),spaceLine/2), dp2px(getContext(),0),
                            dp2px(getContext(),spaceLine/2), dp2px(getContext(),0));
                    ll.addView(tvTag);
                    break;
                case "Text":
                    TextView tv = new TextView(context);
                    if(TextUtils.isEmpty(itemTip.getColor())){
                        tv.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    }else
                        tv.setTextColor(Color.parseColor(itemTip.getColor()));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    tv.setText(itemTip.getText());
                    tv.setMaxLines(1);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(tv,true,ll);
                    ll.addView(tv);
                    break;
                case "Subs":
                    ifhasSubs=true;
                    TextView tv_subs = new TextView(context);
                    tv_subs.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    tv_subs.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    tv_subs.setText(itemTip.getText());
                    tv_subs.setMaxLines(1);
                    tv_subs.setEllipsize(TextUtils.TruncateAt.END);
                    // The extra true gives the subs text weight 1, so it takes the free width of
                    // the row and ellipsizes inside it.
                    setCenterVertical(tv_subs,true,ll,true);
                    ll.addView(tv_subs);
                    break;
                case "Line":
                    View view = new View(context);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.lightText));
                    // A 1 dp wide vertical divider; with spaceLine at 4 it has 4 dp side margins
                    // and 8 dp top and bottom margins.
                    LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(dp2px(getContext(),1), ViewGroup.LayoutParams.MATCH_PARENT);
                    viewLayoutParams.leftMargin = dp2px(getContext(),spaceLine);
                    viewLayoutParams.rightMargin = dp2px(getContext(),spaceLine);
                    viewLayoutParams.topMargin = dp2px(getContext(),spaceLine)*2;
                    viewLayoutParams.bottomMargin = dp2px(getContext(),spaceLine)*2;
                    viewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    view.setLayoutParams(viewLayoutParams);
                    ll.addView(view);
                    break;
                case "Icon":
                    // An Icon tip with no text is skipped; later tips are still added.
                    if(itemTip.getText()==null || itemTip.getText().isEmpty())
                        break ;
                    TextView tvIcon = new TextView(context);
                    tvIcon.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    try {
                        String fontName = itemTip.getFont();
                        // The font is loaded from assets at fonts/<font>.ttf; a missing file
                        // throws and is caught below.
                        tvIcon.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf"));
                        // The tip value must be a decimal code point; a non-numeric value or an
                        // invalid code point throws before the view is added.
                        tvIcon.setText(getEmojiStringByUnicode(Integer.parseInt(itemTip.getValue())));
                        // A non-breaking space keeps the glyph and its label from splitting across
                        // lines.
                        tvIcon.append("\u00A0"+itemTip.getText());
                        setCenterVertical(tvIcon,true,ll);
                        tvIcon.setContentDescription(itemTip.getText());
                        ll.addView(tvIcon);
                    }catch (Exception e){
                        e.getLocalizedMessage();
                    }
                    break;
                case "Space"://space用来填空用的，如果有subs则不使用
                    // Depends on tip order: only a Space that comes before any Subs tip is added.
                    if(!ifhasSubs) {
                        View tvSpace = new View(context);
                        LinearLayout.LayoutParams layoutParams= new LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,20);
                        tvSpace.setLayoutParams(layoutParams);
                        ll.addView(tvSpace);
                        goneViews.add(tvSpace);
                    }
                    break;
                case "Share":
                    ImageView ivShare = new ImageView(context);
                    ivShare.setImageDrawable(context.getResources().getDrawable(R.drawable.video_list_share,null));
                    LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(dp2px(getContext(),20f), dp2px(getContext(),20));
                    imgLayoutParams.leftMargin = dp2px(getContext(),4);
                    imgLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    ivShare.setLayoutParams(imgLayoutParams);
                    ivShare.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // With no bean or no share data, the tap does nothing.
                            if(newsBean==null || newsBean.getShare()==null)
                                return;
                            ShareDialog shareDialog = new ShareDialog();
                            // The context must be a FragmentActivity or this cast throws; the
                            // dialog is shown before its parameters are set.
                            shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(),"share");
                            ShareParam shareParam = new ShareParam();
                            shareParam.setUrl(newsBean.getShare().getUrl());
                            shareParam.setImage(newsBean.getShare().getImage());
                            shareParam.setTitle(newsBean.getShare().getTitle());
                            shareParam.setTitleUrl(newsBean.getShare().getUrl());
                            shareParam.setContent(newsBean.getShare().getDesc());
                            shareParam.setArticleId(newsBean.getId());
                            shareParam.setType(newsBean.getType());
                            shareDialog.setReportParam(newsBean.getTitle(),newsBean.getType(),newsBean.getId());
                            shareDialog.setShareParam(shareParam);
                        }
                    });
                    ivShare.setContentDescription("分享");
                    ll.addView(ivShare);
                    break;
                case "Block":
                    ImageView iv = new ImageView(context);
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.news_item_close,null));
                    LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(dp2px(getContext(),15), dp2px(getContext(),15));
                    ivLayoutParams.leftMargin = dp2px(getContext(),4);
                    ivLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    if(newsBean!=null) {
                        // Written while the row is built, not on tap, so the bean already holds
                        // these values when the popup opens.
                        newsBean.setFrom(itemTip.getText());
                        newsBean.setDepId(itemTip.getValue());
                    }
                    iv.setLayoutParams(ivLayoutParams);
                    iv.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (newsBean != null) {
                                initPopup(v,newsBean,position);
                            }
                        }
                    });
                    iv.setContentDescription("不感兴趣");
                    ll.addView(iv);
                    break;
            }
        }
        // Each spacer gets weight 1, so spacers split the leftover width equally: with two spacers
        // and 100 px free, each gets 50 px.
        if (goneViews.size() > 0) {
            for (View goneView : goneViews) {
                LinearLayout.LayoutParams layoutParamsSpace = (LinearLayout.LayoutParams) goneView.getLayoutParams();
                layoutParamsSpace.weight = 1;
                goneView.setLayoutParams(layoutParamsSpace);
            }
        }
    }

    private void setCenterVertical(View view,boolean ifHorizontalMargin,LinearLayout ll) {
        setCenterVertical(view,ifHorizontalMargin,ll,false);
    }
    /**
     * Gives a view wrap-content size, centred vertically in the row.
     */
    private void setCenterVertical(View view,boolean ifHorizontalMargin,LinearLayout ll,boolean ifHasSubs) {
        LinearLayout.LayoutParams subsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(ifHorizontalMargin) {
            LinearLayout.LayoutParams subs_layoutParams = subsLayoutParams;
            // Only views after the first get a left margin, so the row starts flush while every
            // view still gets a right margin.
            if(ll.getChildCount()>0) {
                subs_layoutParams.leftMargin = dp2px(getContext(), spaceLine);
            }
            subs_layoutParams.rightMargin = dp2px(getContext(), spaceLine);
        }
        if(ifHasSubs)
            subsLayoutParams.weight=1;
        subsLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(subsLayoutParams);
    }

    private String getEmojiStringByUnicode(int unicode) {
        // toChars turns a code point above U+FFFF into a surrogate pair and throws
        // IllegalArgumentException for an invalid one, which the Icon case catches.
        return new String(Character.toChars(unicode));
    }


    //设置popup
    private void initPopup(View anchor, NewsBean newsBean, int pos){
        // The context must be an Activity for this cast.
        FitPopupUtil popupUtil = new FitPopupUtil((Activity) getContext(), newsBean, pos);
         popupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
             @Override
             public void onClick() {
                 List<T> data = getAdapter().getData();
                 // indexOf matches by equals; if the bean is no longer in the list, index is -1
                 // and a confirm does nothing.
                 int index = data == null ? -1 : data.indexOf(newsBean);
                 if(index >= 0){
                     // On confirm, the article's current item is removed from the outer
                     // adapter's data, and the removal is notified.
                     data.remove(index);
                     // notifyItemRemoved animates the removal and keeps later rows in step with
                     // the shortened data.
                     getAdapter().notifyItemRemoved(index);
                     ToastUtils.showShort(R.string.uninterested_msg);
                 }
             }
         });
         popupUtil.showPopup(anchor);
    }

    private void addViewToNewLl(Tips.Items itemTip,int spaceLine,LinearLayout ll,NewsBean newsBean,boolean ifhasClose,List<View> goneViews,int pos){

    }

    /***
     * 文章title可能短中长
     */
    protected  String getTitle(NewsBean newsBean){
        // A null or empty short title falls back to the full title.
        if (ObjectUtils.isNotEmpty(newsBean.getShort_title())) {
            return newsBean.getShort_title();
        } else {
            return newsBean.getTitle();
        }
    };

    /**
     * 是否是大图模式
     */
    public boolean getThumbSize() {
        try {
            MMKV mmkv = MMKV.defaultMMKV();
            // The config is read from the default MMKV store under base_config_info, as a JSON
            // string.
            String info = mmkv.getString("base_config_info", "");
            if (ObjectUtils.isEmpty(info.length()))
                return false;
            return new JSONObject(info).getJSONObject("config").getInt("thumbSize") == 2;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
