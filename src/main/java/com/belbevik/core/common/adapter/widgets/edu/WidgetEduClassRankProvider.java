/*
 * Shows education ranking cards; each card has a title, a "more" link and its own nested vertical
 * RecyclerView. initWidgetRecycleView parses the items as EduClassBean and applies bg_color with
 * the same fallback as the big-image widget. It then creates a ClassRankAdapter that receives the
 * item count as a string. In convert, that count makes a lone card span the full width and fixes
 * every other card at 250 dp. convert also wires the "more" link to AtyIntent.to and gives the
 * card's nested list a fresh ClassRankItemAdapter.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetEduClassRankProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Holds the adapter from the latest initWidgetRecycleView call, and each bind replaces it.
     */
    ClassRankAdapter classRankAdapter;

    @Override
    public int getItemViewType() {
        return 60;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean data) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonListBean data) {
        super.initWidgetRecycleView(recycleView, textTitle, textMore, data);
        // bg_color should be in a format Color.parseColor accepts; otherwise the default
        // background colour is used.
        List<EduClassBean> list = data.getItems(EduClassBean.class);
//        这里加判断 如果后台返回背景色不为空，使用后台的背景色。如果为空，使用默认的背景色
        if (data.getBg_color() != null)
            try {
                // Malformed color text raises one of the two caught exceptions and falls back to
                // colorRecycleBack.
                recycleView.setBackgroundColor(Color.parseColor(data.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                recycleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
            }
        else
            recycleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        // The count is passed as a string and compared with "1" in convert. An empty list gives
        // "0", and three items give "3"; both take the fixed 250 dp width.
        classRankAdapter = new ClassRankAdapter(R.layout.core_layout_widget_class_rank, "" + list.size());
        recycleView.setAdapter(classRankAdapter);
        classRankAdapter.setNewInstance(list);
    }

    private class ClassRankAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        /**
         * The item count is captured when the adapter is constructed, and nothing in this class
         * changes it afterwards.
         */
        private final String mSize;

        ClassRankAdapter(int layoutResId, String size) {
            super(layoutResId);
            mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder helper, EduClassBean item) {
            // A card is MATCH_PARENT only when the count is exactly "1". Otherwise it is 250 dp
            // wide, converted to pixels by AutoSizeUtils, with its height wrapping the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ("1".equals(mSize)) ? ViewGroup.LayoutParams.MATCH_PARENT : AutoSizeUtils.dp2px(getContext(), 250), ViewGroup.LayoutParams.WRAP_CONTENT);
            helper.getView(R.id.class_rank_layout).setLayoutParams(params);
            String item_name = item.getTitle();
            helper.setText(R.id.class_rank_head_title, item_name);
            // The link text is fixed to the Chinese word for "more", and its click uses the item's
            // own opentype and param.
            helper.setText(R.id.class_rank_head_more, "更多");
            helper.getView(R.id.class_rank_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
            RecyclerView recyclerView = helper.getView(R.id.class_rank_recyclerview);
            // Each bind creates a new layout manager and adapter for the nested list, so a
            // recycled card does not keep the previous card's adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            ClassRankItemAdapter adapter = new ClassRankItemAdapter(R.layout.core_layout_widget_edu_classrankitem);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Adapter for the nested list inside each ranking card; it inflates
     * core_layout_widget_edu_classrankitem for each row.
     */
    private class ClassRankItemAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        public ClassRankItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, EduClassBean item) {
        }
    }


}
