/*
 * Shows a feed row as a vertical list of courses. initWidget does nothing; all of the setup is in
 * initWidgetRecycleView. That method turns off sideways drift, runs the base setup, then installs
 * a vertical LinearLayoutManager that cannot scroll and a new OneImageAdapter. The adapter is
 * filled with the row's items read as EduClassBean.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 教育模块课程列表 (widget_course_list, customTemp=58): a vertical list of courses, each a cover on
 * the left with title, lecturer and lesson count on the right.
 */
public class WidgetEduOneImageProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU_ONEIMAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_edu_one_image;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // A vertical list does not drift sideways with the feed's scroll.
        setRecycleScrollByList(false);
        // The base setup runs first, so the layout manager and adapter set after it are the ones
        // that stay.
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // With vertical scrolling refused, the list never scrolls on its own and the feed handles
        // the vertical scroll.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new adapter on each bind, so the list holds only this row's courses.
        OneImageAdapter adapter = new OneImageAdapter(R.layout.core_layout_widget_edu_one_image_item);
        recycleView.setAdapter(adapter);
        // setNewInstance replaces the adapter's data with this list, not adds to it.
        adapter.setNewInstance(item.getItems(EduClassBean.class));
    }

    private class OneImageAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        OneImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean item) {
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.edu_one_image_iv));
            holder.setText(R.id.edu_one_image_title, item.getTitle());
            // A null speaker becomes "", so the formatted line shows an empty name rather than the
            // text null.
            holder.setText(R.id.edu_one_image_user, getContext().getString(R.string.feed_widgets_speaker, item.getSpeaker() == null ? "" : item.getSpeaker()));
            // count is an int and is 0 when the JSON lacks it; a count of 12 puts 12 into the
            // lessons string.
            holder.setText(R.id.edu_one_image_count, getContext().getString(R.string.feed_widgets_lessons, item.getCount()));
            // Reset on each bind so a recycled row opens its current course.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
