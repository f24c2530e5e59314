/*
 * Shows recommended book cards parsed from CommonListBean as WidgetCultureBookBean items in a
 * white-backed child RecyclerView. initWidgetRecycleView builds the adapter, gives it the items
 * and sets the base provider's list-scroll flag to true. For each card, convert sizes the card and
 * cover from the screen width, loads a rounded cover, and fills the title, an optional short
 * title, up to two tag labels and a description. A debounced click serializes the bean to JSON for
 * AtyIntent. Whether the short title and tags are present decides how many lines the description
 * may use.
 */
package com.belbevik.core.common.adapter.widgets.culture;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class WidgetCultureRecommendBookProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    public int getItemViewType() {
        return 69;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean data) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonListBean data) {
        super.initWidgetRecycleView(recycleView, textTitle, textMore, data);
        // The background is always white here; unlike the edu widgets, this provider does not read
        // bg_color.
        recycleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        WidgetCultureRecommendBookAdapter adapter = new WidgetCultureRecommendBookAdapter(R.layout.core_layout_widget_culture_book_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(data.getItems(WidgetCultureBookBean.class));
        setRecycleScrollByList(true);
    }

    class WidgetCultureRecommendBookAdapter extends BaseWidgetChildAdapter<WidgetCultureBookBean, BaseViewHolder> {

        public WidgetCultureRecommendBookAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetCultureBookBean widgetCultureBookBean) {
            RelativeLayout widgetCultureBookItemLayout = helper.getView(R.id.widget_culture_book_item_layout);
            // The card is 77% of the screen width, and its height is half that width plus 10 px,
            // using integer division. On a 1080 px screen the width is (int) 831.6 = 831 and the
            // height is 831 / 2 + 10 = 425.
            int widgetCultureBookItemLayoutWidth = (int) (ScreenUtils.getScreenWidth() * 0.77);
            int widgetCultureBookItemLayoutHeight = widgetCultureBookItemLayoutWidth / 2 + 10;
            RelativeLayout.LayoutParams param =
                    new RelativeLayout.LayoutParams(widgetCultureBookItemLayoutWidth, widgetCultureBookItemLayoutHeight);
            // The right and bottom margins are given in dp and converted to px, which spaces the
            // cards apart.
            param.setMargins(0, 0, SizeUtils.dp2px(12.5f), SizeUtils.dp2px(15));
            widgetCultureBookItemLayout.setLayoutParams(param);
            // The cover is 16 dp shorter than the card, matching its 8 dp top and bottom margins,
            // and its width is 0.7 of its height. For a 425 px card at 3x density, the cover is
            // 425 - 48 = 377 px tall and (int) 263.9 = 263 px wide.
            int widgetCultureBookItemImageSize = widgetCultureBookItemLayoutHeight - SizeUtils.dp2px(16);
            RelativeLayout.LayoutParams imageParams =
                    new RelativeLayout.LayoutParams((int) (widgetCultureBookItemImageSize * 0.7), widgetCultureBookItemImageSize);
            imageParams.setMargins(SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
            ImageView item_image = helper.getView(R.id.widget_culture_book_item_image);
            item_image.setLayoutParams(imageParams);
            // CenterCrop runs before the rounding transform, so the corners are rounded on the
            // already cropped image.
            Glide.with(getContext())
                    .load(widgetCultureBookBean.getImage())
                    .transform(new CenterCrop(),
                            new GlideRoundTransform(5))
                    .into(item_image);
            TextView item_title = helper.getView(R.id.widget_culture_book_item_title);
            item_title.setText(widgetCultureBookBean.getTitle());
            TextView item_address = helper.getView(R.id.widget_culture_book_item_address);
            String shortTitle = widgetCultureBookBean.getShort_title();
            // TextUtils.isEmpty treats both null and zero-length text as empty, and either one
            // hides the short-title view.
            if (!TextUtils.isEmpty(shortTitle)) {
                item_address.setVisibility(View.VISIBLE);
                item_address.setText(shortTitle);
            } else {
                item_address.setVisibility(View.GONE);
            }
            LinearLayout item_child = helper.getView(R.id.widget_culture_book_item_child);
            TextView item_child_one = helper.getView(R.id.widget_culture_book_item_child_one);
            TextView item_child_two = helper.getView(R.id.widget_culture_book_item_child_two);
            TextView item_desc = helper.getView(R.id.widget_culture_book_item_desc);
            // This branch runs only when the device model is listed in CoreStringType.deviceModel.
            // It enlarges the text sizes and sets one shared params object, with a 32 dp top
            // margin, on the address, the tag row and the description. The cast requires the
            // address view's parent to be a LinearLayout.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                item_title.setTextSize(32);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_address.getLayoutParams();
                params.setMargins(0, SizeUtils.dp2px(32), 0, 0);
                item_address.setLayoutParams(params);
                item_address.setTextSize(24);
                item_child.setLayoutParams(params);
                item_desc.setLayoutParams(params);
                item_child_one.setTextSize(22);
                item_child_two.setTextSize(22);
                item_desc.setTextSize(26);
            }
            String tags = widgetCultureBookBean.getTags();
            if (!TextUtils.isEmpty(tags)) {
                item_child.setVisibility(View.VISIBLE);
                // The tags are split at the first comma only, so "a,b,c" shows "a" and "b,c". Text
                // without a comma fills the first label and hides the second.
                if (tags.contains(",")) {
                    item_child_one.setVisibility(View.VISIBLE);
                    item_child_two.setVisibility(View.VISIBLE);
                    String childOneTxt = tags.substring(0, tags.indexOf(","));
                    String childTwoTxt = tags.substring(tags.indexOf(",") + 1);
                    item_child_one.setText(childOneTxt);
                    item_child_two.setText(childTwoTxt);
                } else {
                    item_child_one.setVisibility(View.VISIBLE);
                    item_child_two.setVisibility(View.GONE);
                    item_child_one.setText(tags);
                }
            } else {
                item_child.setVisibility(View.GONE);
            }
            // The description gets 4 lines when both the short title and the tags are absent, 2
            // lines when both are shown, and 3 lines when exactly one is present.
            if (TextUtils.isEmpty(shortTitle) && TextUtils.isEmpty(tags)) {
                item_desc.setMaxLines(4);
            } else if (!TextUtils.isEmpty(shortTitle) && !TextUtils.isEmpty(tags)) {
                item_desc.setMaxLines(2);
            } else {
                item_desc.setMaxLines(3);
            }
            item_desc.setEllipsize(TextUtils.TruncateAt.END);
            item_desc.setText(widgetCultureBookBean.getDesc());
            widgetCultureBookItemLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The bean is sent as a JSON string, so AtyIntent receives every field that
                    // Gson serializes from it.
                    AtyIntent.jumpTo(GsonUtils.toJson(widgetCultureBookBean));
                }
            });
        }
    }

}
