/*
 * Binds a widget of view type 71 whose items are question-and-reply cards in a horizontal,
 * white-backed list. initWidgetRecycleView converts the widget data to PoliticsTwoBean items and
 * passes them, with the widget's show_comment flag, to PoliticsTwoAdapter. Each card's size comes
 * from the screen width and the question text's line metrics, and the question, thumbnail and
 * reply share one computed top padding. Devices listed in CoreStringType.deviceModel get doubled
 * text sizes and larger icons. Tapping a card passes the bean, serialized to JSON, to
 * AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsTwoBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetPoliticsTwoProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getItemViewType() {
        return 71;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView call, TextView more, CommonListBean data) {
        super.initWidgetRecycleView(recyclerView, call, more, data);
        List<PoliticsTwoBean> politicsTwoBeans = data.getItems(PoliticsTwoBean.class);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // show_comment is fixed per adapter, so every card in this widget shows or hides its
        // rating row together.
        PoliticsTwoAdapter adapter = new PoliticsTwoAdapter(R.layout.core_layout_widget_politics_two, data.getShow_comment());
        recyclerView.setAdapter(adapter);
        // Items are supplied after the adapter is attached to the list.
        adapter.setNewInstance(politicsTwoBeans);
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean data) {
    }

    private class PoliticsTwoAdapter extends BaseWidgetChildAdapter<PoliticsTwoBean, BaseViewHolder> {

        /**
         * A value of 1 shows the satisfaction row on each card; any other value hides it.
         */
        private int showComment;

        PoliticsTwoAdapter(int layoutResId, int showComment) {
            super(layoutResId);
            this.showComment = showComment;
        }

        @Override
        protected void convert(BaseViewHolder holder, PoliticsTwoBean politicsTwoBean) {
            CardView parentView = holder.getView(R.id.politics_two_askview);
            // Card width is 80% of the screen, e.g. 1080 px gives 864; the right and bottom
            // margins are 40 px.
            int resW = (int) (ScreenUtils.getScreenWidth() * 0.8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resW, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 40, 40);
            parentView.setLayoutParams(layoutParams);
            TextView askBody = holder.getView(R.id.politics_two_askbody);
            CenterAlignImageSpan imageSpan = null;
            // Devices whose Build.MODEL is found in CoreStringType.deviceModel get 32 sp text and
            // the big icon, others get 16 sp; the same check is repeated for each text below.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                askBody.setTextSize(32);
                imageSpan = new CenterAlignImageSpan(getContext(), R.drawable.politics_two_ask_big, ImageSpan.ALIGN_BASELINE);
            } else {
                askBody.setTextSize(16);
                imageSpan = new CenterAlignImageSpan(getContext(), R.drawable.politics_two_ask, ImageSpan.ALIGN_BASELINE);
            }
            askBody.setText(politicsTwoBean.getBody());
            // Both values are in pixels and are read after the size is set, so they reflect the
            // chosen 16 or 32 sp.
            int askTextSize = (int) askBody.getTextSize();
            int askLineHeight = askBody.getLineHeight();
            int askLinePadding = 48;
            // Reply box height is three lines plus 48 px above and below; e.g. a line height of 50
            // gives 150 + 96 = 246. The question box below gets two lines plus the same padding,
            // 196 in that example.
            int askViewHeight = askLineHeight * 3 + askLinePadding + askLinePadding;
            LinearLayout.LayoutParams askBodyLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, askLineHeight * 2 + askLinePadding + askLinePadding);
            askBodyLayoutParams.weight = 1.0f;
            askBody.setLayoutParams(askBodyLayoutParams);
            // Subtracts the leading (line height minus text size) from the 48 px padding, e.g. 48
            // - (50 - 42) = 40; the result is negative if the leading exceeds 48. The question,
            // the reply and the thumbnail margin all use this value.
            int calPadding = askLinePadding - (askLineHeight - askTextSize);
            askBody.setPadding(45, calPadding, 45, 0);
            // Two leading spaces: the image span covers the first, and the second separates the
            // icon from the text. A null body is shown as the word null by string concatenation.
            SpannableString askSpannableString = new SpannableString("  " + politicsTwoBean.getBody());
            askSpannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            askBody.setText(askSpannableString);

            List<PoliticsTwoBean.Poster> gallerys = politicsTwoBean.getGallery();
            RelativeLayout srcLayout = holder.getView(R.id.politics_two_ask_src_layout);
            // Reuses the thumbnail's existing params, so its parent must supply
            // LinearLayout.LayoutParams or the cast throws ClassCastException.
            LinearLayout.LayoutParams srcLayoutParams = (LinearLayout.LayoutParams) srcLayout.getLayoutParams();//取控件当前的布局参数
            srcLayoutParams.setMargins(0, calPadding, SizeUtils.dp2px(12), 0);
            // Thumbnail width is 21% of the screen and its height is 0.67 of that, e.g. 1080 px
            // gives 226 by 151.
            int srcW = (int) (ScreenUtils.getScreenWidth() * 0.21);
            int srcH = (int) (srcW * 0.67);
            srcLayoutParams.width = srcW;
            srcLayoutParams.height = srcH;
            srcLayout.setLayoutParams(srcLayoutParams);
            ImageView srcImageView = holder.getView(R.id.politics_two_ask_src);
            ImageView srcBtnView = holder.getView(R.id.politics_two_ask_video_btn);
            // Only the first gallery entry is shown; a null or empty gallery hides the thumbnail
            // area.
            if (gallerys != null && gallerys.size() > 0) {
                srcLayout.setVisibility(View.VISIBLE);
                PoliticsTwoBean.Poster poster = gallerys.get(0);
                String posterType = poster.getType();
                // A null type throws NullPointerException in this switch; for unknown types both
                // image views are left as they were.
                switch (posterType) {
                    case "Video":
                        // Uses the poster image when it is non-empty and otherwise falls back to
                        // path; the play button overlay is shown.
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(TextUtils.isEmpty(poster.getPoster()) ? poster.getPath() : poster.getPoster())
                                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(3)))
                                .into(srcImageView);
                        srcBtnView.setVisibility(View.VISIBLE);
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(ContextCompat.getDrawable(WidgetPoliticsTwoProvider.this.context, R.drawable.politics_two_video))
                                .into(srcBtnView);
                        break;
                    case "Audio":
                        // Audio has no image of its own, so a fixed backdrop and an audio icon are
                        // used.
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(ContextCompat.getDrawable(WidgetPoliticsTwoProvider.this.context, R.drawable.politics_two_video_back))
                                .into(srcImageView);
                        srcBtnView.setVisibility(View.VISIBLE);
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(ContextCompat.getDrawable(WidgetPoliticsTwoProvider.this.context, R.drawable.politics_two_audio))
                                .into(srcBtnView);
                        break;
                    case "Photo":
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(TextUtils.isEmpty(poster.getPoster()) ? poster.getPath() : poster.getPoster())
                                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(3)))
                                .into(srcImageView);
                        // Photos show no overlay button.
                        srcBtnView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } else
                srcLayout.setVisibility(View.GONE);

            TextView reply = holder.getView(R.id.politics_two_reply);
            CenterAlignImageSpan replyImageSpan = null;
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                reply.setTextSize(32);
                replyImageSpan = new CenterAlignImageSpan(getContext(), R.drawable.politics_two_answer_big, ImageSpan.ALIGN_BASELINE);
            } else {
                reply.setTextSize(16);
                replyImageSpan = new CenterAlignImageSpan(getContext(), R.drawable.politics_two_answer, ImageSpan.ALIGN_BASELINE);
            }
            // The reply takes the three-line height computed above and the same top padding as the
            // question, so both boxes start their text at the same offset.
            reply.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, askViewHeight));
            reply.setPadding(45, calPadding, 45, 0);
            // Same icon-plus-space layout as the question.
            SpannableString replySpannableString = new SpannableString("  " + politicsTwoBean.getReply());
            replySpannableString.setSpan(replyImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            reply.setText(replySpannableString);

            TextView departMent = holder.getView(R.id.politics_two_department);
            // Department name and reply time use 24 or 12 sp, chosen by the same device check.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                departMent.setTextSize(24);
            } else {
                departMent.setTextSize(12);
            }
            departMent.setText(politicsTwoBean.getDepartment());

            TextView replyAt = holder.getView(R.id.politics_two_replyat);
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                replyAt.setTextSize(24);
            } else {
                replyAt.setTextSize(12);
            }
            replyAt.setText(politicsTwoBean.getReply_at());

            LinearLayout commentLayout = holder.getView(R.id.politics_two_comment_layout);
            ImageView commentIcon = holder.getView(R.id.politics_two_comment_icon);
            TextView commentTitle = holder.getView(R.id.politics_two_comment_title);
            String pingJiaDesc = politicsTwoBean.getPingJiaDesc();
            // The rating row appears only when show_comment is 1; its title text is the bean's
            // getPingJiaDesc value.
            if (1 == showComment) {
                commentLayout.setVisibility(View.VISIBLE);
                if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                    commentTitle.setTextSize(32);
                } else {
                    commentTitle.setTextSize(16);
                }
                commentTitle.setText(pingJiaDesc);
                // Status 1 loads the smile icon, 2 the sad icon, and 0 or any other value the good
                // icon.
                switch (politicsTwoBean.getSatisfyStatus()) {
                    case 1: //满意
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(ContextCompat.getDrawable(WidgetPoliticsTwoProvider.this.context, R.drawable.politics_two_smile))
                                .into(commentIcon);
                        break;
                    case 2: //不满意
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(ContextCompat.getDrawable(WidgetPoliticsTwoProvider.this.context, R.drawable.politics_two_sad))
                                .into(commentIcon);
                        break;
                    case 0:
                    default:
                        Glide.with(WidgetPoliticsTwoProvider.this.context).load(ContextCompat.getDrawable(WidgetPoliticsTwoProvider.this.context, R.drawable.politics_two_good))
                                .into(commentIcon);
                        break;
                }
            } else{
                commentLayout.setVisibility(View.GONE);
            }

            parentView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // The listener captures this card's bean; Gson serializes all of it into the
                    // JSON string that jumpTo receives.
                    AtyIntent.jumpTo(GsonUtils.toJson(politicsTwoBean));
                }
            });
        }

    }
}
