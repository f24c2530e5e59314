/*
 * Binds a ProjectGroupBean to the project-group layout: it builds a list of CommonNewsBean items,
 * fills a header with a title, title image, background and a more or swap link, shows an optional
 * banner, and puts the items into a nested vertical list. convert serialises getProjectInfo to
 * JSON, wraps it as an "infos" array and passes it to AnalyUtils.analysisList, which fills the
 * data list that both the adapter and the swap click handler share. In swap mode, getReplaceData
 * hands out showNumber items at a time, cycling with currentIndex. Because views are recycled, the
 * original text colours and banner height are saved in view tags on the first bind and restored on
 * later ones.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetProjectGroupProvider extends BaseWidgetProvider<ProjectGroupBean> {
    /**
     * The start position in the data list for the next getReplaceData call. It is a provider
     * field, so it persists between calls and between items, and convert never resets it.
     */
    int currentIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_project_group;
    }

    /**
     * Left empty; all binding happens in convert.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, ProjectGroupBean item) {
    }

    @Override
    public void convert(BaseViewHolder helper, ProjectGroupBean item) {
        List<CommonNewsBean> data = new ArrayList<>();
        // The items are wrapped under an "infos" key because analysisList receives a JSON object
        // string. If the project info does not serialise to a JSON array, the JSONException is
        // printed and the object is passed on without an infos key.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(GsonUtils.toJson(item.getProjectInfo()));
            jsonObject.put("infos", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyUtils.analysisList(jsonObject.toString(), data);
        // Copies the group's bg_color onto each NewsBean item so the nested rows use the group
        // background. Items of other CommonNewsBean types are left as they are, and an empty
        // colour leaves every item unchanged.
        if (!TextUtils.isEmpty(item.getBg_color())) {
            for (CommonNewsBean newsBean : data) {
                if (newsBean instanceof NewsBean) {
                    ((NewsBean) newsBean).setBg_color(item.getBg_color());
                }
            }
        }
        helper.setText(R.id.tv_name, item.getCatename());
        String more_position = item.getMore_position();
        TextView tv_more = helper.getView(R.id.tv_more);
        // Saves the layout's original text colours in a tag on the first bind and restores them on
        // every bind, so a more_color applied to a recycled view does not carry over to a group
        // without one.
        if (tv_more.getTag(R.id.tv_more) == null) {
            tv_more.setTag(R.id.tv_more, tv_more.getTextColors());
        }
        tv_more.setTextColor((ColorStateList) tv_more.getTag(R.id.tv_more));
        // Swap mode: the more link always shows, with a left icon whose bounds are set to its
        // intrinsic size, because setCompoundDrawables draws nothing without bounds.
        if (item.isReplace()) {
            tv_more.setVisibility(View.VISIBLE);
            Drawable drawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.project_group_more);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            tv_more.setCompoundDrawables(drawableLeft, null, null, null);
            tv_more.setText(TextUtils.isEmpty(item.getReplaceText()) ? "换一换" : item.getReplaceText());
        } else {
            // Shows the more link whenever more_position is anything other than "none", including
            // null or empty. The drawable is cleared because a recycled view may still carry the
            // swap icon.
            if (TextUtils.isEmpty(more_position) || !"none".equals(more_position)) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setCompoundDrawables(null, null, null, null);
                tv_more.setText(item.getMore());
                if (!TextUtils.isEmpty(item.getMore_color())) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for anything else.
                    tv_more.setTextColor(Color.parseColor(item.getMore_color()));
                }
            } else {
                tv_more.setVisibility(View.GONE);
            }
        }

        TextView tv_name = helper.getView(R.id.tv_name);
        // The title's original colours are saved once per view in the same way as for tv_more, so
        // they can be restored when catename_color is empty.
        if (tv_name.getTag(R.id.tv_name) == null) {
            tv_name.setTag(R.id.tv_name, tv_name.getTextColors());
        }
        SDTypeFaces.setTitleTypeface(tv_name);
        // The same rule applies to catename_color. When it is empty the layout's colour is kept.
        tv_name.setTextColor(TextUtils.isEmpty(item.getCatename_color()) ? (ColorStateList) tv_name.getTag(R.id.tv_name) : ColorStateList.valueOf(Color.parseColor(item.getCatename_color())));

        RecyclerView recycle = helper.getView(R.id.recycle);
        // A new layout manager and adapter are created on every bind, so the adapter captured by
        // the click handler below always belongs to this item's data.
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        CommonNewsAdapter commonNewsAdapter = new CommonNewsAdapter();
        // In swap mode, only showNumber items starting at currentIndex are shown. For example,
        // with 5 items, a showNumber of 2 and currentIndex 0, rows 0 and 1 appear and currentIndex
        // becomes 2.
        if (item.isReplace()) {
            commonNewsAdapter.setNewInstance(getReplaceData(data, item.getShowNumber()));
        } else {
            commonNewsAdapter.setNewInstance(data);
        }
        recycle.setAdapter(commonNewsAdapter);

        ProjectGroupBean.Banner banner = item.getBanner();

        // The banner needs both a banner object and show_banner equal to "1"; otherwise the banner
        // and its divider line are both hidden.
        if (banner != null && "1".equals(item.getShow_banner())) {
            helper.getView(R.id.iv_banner).setVisibility(View.VISIBLE);
            final ImageView bannerView = helper.getView(R.id.iv_banner);
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
            // Remembers the layout's original banner height once per view, so a later banner
            // without img_height reverts to it instead of keeping an earlier item's height.
            if (bannerView.getTag(R.id.iv_banner) == null) {
                bannerView.setTag(R.id.iv_banner, layoutParams.height);
            }
            if (banner.getImg_height() > 0) {
                // Converts dp to pixels; for example, 100 dp at density 3.0 gives 300 px.
                layoutParams.height = ConvertUtils.dp2px(banner.getImg_height());
            } else {
                layoutParams.height = (Integer) bannerView.getTag(R.id.iv_banner);
            }
            bannerView.setLayoutParams(layoutParams);

            helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);
            // Loads the banner image with GlideRoundTransform(3) applied; the click handler opens
            // the banner through AtyIntent.jumpTo inside the NoDoubleClickListener callback.
            Glide.with(getContext()).load(banner.getImg()).transform(new GlideRoundTransform(3)).into(bannerView);
            helper.getView(R.id.iv_banner).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(banner);
                }
            });
        } else {
            helper.getView(R.id.iv_banner).setVisibility(View.GONE);
            helper.getView(R.id.iv_line).setVisibility(View.GONE);
        }

        // In swap mode, each tap replaces the adapter contents with the next showNumber items from
        // the same data list and advances currentIndex; otherwise the tap opens the group through
        // AtyIntent.jumpTo. The listener captures this bind's item, data and adapter and is
        // replaced on the next bind.
        helper.getView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (item.isReplace()) {
                    commonNewsAdapter.setNewInstance(getReplaceData(data, item.getShowNumber()));
                } else {
                    AtyIntent.jumpTo(item);
                }

            }
        });

        // The header row shows only when show_catename is "1". helper.setGone(id, false) makes a
        // view visible, and true hides it.
        if ("1".equals(item.getShow_catename())) {
            helper.setGone(R.id.ll, false);
            if (TextUtils.isEmpty(item.getBackground())) {
                helper.setGone(R.id.iv_back, true);
            } else {
                helper.setGone(R.id.iv_back, false);
                Glide.with(getContext()).load(item.getBackground()).centerInside().into((ImageView) helper.getView(R.id.iv_back));
            }
            // A non-empty cateIcon replaces the text title with an image; an empty one shows
            // tv_name and hides the image view.
            if (TextUtils.isEmpty(item.getCateIcon())) {
                tv_name.setVisibility(View.VISIBLE);
                helper.setGone(R.id.iv_title_image, true);
            } else {
                tv_name.setVisibility(View.GONE);

                helper.setGone(R.id.iv_title_image, false);
                int maxHeight;
                final ImageView imageView = helper.getView(R.id.iv_title_image);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                maxHeight = SizeUtils.dp2px(50);
                // A Glide target left by an earlier bind of this recycled view is cleared first,
                // so a slow earlier load cannot set an old icon or size here. The new target is
                // stored in the same tag for the next bind.
                Object pending = imageView.getTag(R.id.iv_title_image);
                if (pending instanceof CustomTarget) {
                    Glide.with(getContext()).clear((CustomTarget<?>) pending);
                }
                imageView.setTag(R.id.iv_title_image, Glide.with(getContext()).asBitmap().load(item.getCateIcon()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // scale the title image to the fixed height, keeping its aspect ratio
                        double percent = (double) resource.getWidth() / resource.getHeight();
                        // Example: a 300x100 bitmap gives a percent of 3.0, and a maxHeight of 50
                        // dp at density 3.0 (150 px) gives w = 450 px. If w is wider than the
                        // screen, the bitmap is centre-cropped; otherwise it is fitted.
                        int w = (int) (maxHeight * percent);
                        if (w > ScreenUtils.getScreenWidth()) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        // The width is set to w even when it exceeds the screen width; the scale
                        // type chosen above decides how the bitmap is drawn within that width.
                        layoutParams.width = w;
                        layoutParams.height = maxHeight;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                }));
            }
        } else {
            helper.setGone(R.id.ll, true);
        }
    }

    // returns the next num items, cycling through the list
    private List<CommonNewsBean> getReplaceData(List<CommonNewsBean> list, int num) {
        List<CommonNewsBean> result = new ArrayList<>();
        // An empty list returns an empty result and leaves currentIndex unchanged, which also
        // avoids a modulo by zero below.
        if (list.isEmpty()) {
            return result;
        }
        // Items repeat when num exceeds the list size. For example, with 3 items, currentIndex 2
        // and num 4, the result is items 2, 0, 1, 2, and currentIndex becomes 0. A num of 0
        // returns an empty list and leaves the index unchanged.
        for (int i = 0; i < num; i++) {
            result.add(list.get((currentIndex + i) % list.size()));
        }
        // Because each index is taken modulo the size, a currentIndex left over from a longer list
        // still maps into range for a shorter one.
        currentIndex = (currentIndex + num) % list.size();
        return result;
    }

    /**
     * The constant view-type id for rows handled by this provider.
     */
    @Override
    public int getItemViewType() {
        return 21;
    }
}
