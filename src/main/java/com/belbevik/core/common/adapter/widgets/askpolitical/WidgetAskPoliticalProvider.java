/*
 * Shows a widget's question-and-reply items as cards in an embedded RecyclerView. Each time
 * initWidgetRecycleView runs, it builds a new AskAdapter from the widget's items and hides the
 * list when there are none. The adapter fills each card with the question, the reply, the
 * department and the date. It enlarges that text on listed device models, indents the first card,
 * and opens the item through AtyIntent when a card is tapped.
 */
package com.belbevik.core.common.adapter.widgets.askpolitical;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetAskPoliticalProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    public void convert(BaseViewHolder helper, CommonListBean data) {
        super.convert(helper, data);
    }
    /**
     * Holds the adapter from the latest initWidgetRecycleView call; each call replaces it with a
     * new one.
     */
    AskAdapter adapter;
    /**
     * Does nothing; all content binding for this widget happens in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, CommonListBean commonNewsBean) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView titleTextView, TextView sub_titleTextView, CommonListBean commonNewsBean) {
        super.initWidgetRecycleView(recyclerView, titleTextView, sub_titleTextView, commonNewsBean);
        List<WidgetAskPoliticalBean> data = commonNewsBean.getItems(WidgetAskPoliticalBean.class);
        adapter = new AskAdapter(R.layout.core_layout_widget_ask_political_adapter);
        adapter.setNewInstance(data);
        recyclerView.setAdapter(adapter);
        // An empty item list hides the whole RecyclerView instead of leaving an empty strip.
        if (data.size()==0){
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType() {
        // The view type key for this provider, distinct from the keys 13, 76 and 78 used by the
        // banner providers.
        return 30;
    }
    /**
     * Child adapter that inflates the layout passed to its constructor and binds one
     * WidgetAskPoliticalBean per card.
     */
    private  class AskAdapter extends BaseWidgetChildAdapter<WidgetAskPoliticalBean, BaseViewHolder> {
        AskAdapter(int resLayout) {
            super(resLayout);
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetAskPoliticalBean item) {
            TextView tv_ask = helper.getView(R.id.tv_ask);
            TextView tv_answer = helper.getView(R.id.tv_answer);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_data = helper.getView(R.id.tv_data);
            // When the current Build.MODEL is found in CoreStringType.deviceModel, the question
            // and reply grow to 32 sp and the department and date to 24 sp; other models keep the
            // layout's sizes.
            if (CoreStringType.deviceModel.contains(Build.MODEL)){
                tv_ask.setTextSize(32f);
                tv_answer.setTextSize(32f);
                tv_name.setTextSize(24f);
                tv_data.setTextSize(24f);
            }
            tv_ask.setText(item.getBody());
            tv_answer.setText(item.getReply());
            tv_name.setText(item.getDepartment());
            tv_data.setText(item.getReply_at());
            // Tapping anywhere on the card passes the whole bean to AtyIntent.jumpTo.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Only the card at position 0 gets setLeftSpace, so the row starts indented while
            // later cards keep their normal spacing.
            if (this.getItemPosition(item) == 0){
                setLeftSpace(helper.getView(R.id.parent));
            }
        }

    }
}
