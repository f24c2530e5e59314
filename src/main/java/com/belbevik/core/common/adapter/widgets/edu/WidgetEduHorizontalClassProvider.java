/*
 * Shows a RecyclerView of course cards, each with a cover image, title, speaker and lesson count,
 * that open a target when clicked; the class comment ties it to customTemp=55.
 * initWidgetRecycleView reads the typed items from the CommonListBean, sets the list background
 * and builds a ClassProjectAdapter that is given the item count as text. The adapter's convert
 * uses that count to pick the cover size, so the count is fixed when the adapter is built, and
 * each widget bind builds a new adapter.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 教育模块横向课程文件夹customTemp=55 上下结构
 * 课程名称，讲师，课程数量
 */

public class WidgetEduHorizontalClassProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getItemViewType() {
        // 55 is this provider's item view type, the same number the class comment gives as
        // customTemp.
        return 55;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView rc, TextView etvTitle, TextView emtvMore, CommonListBean bean) {
        // The base setup runs first; the lines below then set this widget's own background and
        // adapter on the same rc.
        super.initWidgetRecycleView(rc, etvTitle, emtvMore, bean);
        // list.size() is read below, so getItems must return a list and not null; an empty list
        // gives the size text "0" and the small card size.
        List<EduClassBean> list = bean.getItems(EduClassBean.class);
        setRecycleScrollByList(false);
        if (bean.getBg_color() != null) {
            // Color.parseColor throws on a malformed string such as "" or "fff"; that gets the
            // default colour, as null does.
            try {
                rc.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                rc.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
            }
        } else {
            rc.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // The count becomes text inside the adapter. With one item, "1", convert makes the cover
        // 250 by 95 dp; with any other count, such as "3", it makes it 138 by 67 dp.
        classProjectAdapter = new ClassProjectAdapter(R.layout.core_layout_widget_class_project, list.size() + "");
        rc.setAdapter(classProjectAdapter);
        // setNewInstance makes the list the adapter's data once the adapter is attached to rc.
        classProjectAdapter.setNewInstance(list);
    }

    /**
     * Holds the adapter from the latest bind; each initWidgetRecycleView call replaces it with a
     * new one.
     */
    ClassProjectAdapter classProjectAdapter;

    private class ClassProjectAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        /**
         * The item count as text, compared only with "1" to choose the wide card size.
         */
        private final String mSize;

        ClassProjectAdapter(int layoutResId, String size) {
            super(layoutResId);
            mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder helper, final EduClassBean item) {
            //获取字体大小
            int fontSize1 = MMKV.defaultMMKV().decodeInt("fontModel", 18);
            AutoSizeUtils.dp2px(getContext(), fontSize1 + 4);
            // The layout params are rebuilt on every bind, so a recycled holder always gets the
            // size for this adapter's count; AutoSizeUtils.dp2px turns the dp values into pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), "1".equals(mSize) ? 250 : 138),
                    AutoSizeUtils.dp2px(getContext(), "1".equals(mSize) ? 95 : 67));
            helper.getView(R.id.edu_class_iv).setLayoutParams(layoutParams);

            CornerTransform transformation1 = new CornerTransform(getContext(), -1, 10);
            transformation1.setExceptCorner(false, false, true, true);
            // The placeholder shows while Glide loads the cover, and CornerTransform is applied to
            // the loaded image.
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(transformation1)
                    .into((ImageView) helper.getView(R.id.edu_class_iv));

            String type = item.getTitle();
            helper.setText(R.id.edu_class_title, type);
            helper.setText(R.id.edu_class_user, "主讲人：" + item.getSpeaker());
            helper.setText(R.id.edu_class_time, "课时总数：" + item.getCount());

            // The listener is set again on each bind, so a recycled row opens its current item;
            // the item's opentype and param go to AtyIntent.to.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });

            // 设置左边距：
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            }
        }
    }

    /**
     * Left empty; this widget does all of its setup in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

}
