/*
 * Shows a centered dialog, closed by its button or back but not by touches outside, with a grid of
 * four fixed consultation entries, each a title and drawable that calls AtyIntent when tapped.
 * onCreate must run initView before refreshView, since initView finds the RecyclerView and
 * computes childrenWidth, which the adapter reads for every tile's card height. refreshView picks
 * a two- or four-column grid from the device model, fills mData and hands it to the inner adapter.
 * The context kept by the constructor is reused for the layout manager and for image loading.
 */
package com.belbevik.core.view.answerquestion;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class INeedConsultDialog extends Dialog {
    private TextView headText1, headText2;
    private ImageView imageClose;
    private RecyclerView recyclerView;
    private List<NeedConsultBean> mData = new ArrayList<>();
    Context context;
    MyINeedConsultAdapter iNeedConsultAdapter;
    /**
     * mWidth is the dialog width in pixels and childrenWidth the tile height derived from it; both
     * are set in initView and read by the adapter while binding.
     */
    int mWidth, childrenWidth;

    public INeedConsultDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_answer_i_need_counsult_layout);
        setCanceledOnTouchOutside(false);
        initView();
        // refreshView appends to mData, so running it again on the same list would add the four
        // entries a second time.
        refreshView();
        initEvent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismissing after the default handling closes the dialog on back press even if it was
        // made non-cancelable.
        this.dismiss();
    }

    private void initView() {
        headText1 = (TextView) findViewById(R.id.answer_i_need_consult_head_text1);
        headText2 = (TextView) findViewById(R.id.answer_i_need_consult_head_text2);
        imageClose = (ImageView) findViewById(R.id.answer_i_need_consult_close);
        recyclerView = (RecyclerView) findViewById(R.id.answer_i_need_consult_recyclerview);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.answer_i_need_consult_parent);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        mWidth = 0;
        // Using the shorter screen side keeps the same dialog width in portrait and landscape.
        if (screenWidth > screenHeight) {
            mWidth = screenHeight;
        } else {
            mWidth = screenWidth;
        }
        // Integer math keeps nine tenths of the short side: 1080 pixels gives 972.
        mWidth = mWidth * 9 / 10;
        // At density 3 the 65 dp subtracted is 195 pixels, so from 972 the tile size is (972 -
        // 195) / 4 = 194 after truncation; the divisor stays 4 even when the grid has two columns.
        childrenWidth = (mWidth - SizeUtils.dp2px(65)) / 4;
        layoutParams.width = mWidth;
        // The height wraps its content, so the dialog grows with the number of grid rows.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        relativeLayout.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        imageClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                INeedConsultDialog.this.dismiss();
            }
        });
    }

    private void refreshView() {
        // Models found in CoreStringType.deviceModel get two columns, which lays the four entries
        // out as two rows; every other model gets a single row of four.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }
        iNeedConsultAdapter = new MyINeedConsultAdapter();
        recyclerView.setAdapter(iNeedConsultAdapter);
        // Each entry carries the open type "url" and an empty parameter, both passed unchanged to
        // AtyIntent.to on tap, plus a drawable resource id and a label.
        NeedConsultBean need1 = new NeedConsultBean("url", "", R.drawable.dialog_answer_i_need_consult_anser, "说出烦恼");
        NeedConsultBean need2 = new NeedConsultBean("url", "", R.drawable.dialog_answer_i_need_consult_face, "换脸提问");
        NeedConsultBean need3 = new NeedConsultBean("url", "", R.drawable.dialog_answer_i_need_consult_search, "文字提问");
        NeedConsultBean need4 = new NeedConsultBean("url", "", R.drawable.dialog_answer_i_need_consult_camera, "烦恼小纸条");
        mData.add(need1);
        mData.add(need2);
        mData.add(need3);
        mData.add(need4);


        iNeedConsultAdapter.setNewInstance(mData);
    }

    /**
     * Holder for one grid entry; imageUrl stores a drawable resource id, not text.
     */
    public class NeedConsultBean {
        private String openType;
        private String param;
        private int imageUrl;
        private String title;

        public NeedConsultBean(String openType, String param, int imageUrl, String title) {
            this.openType = openType;
            this.param = param;
            this.imageUrl = imageUrl;
            this.title = title;
        }

        public String getOpenType() {
            return openType;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public int getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(int imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Binds each entry into the item layout and sizes its card from the dialog's childrenWidth.
     */
    private class MyINeedConsultAdapter extends BaseQuickAdapter<NeedConsultBean, BaseViewHolder> {

        public MyINeedConsultAdapter() {
            super(R.layout.dialog_answer_i_need_consult_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, NeedConsultBean item) {
            LinearLayout allLayout = helper.getView(R.id.dialog_answer_i_need_consult_item_layout);
            CardView cardView = helper.getView(R.id.dialog_answer_i_need_consult_item_card);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            // Only the card height is forced to childrenWidth; its width comes from the item
            // layout and the grid column.
            layoutParams.height = childrenWidth;
            cardView.setLayoutParams(layoutParams);
            ImageView picView = helper.getView(R.id.dialog_answer_i_need_consult_image);
            TextView name = helper.getView(R.id.dialog_answer_i_need_consult_item_text);
            name.setText(item.getTitle());
            // The resource id is first resolved to a Drawable through ContextCompat, and Glide
            // then shows that drawable in the image view.
            Glide.with(context).load(ContextCompat.getDrawable(getContext(), item.getImageUrl())).into(picView);

            // The listener captures the bound item, so a recycled view gets a new listener for its
            // new entry on each bind.
            allLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(item.getOpenType(), item.getParam());

                }
            });
        }

    }

}
