/*
 * Shows the customTemp=59 widget named in the class comment: a list of teacher rows, each with an
 * optional level tag, a round avatar, a name and a description, that open a target when clicked.
 * initWidgetRecycleView turns the CommonListBean's items into EduLeaderBean objects, sets the list
 * background and attaches an EduLeaderAdapter that holds them. The adapter's convert then fills
 * each row as it is bound.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 教育模块：名师领衔
 * 级别标签，头像，名称，简介
 * customTemp=59
 */

public class WidgetEduLeaderProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getItemViewType() {
        // 59 is the item view type this provider answers with.
        return 59;
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView rc, TextView etvTitle, TextView emtvMore, CommonListBean bean) {
        // The base setup runs first; the background and adapter set below are this widget's own.
        super.initWidgetRecycleView(rc, etvTitle, emtvMore, bean);
        List<EduLeaderBean> list = bean.getItems(EduLeaderBean.class);
        //①设置是否可以滚动
        setRecycleScrollByList(false);
        //②设置背景色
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
        EduLeaderAdapter eduLeaderAdapter = new EduLeaderAdapter(R.layout.core_layout_widget_edu_leader);
        // The data is set before the adapter is attached, so the first layout of rc already has
        // every row.
        eduLeaderAdapter.setNewInstance(list);
        rc.setAdapter(eduLeaderAdapter);
    }


    /**
     * Left empty; the setup is all in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {

    }

    /**
     * Binds one EduLeaderBean per row; a new instance is built on each widget bind.
     */
    private class EduLeaderAdapter extends BaseWidgetChildAdapter<EduLeaderBean, BaseViewHolder> {
        public EduLeaderAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EduLeaderBean item) {
            TextView textView = helper.getView(R.id.edu_leader_tag);
            String level = item.getLevel();
            // Both branches set the visibility because a recycled row may still show an earlier
            // item's tag. TextUtils.isEmpty hides the tag for both null and "". INVISIBLE, unlike
            // GONE, keeps the tag's space in the row.
            if (!TextUtils.isEmpty(level)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(level);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
            // CenterCrop first fills the view's box, then CircleCrop cuts that to a circle, so a
            // photo that is not square still gives a full round avatar.
            Glide.with(getContext())
                    .load(item.getImage())
                    .transform(new CenterCrop(), new CircleCrop())
                    .into((ImageView) helper.getView(R.id.edu_leader_icon));
            helper.setText(R.id.edu_leader_name, item.getTitle());
            helper.setText(R.id.edu_leader_message, item.getDesc());
            // The listener is set on each bind, so a recycled row opens its current item's target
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
