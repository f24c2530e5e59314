/*
 * Shows study ranking boards in a RecyclerView. initWidgetRecycleView reads the CommonListBean's
 * items as EduClassBean objects, sets the list background and attaches a StudyRankAdapter, giving
 * it the item count as text. Each board that StudyRankAdapter binds gets a title, a "more" link to
 * the item's target and a nested vertical RecyclerView whose rows StudyRankItemAdapter binds. A
 * rank row's look depends only on its position: the first three rows get medal icons and later
 * rows get a number.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 教育模块学习榜单，上下结构
 */

public class WidgetEduStudyRankProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getItemViewType() {
        // 54 is this provider's item view type.
        return 54;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView rc, TextView etvTitle, TextView emtvMore, CommonListBean bean) {
        // The base setup runs first; the background and adapter below are set afterwards on the
        // same rc.
        super.initWidgetRecycleView(rc, etvTitle, emtvMore, bean);
        // The list must not be null, since its size is read when the adapter is built.
        List<EduClassBean> list = bean.getItems(EduClassBean.class);
        if (bean.getBg_color() != null) {
            // Color.parseColor throws on a malformed string such as ""; that falls back as null does.
            try {
                rc.setBackgroundColor(Color.parseColor(bean.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                rc.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
            }
        } else {
            rc.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }
        // The count as text decides each board's width in convert.
        StudyRankAdapter StudyRankAdapter = new StudyRankAdapter(R.layout.core_layout_widget_study_rank, list.size() + "");
        rc.setAdapter(StudyRankAdapter);
        StudyRankAdapter.setNewInstance(list);
    }

    /**
     * Binds one ranking board per EduClassBean; mSize is the widget's item count as text.
     */
    private class StudyRankAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        private final String mSize;

        StudyRankAdapter(int layoutResId, String size) {
            super(layoutResId);
            mSize = size;
        }

        @Override
        protected void convert(BaseViewHolder helper, final EduClassBean item) {
            // With a single board ("1"), the width is -1, which is MATCH_PARENT, so the board
            // fills the row. With two or more boards, each is 250 dp wide, which AutoSizeUtils
            // turns into pixels. A height of -2 is WRAP_CONTENT, so the board grows with its
            // nested list.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams("1".equals(mSize) ? -1 : AutoSizeUtils.dp2px(getContext(), 250), -2);
            helper.getView(R.id.study_rank_layout).setLayoutParams(layoutParams);


            String type = item.getTitle();
            helper.setText(R.id.study_rank_head_title, type);
            helper.setText(R.id.study_rank_head_more, "更多");
            // Only this link opens the item's target; a tap elsewhere on the board has no click
            // listener set here.
            helper.getView(R.id.study_rank_head_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });

            // The nested list is vertical and gets its own LinearLayoutManager, which is set again
            // on each bind.
            RecyclerView recyclerView = helper.getView(R.id.study_rank_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // A new StudyRankItemAdapter is made each time a board is bound, so no two boards
            // share an adapter.
            StudyRankItemAdapter StudyRankAdapter = new StudyRankItemAdapter(R.layout.core_layout_widget_edu_studyrankitem);
            recyclerView.setAdapter(StudyRankAdapter);
        }
    }

    /**
     * 榜单内容
     */
    private class StudyRankItemAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {
        public StudyRankItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EduClassBean item) {
            // Positions are 0-based: rows 0, 1 and 2 get medal icons, and from the fourth row on
            // the number shown is the position plus one, e.g. the fourth row shows "4".
            int position = helper.getAbsoluteAdapterPosition();
            ImageView rankIcon = helper.getView(R.id.study_rankitem_icon);
            TextView rankNumber = helper.getView(R.id.study_rankitem_number);
            // Every branch sets the visibility of both views, because a recycled row that showed a
            // medal may now need a number, and the other way round.
            switch (position) {
                case 0:
                    rankNumber.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.study_rank_first).into(rankIcon);
                    // The medal icon has no text, so its content description carries the rank for
                    // accessibility services.
                    rankIcon.setContentDescription("第一名");
                    break;
                case 1:
                    rankNumber.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.study_rank_second).into(rankIcon);
                    rankIcon.setContentDescription("第二名");
                    break;
                case 2:
                    rankNumber.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.study_rank_third).into(rankIcon);
                    rankIcon.setContentDescription("第三名");
                    break;
                default:
                    rankIcon.setVisibility(View.GONE);
                    rankNumber.setVisibility(View.VISIBLE);
                    rankNumber.setText((position + 1) + "");
                    break;
            }
            helper.setText(R.id.study_rankitem_name, "姓名");
            helper.setText(R.id.study_rankitem_time, "807.50");

        }
    }

    /**
     * Left empty; this widget's setup is in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }
}
