/*
 * Renders a list widget whose items are parsed from the shared CommonListBean as
 * WidgetCivilizationBean entries and shown in a child RecyclerView. The base provider supplies the
 * row's RecyclerView and title views to initWidgetRecycleView, where a new CivilizationAdapter is
 * built, attached and given the parsed list. Each bound item shows a circular avatar, a title, a
 * team name and a sign-up count, and a debounced click hands the bean to AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.civilization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetCivilizationProvider extends BaseWidgetProvider<CommonListBean> {
    /**
     * Holds the adapter from the latest initWidgetRecycleView call; every call replaces it, so
     * with several rows of this type only the last adapter is kept here.
     */
    CivilizationAdapter adapter;

    @Override
    public int getItemViewType() {

        // The multi-type list matches CommonListBean rows to this provider by this view type
        // value.
        return 31;
    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean data) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonListBean data) {
        // The base setup runs first, and only then does this provider install its own adapter on
        // the same RecyclerView.
        super.initWidgetRecycleView(recycleView, textTitle, textMore, data);
        List<WidgetCivilizationBean> list = data.getItems(WidgetCivilizationBean.class);
        // A new adapter is made on every bind, so a recycled row gets a fresh adapter holding only
        // this row's items.
        adapter = new CivilizationAdapter(R.layout.core_layout_widget_civilization_adapter);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(list);
    }

    private class CivilizationAdapter extends BaseWidgetChildAdapter<WidgetCivilizationBean, BaseViewHolder> {

        CivilizationAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetCivilizationBean item) {
            // When the avatar fails to load, the account placeholder is shown instead, and the
            // circle transform crops whichever image loads into a round shape.
            Glide.with(getContext()).load(item.getAvatar()).error(R.drawable.placeholder_account).transform(new GlideCircleTransform()).into((ImageView) helper.getView(R.id.iv_icon));
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_name, item.getTeamname());
            // The sign-up count is followed by a Chinese label meaning "people signed up".
            helper.setText(R.id.tv_num, item.getSign_up_count() + "人报名");
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The whole bean goes to AtyIntent.jumpTo, which picks the destination from
                    // it.
                    AtyIntent.jumpTo(item);
                }
            });
            // Only the item bound at adapter position 0 gets the extra left spacing from
            // setLeftSpace.
            if (helper.getBindingAdapterPosition() == 0) setLeftSpace(helper.getView(R.id.parent));
        }
    }
}
