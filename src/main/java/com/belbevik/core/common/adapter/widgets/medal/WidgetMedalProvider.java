/*
 * Draws a medal-table widget: a background image, a grid of cells and a "more" link. The column
 * count is the sum of the weights in the first group of items. Every group's items go into one
 * flat adapter, and each cell takes as many columns as its weight. The panel height comes from the
 * number of cells, six to a row. On device models listed in CoreStringType.deviceModel, the shared
 * fields height and recyclerMarTop grow, and the grid margin and the text sizes are enlarged.
 * Cells may carry a color, italics and an icon loaded as an inline ImageSpan.
 */
package com.belbevik.core.common.adapter.widgets.medal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;

public class WidgetMedalProvider extends BaseItemProvider<MedalBean> {
    /**
     * Row height in dp, used for the panel height and, on the listed devices, for each cell;
     * convert may raise it to 130.
     */
    int height = 44;
    /**
     * Top offset in dp added to the panel height; raised to 135 on the listed devices.
     */
    int recyclerMarTop = 67;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_medal;
    }

    @Override
    public void convert(BaseViewHolder helper, MedalBean item) {
        int totalWeight = 0;
        RecyclerView re = helper.getView(R.id.recyclerView);
        // Only an exact model string contained in CoreStringType.deviceModel switches to the large
        // layout, which also moves the grid down 135dp.
        if (CoreStringType.deviceModel.contains(android.os.Build.MODEL)) {
            //指定机型加大尺寸
            height = 130;
            recyclerMarTop = 135;
            RelativeLayout.LayoutParams reParam = (RelativeLayout.LayoutParams) re.getLayoutParams();
            reParam.setMargins(0, SizeUtils.dp2px(135), 0, 0);
            re.setLayoutParams(reParam);
        }

        MedalAdapter adapter = new MedalAdapter();
        // Items are read as MedalItems groups; for a null or empty list the adapter stays empty
        // and the grid gets one column.
        ArrayList itemList = (ArrayList) item.getItems(MedalBean.MedalItems.class);
        if (!ListUtil.isNullOrEmpty(itemList)) {
            //以第一组的权重之和作为总列数
            MedalBean.MedalItems items = (MedalBean.MedalItems) itemList.get(0);
            // Weights are summed as floats and truncated once per step, so weights 1, 2 and 3 give
            // 6 columns.
            for (int i = 0; i < items.getItems().size(); i++) {
                totalWeight = (int) (totalWeight + ((MedalBean.MedalItems.Items) items.getItems().get(i)).getWeight());
            }

            for (MedalBean.MedalItems temp : (ArrayList<MedalBean.MedalItems>) itemList) {
                adapter.addData(temp.getItems());
            }

        }
        // Math.max keeps the span count at least 1, because GridLayoutManager does not accept 0.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Math.max(1, totalWeight));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A cell's span is its weight truncated to int; a cell weighted 2 in a 6-column
                // grid takes a third of the row.
                int weight = (int) adapter.getData().get(position).getWeight();
                return weight;
            }
        });

        re.setLayoutManager(layoutManager);
        re.setAdapter(adapter);

        ImageView ivBg = helper.getView(R.id.img_bg_medal);
        Glide.with(getContext()).load(item.getBg()).into(ivBg);

        //设置宽高
        int adapterWidth = -1;//匹配父容器
        // Integer division counts full rows of six, so 13 cells give 13/6 = 2 rows and 2*44+67 =
        // 155dp, converted to pixels.
        int adapterHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adapter.getData().size() / 6 * height + recyclerMarTop, getContext().getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adapterWidth, adapterHeight);
        // Fixed 11.5dp top and 12.5dp side margins, converted to pixels with the display density.
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.5F, getContext().getResources().getDisplayMetrics());
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.5F, getContext().getResources().getDisplayMetrics());
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.5F, getContext().getResources().getDisplayMetrics());
        helper.getView(R.id.img_bg_medal).setLayoutParams(layoutParams);
        //更多
        TextView txtMore = helper.getView(R.id.txt_more);
        // The larger "more" text is set only on the listed device models; otherwise the layout's
        // size is kept.
        if (CoreStringType.deviceModel.contains(android.os.Build.MODEL)) {
            txtMore.setTextSize(24);
        }
        helper.setText(R.id.txt_more, item.getMore());
        txtMore.setOnClickListener(v -> AtyIntent.to(item.getOpentype(), item.getUrl()));
    }

    @Override
    public int getItemViewType() {
        return 41;
    }

    class MedalAdapter extends BaseQuickAdapter<MedalBean.MedalItems.Items, BaseViewHolder> {

        public MedalAdapter() {
            super(R.layout.item_medal);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalBean.MedalItems.Items item) {
            // On the listed device models each cell takes the enlarged row height from the outer
            // field.
            if (CoreStringType.deviceModel.contains(android.os.Build.MODEL)) {
                RelativeLayout relativeLayout = helper.getView(R.id.parent);
                ViewGroup.LayoutParams publicParam = relativeLayout.getLayoutParams();
                publicParam.height = SizeUtils.dp2px(height);
                relativeLayout.setLayoutParams(publicParam);
            }
            //是否显示底色
            int position = helper.getLayoutPosition() / 6;
            // The row is layout position / 6; rows 0 and 1 always show the background in the medal
            // color, and from row 2 on even rows hide it, so position 14 (row 2) hides it and
            // position 20 (row 3) shows it.
            if (position > 1) {
                helper.setGone(R.id.bg_view, helper.getLayoutPosition() / 6 % 2 == 0 ? false : true);
            } else {
                helper.setGone(R.id.bg_view, false);
                helper.setBackgroundColor(R.id.bg_view, getContext().getResources().getColor(R.color.widgetmedalprovider_bg_color, null));
            }


            //文字
            TextView txtName = helper.getView(R.id.txt_name);
            if (CoreStringType.deviceModel.contains(android.os.Build.MODEL)) {
                txtName.setTextSize(32);
            }
            SDTypeFaces.setTitleTypeface(txtName);
            // Tags the view with the item it now shows so the icon callback below can tell whether
            // the view has since been rebound.
            txtName.setTag(R.id.txt_name, item);

            helper.setText(R.id.txt_name, item.getText());
            //是否是斜体
            txtName.setTypeface(txtName.getTypeface(), (item.getItalic() == 1 ? Typeface.ITALIC : Typeface.NORMAL));
            //是否默认文字颜色
            if (TextUtils.isEmpty(item.getColor())) {
                // An empty color falls back to the black_333 resource.
                helper.setTextColorRes(R.id.txt_name, R.color.black_333);
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // such as one without a leading '#'.
                helper.setTextColor(R.id.txt_name, Color.parseColor(item.getColor()));
            }
            //是否有icon
            if (!TextUtils.isEmpty(item.getIcon())) {
                // An icon with no text gets placeholder text so the span below has at least one
                // character to cover.
                if (TextUtils.isEmpty(item.getText())) {
                    item.setText("金");
                }
                Glide.with(getContext()).asBitmap().load(item.getIcon()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // Drops the bitmap if the recycled view now carries a different item, so a
                        // late load cannot draw over another row.
                        if (txtName.getTag(R.id.txt_name) != item) {
                            return;
                        }
                        ImageSpan imageSpan = new ImageSpan(getContext(), resource);
                        SpannableString ss = new SpannableString(item.getText());
                        // The span covers the whole text, so the icon replaces the text and the
                        // text itself is not shown.
                        ss.setSpan(imageSpan, 0, item.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtName.setText(ss);
                    }
                });
            }
        }
    }
}
