/*
 * Lays out a horizontal row of news cards, each showing an image over a vertical list of child
 * headlines. initWidgetRecycleView runs the base setup, then gives the list a background colour, a
 * horizontal LinearLayoutManager and a MyTopImageAndRecyclerAdapter fed with NewsSubjectsSlideBean
 * items. Each card's convert builds a fresh RecyclerItemAdapter for the bean's children. Both the
 * image and each headline send their own bean to AtyIntent.jumpTo when tapped.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.belbevik.core.common.adapter.widgets.edu.CornerTransform;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetTopImageAndRecyclerNewsProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getItemViewType() {
        // Widgets of type 79 are bound by this provider.
        return 79;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView tvTitle, TextView tvMore, CommonListBean item) {
        super.initWidgetRecycleView(recycleView, tvTitle, tvMore, item);
        List<NewsSubjectsSlideBean> list = item.getItems(NewsSubjectsSlideBean.class);
        recycleView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.subscib_line));
        // This horizontal manager makes the cards scroll sideways; each inner list uses a vertical
        // one instead.
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        MyTopImageAndRecyclerAdapter myTopImageAndRecyclerAdapter = new MyTopImageAndRecyclerAdapter(R.layout.core_layout_widget_top_image_and_recycler_news);
        recycleView.setAdapter(myTopImageAndRecyclerAdapter);
        myTopImageAndRecyclerAdapter.setNewInstance(list);
    }

    private class MyTopImageAndRecyclerAdapter extends BaseWidgetChildAdapter<NewsSubjectsSlideBean, BaseViewHolder> {
        MyTopImageAndRecyclerAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsSubjectsSlideBean item) {
            CardView topImageLl = helper.getView(R.id.top_image_and_recycler_parent);
            // Card width is 88.8% of the screen, with the float 0.888 widened to double and the
            // product truncated, so a 1080 px screen gives 959 px.
            int width = (int) (ScreenUtils.getScreenWidth() * (double) 0.888f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 13 dp above and below and 8 dp on the right to separate neighbouring
            // cards, with none on the left.
            layoutParams.setMargins(0, SizeUtils.dp2px(13), SizeUtils.dp2px(8), SizeUtils.dp2px(13));
            topImageLl.setLayoutParams(layoutParams);

            ImageView imageView = helper.getView(R.id.top_image_and_recycler_image);
            // Only listed device models override the image height, setting it to 160 dp; other
            // devices keep the layout's height.
            if (CoreStringType.deviceModel.contains(Build.MODEL)){
                ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
                imgParams.height = SizeUtils.dp2px(160);
                imageView.setLayoutParams(imgParams);
            }
            // The image is drawn through a CornerTransform with a 5 dp radius, using the flags
            // given to setExceptCorner.
            CornerTransform transFormation = new CornerTransform(getContext(), SizeUtils.dp2px(5));
            transFormation.setExceptCorner(false, false, true, true);
            Glide.with(getContext())
                    .load(item.getImage())
                    .transform(transFormation)
                    .into(imageView);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });

            //RecyclerView
            RecyclerView recyclerView = helper.getView(R.id.top_image_and_recycler_recyclerview);
            // Each bind attaches a new vertical manager and adapter to the inner list, so a
            // recycled card never keeps a previous bean's children.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            RecyclerItemAdapter recyclerItemAdapter = new RecyclerItemAdapter();
            recyclerView.setAdapter(recyclerItemAdapter);
            recyclerItemAdapter.setNewInstance(item.getChildren());
        }


        private class RecyclerItemAdapter extends BaseWidgetChildAdapter<NewsSubjectsSlideBean.SlideChildBean, BaseViewHolder> {

            RecyclerItemAdapter() {
                super(R.layout.core_layout_widget_topimage_recycler_item);
            }

            @Override
            protected void convert(BaseViewHolder helper, NewsSubjectsSlideBean.SlideChildBean item) {
                TextView textView = helper.getView(R.id.top_image_and_recycler_item_text);
                if (CoreStringType.deviceModel.contains(Build.MODEL)){
                    // Listed models get 30sp headlines; others keep the size from the layout.
                    textView.setTextSize(30);
                }
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                // Row height fits two lines plus 18 dp: with a 40 px line height at density 3, 80
                // + 54 = 134 px.
                layoutParams.height = textView.getLineHeight() * 2 + SizeUtils.dp2px(18);
                textView.setLayoutParams(layoutParams);
                textView.setText(item.getTitle());
                // Tapping a headline opens that child bean, separately from the image's tap on the
                // parent bean.
                textView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(item);
                    }
                });
            }
        }
    }
}
