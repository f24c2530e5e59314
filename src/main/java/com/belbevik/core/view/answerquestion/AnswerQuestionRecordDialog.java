/*
 * Shows a bottom sheet that reviews a viewer's past answers for one quiz activity, with the total
 * score and a right or wrong mark per question. onCreate sizes the sheet, builds the list and two
 * observers, and then asks the view model for the record. onStart attaches the observers and
 * onStop detaches them, so results reach the views only while the sheet is started. Each question
 * row holds its own nested option list, and isRight works out from those options which icon the
 * row gets.
 */
package com.belbevik.core.view.answerquestion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.core.R;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题提问弹- 历史记录
 */
public class AnswerQuestionRecordDialog extends BottomSheetDialog{

    Context context;
    AnswerQuestionViewModle viewModle;
    /**
     * Starts empty, so the list shows no rows until the record observer supplies data.
     */
    List<AnswerQuestionBean> mList = new ArrayList<>();
    private String questionActiveKey;
    private String title;
    private String liveId;
    /**
     * Kept as fields so that onStop removes exactly the instances onStart added.
     */
    private Observer<List<AnswerQuestionBean>> recordObserver;
    private Observer<String> scoreObserver;



    public AnswerQuestionRecordDialog(@NonNull Context context, AnswerQuestionViewModle viewModle, String questionActiveKey, String title, String liveId) {
        super(context, R.style.BottomSheetEditDialog);
        this.context = context;
        this.viewModle = viewModle;
        this.questionActiveKey = questionActiveKey;
        this.title = title;
        this.liveId = liveId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer_question_record_layout);
        // The Material sheet container is made transparent and resized, rather than the content
        // view.
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Uses the longer screen side, so the height is 76% of it; for example, 1080 x 2340 gives
        // (int) (2340 * 0.76) = 1778 px.
        if (screenWidth < screenHeight)screenWidth = screenHeight;

        int height = (int) (screenWidth * 0.76);
        lp.height = height;
        bottomSheet.setLayoutParams(lp);
        BottomSheetBehavior behavior = getBehavior();
        // Setting the peek height to the full height shows the whole sheet in the collapsed state.
        behavior.setPeekHeight(height);


        // 头部
        TextView headText = findViewById(R.id.answer_question_dialog_head_text);
        // A null or empty title falls back to the default heading.
        if (!TextUtils.isEmpty(title)){
            headText.setText(title);
        }else {
            headText.setText("回顾");
        }

        TextView textNumber = findViewById(R.id.answer_question_record_dialog_number);
        TextView textRelease = findViewById(R.id.answer_question_record_dialog_release);
        textRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        //空数据视图
        CommonEmptyView emptyView = findViewById(R.id.answer_question_record_dialog_emptyview);
        //有数据的时候底部会有RecyclerView
        RecyclerView recyclerView = findViewById(R.id.answer_question_record_dialog_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyAnswerQuestionRecordAdapter adapter = new MyAnswerQuestionRecordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(mList);

        //获取底部内容列表数据
        recordObserver = list -> {
            // A null or empty list hides the list and shows the empty view instead.
            if (list != null && list.size()>0){
                adapter.setNewInstance(list);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                //没数据，整个布局是EmptyView
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        };

        // 总得分
        scoreObserver = str -> {
            // A null or empty score leaves the earlier text unchanged.
            if (!TextUtils.isEmpty(str)){
                textNumber.setText("总得分："+str);
            }
        };

        // The request starts after both observers are created; they are attached in onStart,
        // and its results arrive only through them.
        viewModle.getAnswerQuestionRecord(questionActiveKey, liveId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // context must be a LifecycleOwner. LiveData hands its latest value to a newly attached
        // observer, so a result that came while the sheet was stopped still shows on the next
        // start.
        viewModle.answerQuestionRecordData.observe((LifecycleOwner) context, recordObserver);
        viewModle.answerQuestionRecordScoreData.observe((LifecycleOwner) context, scoreObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here keeps repeated starts from stacking observers on the same LiveData.
        viewModle.answerQuestionRecordData.removeObserver(recordObserver);
        viewModle.answerQuestionRecordScoreData.removeObserver(scoreObserver);
    }


    /**
     * 题目选择项
     */
    private class RecordItemAdapter extends BaseQuickAdapter<AnswerQuestionBean.OptionVoListBean, BaseViewHolder> {

        public RecordItemAdapter() {
            super(R.layout.dialog_answer_question_record_item_item_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, AnswerQuestionBean.OptionVoListBean optionVoListBean) {
            TextView textView = baseViewHolder.getView(R.id.dialog_answer_question_record_recycler_item_text);
            TextView textTishi = baseViewHolder.getView(R.id.dialog_answer_question_record_recycler_item_tishi2);
            // Fill-in options (type 4) show the typed value and always the correct-answer hint;
            // choice options show their text and show the hint only when isRight is 1.
            int isRight = optionVoListBean.getIsRight();//是否正确 0(答错)、1(正确)
            if (4 == optionVoListBean.getQuestionType()){
                textView.setText(optionVoListBean.getValue());
                textTishi.setVisibility(View.VISIBLE);
                textTishi.setText("正确答案："+optionVoListBean.getAnswer());
            }else {
                textView.setText(optionVoListBean.getContent());
                if (isRight == 1) {
                    textTishi.setVisibility(View.VISIBLE);
                }else {
                    textTishi.setVisibility(View.GONE);
                }
            }

            //选中为1
            if (optionVoListBean.getIsSelect() == 1) {
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_answer_question_check_back));
            }else {
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_answer_question_edit_back));
            }
        }
    }


    /**
     * 题目标题
     */
    private class MyAnswerQuestionRecordAdapter extends BaseQuickAdapter<AnswerQuestionBean, BaseViewHolder> {

        public MyAnswerQuestionRecordAdapter() {
            super(R.layout.dialog_answer_question_record_recycler_item_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, AnswerQuestionBean item) {
            List<AnswerQuestionBean.OptionVoListBean> optionVoList = item.getOptionVoList();
            if (optionVoList != null && optionVoList.size() > 0){
                TextView title = baseViewHolder.getView(R.id.dialog_answer_question_record_recycler_title);
                title.setText(item.getTitle());

                ImageView image = baseViewHolder.getView(R.id.dialog_answer_question_record_recycler_icon);
                Drawable drawable;//是否答对
                if (isRight(item.getQuestionType(),optionVoList)){
                     drawable = ContextCompat.getDrawable(getContext(), R.drawable.dialog_answer_question_yes);

                }else {
                     drawable = ContextCompat.getDrawable(getContext(), R.drawable.dialog_answer_question_no);
                }
                Glide.with(getContext())
                        .load(drawable)
                        .into(image);


                // 子项目
                RecyclerView recyclerOption = baseViewHolder.getView(R.id.dialog_answer_question_record_recycler_recyclerview);
                recyclerOption.setLayoutManager(new LinearLayoutManager(getContext()));
                // A new nested adapter is created on every bind of a question row.
                RecordItemAdapter recordItemAdapter = new RecordItemAdapter();
                recyclerOption.setAdapter(recordItemAdapter);
                recordItemAdapter.setNewInstance(optionVoList);
            }
        }

        /**
         * 是否回答正确
         */
        private boolean isRight(int type, List<AnswerQuestionBean.OptionVoListBean> list) {
            // Starts true and turns false at the first mismatch. Fill-in compares each option's
            // answer with its entered value. Choice questions need isRight to equal isSelect for
            // every option, so isRight [1,0,1] with isSelect [1,0,0] fails at index 2, and a
            // partly right multi-choice counts as wrong. An empty list returns true, but convert
            // never passes one.
            boolean index= true;
            if (4 == type){
                for (int i = 0; i <list.size() ; i++) {
                    AnswerQuestionBean.OptionVoListBean bean = list.get(i);
                    if (!bean.getAnswer().equals(bean.getValue())) {
                        index = false;
                        break;
                    }
                }
            }else {
                for (int i = 0; i <list.size() ; i++) {
                    AnswerQuestionBean.OptionVoListBean bean = list.get(i);
                    if (bean.getIsRight() !=bean.getIsSelect()) {
                        index = false;
                        break;
                    }
                }
            }
            return index;
        }

    }


}
