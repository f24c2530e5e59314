/*
 * Shows the customTemp=56 widget from the class comment: course cards in a two-column grid, each
 * with a cover, title, speaker and lesson count, that open a target when clicked.
 * initWidgetRecycleView reads the items as EduClassBean objects, sets the list background, sets a
 * two-column grid that does not scroll vertically, and passes the list straight into a
 * VerticalAdapter. convert then sizes each cover from the screen width, and on listed device
 * models it also enlarges the texts.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 教育模块竖着多列文件夹customTemp=56 上下结构
 * 课程名称，讲师，课程数量
 */

public class WidgetEduVerticalClassProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getItemViewType() {
        // 56 is this provider's item view type.
        return 56;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView rc, TextView etvTitle, TextView emtvMore, CommonListBean bean) {
        super.initWidgetRecycleView(rc, etvTitle, emtvMore, bean);
        // This list is handed to the adapter's constructor below.
        List<EduClassBean> list = bean.getItems(EduClassBean.class);
        if (bean.getBg_color() != null) {
            // Color.parseColor throws on a malformed string such as ""; that gets the default
            // colour, as null does.
            try {
                rc.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                rc.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
            }
        } else {
            rc.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        //设置两列
        rc.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override//禁止滚动
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The list goes in through the constructor, so the adapter has its data from the start,
        // without a later setNewInstance.
        VerticalAdapter verticalAdapter = new VerticalAdapter(R.layout.core_layout_widget_class_vertical, list);
        rc.setAdapter(verticalAdapter);
    }


    /**
     * Left empty; the setup is all in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    private class VerticalAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        public VerticalAdapter(int layoutResId, List<EduClassBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EduClassBean item) {

            TextView etvName = helper.getView(R.id.edu_class_vertical_title);
            TextView etvMessage = helper.getView(R.id.edu_class_vertical_user);
            TextView etvTime = helper.getView(R.id.edu_class_vertical_time);
            ImageView img = helper.getView(R.id.edu_class_vertical_iv);
            //特定设备型号,处理间距和大小的问题
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etvName.getLayoutParams();
                layoutParams.setMargins(0, SizeUtils.sp2px(18), 0, 0);
                etvName.setLayoutParams(layoutParams);
                etvName.setTextSize(32f);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) etvMessage.getLayoutParams();
                layoutParams1.setMargins(0, SizeUtils.sp2px(12), 0, 0);
                etvMessage.setLayoutParams(layoutParams1);
                etvMessage.setTextSize(24f);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) etvTime.getLayoutParams();
                layoutParams2.setMargins(0, SizeUtils.sp2px(12), 0, 0);
                etvTime.setLayoutParams(layoutParams2);
                etvTime.setTextSize(24f);
            }
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // The two covers share the screen width minus 35 dp, and each height is 0.6 of the
            // width. For example, a 1080 px screen at density 3 gives (1080 - 105) / 2 = 487 px by
            // integer division, and a height of (int) 292.2 = 292 px.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(35)) / 2;
            layoutParams.width = width;
            layoutParams.height = (int) (layoutParams.width * 0.6);
            img.setLayoutParams(layoutParams);
            // CornerTransform is applied to the loaded cover, and the placeholder shows while the
            // cover loads.
            CornerTransform transformation1 = new CornerTransform(getContext(), -1, 10);
            transformation1.setExceptCorner(false, false, true, true);
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(transformation1)
                    .into(img);

            etvName.setText(item.getTitle());
            etvMessage.setText("主讲人：" + item.getSpeaker());
            etvTime.setText("课时总数：" + item.getCount());

            // The listener is set again on each bind, so a recycled card opens its current item
            // through AtyIntent.to.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }

}
