/*
 * Shows a live-stream quiz question in a dialog and lets the viewer pick options or type an
 * answer. It submits the answer through the view model, then switches to a success view. A second
 * constructor reuses the same layout as a login prompt instead. onCreate binds views in initView,
 * fills the question and starts its countdown in refreshView, then wires clicks and the result
 * observer in initEvent, so initView must run before the other two. Option taps in the adapter
 * point newList at the selection, which the submit handler reads, and the submit result decides
 * between the success view and closing.
 */
package com.belbevik.core.view.answerquestion;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题提问弹
 */
public class AnswerQuestionDialog extends Dialog {

    Context context;

    /**
     * headText1 and headText2 hold a two-part heading that setSuccessHeadText and showLoginImage
     * rewrite; textRelease acts as the submit, confirm or return button depending on which of
     * those ran.
     */
    private TextView headText1, headText2,textTime,textRelease,textCancle;

    private RecyclerView recyclerView;

    /**
     * Null when built with the login constructor. In that case refreshView does nothing, and
     * initView leaves the close icon visible until showLoginImage hides it.
     */
    private AnswerQuestionBean answerQuestionBean;

    private EditText editText;

    private TextView textTitle;
    private ImageView imageClose,imageSuccess;
    private ScrollView scrollView;

    MyQuestionAdapter questionAdapter;

    /**
     * Also null in login mode, so initEvent registers no result observer then.
     */
    AnswerQuestionViewModle viewModle;
    private String liveId;

    /**
     * Prefixes that refreshView draws in blue before the title, one per handled question type:
     * CHECK_ONE for 17, CHECK_MORE for 18 and GAP for 4.
     */
    private static final String CHECK_ONE = "「单选」";

    private static final String CHECK_MORE = "「多选」";

    private static final String GAP = "「填空」";

    /**
     * Label that setSuccessHeadText puts on the release button; the release handler checks for it
     * to close instead of submitting again.
     */
    private static final String QUE_DING = "确定";

    /**
     * Release button label in login mode, set by showLoginImage.
     */
    private static final String RETURN = "返回";
    /**
     * When true, the release button and the back key call cancleInterface instead of submitting or
     * only dismissing.
     */
    private boolean isShowLogin = false;
    /**
     * In fullscreen the window docks to the right and the inner layout gets a 40 dp right margin.
     */
    private boolean isFullScreen;

    /**
     * Question-mode constructor; liveId is sent along with the submitted answer.
     */
    public AnswerQuestionDialog(Context context, AnswerQuestionBean aqb, AnswerQuestionViewModle aqvm, String liveId, boolean isFullScreen) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.answerQuestionBean = aqb;
        this.viewModle = aqvm;
        this.liveId = liveId;
        this.isFullScreen = isFullScreen;
    }

    /**
     * Login-prompt constructor: it leaves answerQuestionBean and viewModle null and isFullScreen
     * false, so the dialog is centered. inter is called without a null check in onBackPressed and
     * on release.
     */
    public AnswerQuestionDialog(Context context, boolean isShowLogin, AnswerDialogCancleInterface inter) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.isShowLogin = isShowLogin;
        this.cancleInterface = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Fullscreen playback docks the dialog on the right edge; otherwise it is centered.
        if(isFullScreen){
            window.setGravity(Gravity.RIGHT);
        }else {
            window.setGravity(Gravity.CENTER);
        }
        setContentView(R.layout.dialog_answer_question_layout);
        // Outside taps are ignored, so closing goes through the close icon, the buttons, the
        // timers, the back key or a failed submit result.
        setCanceledOnTouchOutside(false);
        initView();
        // show() calls refreshView after super.show() on later shows only. Every call builds a new
        // adapter and starts its own countdown.
        refreshView();
        refreshedInCreate = true;
        initEvent();
    }

    private AnswerDialogCancleInterface cancleInterface;
    public interface AnswerDialogCancleInterface{
        void cancleLogin();
    }

    /**
     * In login mode the caller's cancleLogin runs after the default back handling; otherwise the
     * dialog is dismissed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isShowLogin){
            cancleInterface.cancleLogin();
        }else {
            dismiss();
        }
    }

    private void initEvent() {
        imageClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // Does one of three jobs depending on state: in login mode it hands control back to the
        // caller, after a successful submit it only closes, and otherwise it checks the input and
        // submits.
        textRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowLogin){
                    cancleInterface.cancleLogin();
                    return;
                }
                if (QUE_DING.equals(textRelease.getText())){
                    dismiss();
                    return;
                }

                // newList has entries only once an option has been tapped; while it is empty, the
                // typed text is used as the answer.
                if (newList != null && newList.size() >0) {
                    // A single-choice tap that clears the only selection leaves newList non-empty
                    // with nothing checked, and this check rejects that.
                    if (!hasCheckedOption(newList)) {
                        ToastUtils.showShort("内容不能为空");
                        return;
                    }
                    // newList is the adapter's data list, so the option objects with their check
                    // flags go back onto the bean here.
                    answerQuestionBean.setOptionVoList(newList);
                } else {
                    String s = editText.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showShort("内容不能为空");
                        return;
                    }
                    KeyboardUtils.hideSoftInput(editText);
                    // The typed answer is stored on the first option, marked checked, so this
                    // branch expects the bean's option list to hold at least one entry.
                    answerQuestionBean.getOptionVoList().get(0).setCheck(true);
                    answerQuestionBean.getOptionVoList().get(0).setValue(editText.getText().toString());
                }

                // The outcome arrives through answerQuestionMessageData, observed below, rather
                // than as a return value.
                viewModle.postAnswerMessage(answerQuestionBean, liveId);
            }
        });

        textCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is made visible by showLoginImage; it opens the login screen, then
                // closes the dialog.
                AtyIntent.to("login");
                dismiss();
            }
        });
        //viewModle赋值，网络回调监听
        if (viewModle != null){
            // The cast requires context to be a LifecycleOwner such as an activity. True switches
            // to the success view, and false closes the dialog.
            viewModle.answerQuestionMessageData.observe((LifecycleOwner) context, aBoolean -> {
                if (aBoolean){
                    setSuccessHeadText();
                }else {
                    dismiss();
                }
            });
        }
    }


    /**
     * Picks the input widget and title prefix from the question type, builds a new option adapter,
     * and starts a countdown of stayDuration seconds that dismisses the dialog when it ends.
     */
    private void refreshView() {
        if (answerQuestionBean != null){
            String preString = "";
            int questionType = answerQuestionBean.getQuestionType();
            boolean isSingle = false;
            // Type 4 uses the text box, and 17 and 18 use the option list, with 17 single-select.
            // Any other type keeps an empty prefix, leaves widget visibility as laid out, and
            // treats the list as multi-select.
            switch (questionType){
                case 4:
                    editText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    preString = GAP;
                    break;

                case 17:
                    editText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    preString = CHECK_ONE;
                    isSingle = true;
                    break;

                case 18:
                    editText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    preString = CHECK_MORE;
                    break;
            }

            String content = answerQuestionBean.getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(preString + content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0090FF"));
            // The span colors only the prefix: with GAP it covers characters 0 to 4, and with an
            // empty prefix it has zero length, so nothing is colored.
            builder.setSpan(foregroundColorSpan, 0, preString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTitle.setText(builder);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // isSingle decides whether updateMListData clears the other options on a tap or
            // toggles just the tapped one.
            questionAdapter = new MyQuestionAdapter(isSingle);
            recyclerView.setAdapter(questionAdapter);
            questionAdapter.setNewInstance(answerQuestionBean.getOptionVoList());


            int stayDuration = answerQuestionBean.getStayDuration();
            // stayDuration is in seconds; for example, 30 gives a 30000 ms timer that ticks each
            // second.
            new CountDownTimer(stayDuration * 1000, 1000){

                @Override
                public void onTick(long l) {
                    // Integer division truncates, so 2500 ms left shows as 2.
                    int i = (int) (l / 1000);
                    textTime.setText(i+"");
                }

                @Override
                public void onFinish() {
                   // Running out of time closes the dialog without submitting anything.
                   dismiss();
                }
            }.start();
        }
    }


    @Override
    public void show() {
        super.show();
        // The flag is true only right after onCreate ran inside super.show(). Clearing it here
        // makes every later show() refresh, because a dialog's onCreate does not run again.
        if (refreshedInCreate) {
            refreshedInCreate = false;
        } else {
            refreshView();
        }
    }

    private boolean refreshedInCreate = false;

    private void initView() {
        headText1 = (TextView) findViewById(R.id.answer_question_dialog_head_text1);
        headText2 = (TextView) findViewById(R.id.answer_question_dialog_head_text2);
        textTime = (TextView) findViewById(R.id.answer_question_dialog_time);
        textRelease = (TextView) findViewById(R.id.answer_question_dialog_release);
        textCancle = (TextView) findViewById(R.id.answer_question_dialog_cancle);
        imageClose = (ImageView) findViewById(R.id.answer_question_dialog_close);

        if (answerQuestionBean != null){
            int popClose = answerQuestionBean.getPopClose();//页面是否关闭：0开启；1关闭
            if (1 == popClose){
                imageClose.setVisibility(View.GONE);
            }else {
                imageClose.setVisibility(View.VISIBLE);
            }
        }else {
            imageClose.setVisibility(View.VISIBLE);
        }


        scrollView = (ScrollView) findViewById(R.id.answer_question_dialog_title_layout);
        textTitle = (TextView) findViewById(R.id.answer_question_dialog_title_check);
        editText = (EditText) findViewById(R.id.answer_question_dialog_edittext);
        recyclerView = (RecyclerView) findViewById(R.id.answer_question_dialog_recyclerview);
        imageSuccess = (ImageView) findViewById(R.id.answer_question_dialog_success);

        RelativeLayout l1 = (RelativeLayout) findViewById(R.id.answer_question_dialog_parent);
        RelativeLayout l2 = (RelativeLayout) findViewById(R.id.answer_question_dialog_layout);

        ViewGroup.LayoutParams lp1 = l1.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Uses the shorter screen side so the dialog fits in either orientation; for example, 2340
        // x 1080 gives 1080 * 9 / 10 = 972 px wide.
        if (screenWidth > screenHeight)screenWidth = screenHeight;

        int width = screenWidth * 9 / 10;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp1.width = width;
        lp1.height = height;
        l1.setLayoutParams(lp1);

        if (isFullScreen){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) l2.getLayoutParams();
            // 40 dp converted to pixels for the right margin used in fullscreen.
            int i = SizeUtils.dp2px(40);
            lp.setMargins(0,0,i,0);
            l2.setLayoutParams(lp);
        }

        // In login mode the heading, buttons and image are replaced as soon as the views are
        // bound.
        if (isShowLogin){
            showLoginImage();
        }

    }

    /**
     * Switches to the confirmation state. The heading changes, release reads QUE_DING, the
     * question and timer are hidden and the success icon is shown, and a separate three-second
     * timer closes the dialog.
     */
    private void setSuccessHeadText() {
        headText1.setText("提交");
        headText2.setText("成功！");
        imageClose.setVisibility(View.GONE);
        textRelease.setText(QUE_DING);
        scrollView.setVisibility(View.GONE);
        textTime.setVisibility(View.GONE);

        imageSuccess.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dialog_answer_question_success_icon);

        Glide.with(getContext())
                .load(drawable)
                .placeholder(drawable)
                .into(imageSuccess);

        // Ticks are ignored; only onFinish matters, closing the dialog 3000 ms after success.
        new CountDownTimer(3000, 1000){

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    /**
     * Shared between the adapter, which points it at its data list on every option tap, and the
     * release handler, which reads it; it starts as an empty list.
     */
    List<AnswerQuestionBean.OptionVoListBean> newList = new ArrayList<>();

    /**
     * Returns true at the first checked option; an empty list gives false.
     */
    private boolean hasCheckedOption(List<AnswerQuestionBean.OptionVoListBean> list) {
        for (AnswerQuestionBean.OptionVoListBean item : list) {
            if (item.isCheck()) return true;
        }
        return false;
    }
    /**
     * Renders each option with a checked or unchecked background and changes the selection on tap,
     * then redraws every row with notifyDataSetChanged.
     */
    private class MyQuestionAdapter extends BaseQuickAdapter<AnswerQuestionBean.OptionVoListBean, BaseViewHolder> {

        private boolean isSingle;

        public MyQuestionAdapter(boolean single) {
            super(R.layout.dialog_answer_question_recycler_item_layout);
            this.isSingle = single;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, AnswerQuestionBean.OptionVoListBean optionVoListBean) {
            LinearLayout linearLayout = baseViewHolder.getView(R.id.dialog_answer_question_recycler_item_layout);
            TextView textView = baseViewHolder.getView(R.id.dialog_answer_question_recycler_item_text);
            textView.setText(optionVoListBean.getContent());
            if (optionVoListBean.isCheck()){
                linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_answer_question_check_back));
            }else {
                linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_answer_question_edit_back));
            }

            // The position is taken at bind time; every change calls notifyDataSetChanged, so rows
            // are rebound and the captured index is refreshed.
            int itemPosition = getItemPosition(optionVoListBean);
            linearLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    updateMListData(isSingle, getData(), itemPosition);
                }
            });

        }

        /**
         * 刷新数据
         *
         * @param singleCheck 单选为true，多选false
         * @param mListData   数据源
         * @param position    索引
         */
        private void updateMListData(boolean singleCheck, final List<AnswerQuestionBean.OptionVoListBean> mListData, int position) {
            AnswerQuestionBean.OptionVoListBean localSelectEntity = null;
            // 单选
            if (singleCheck) {
                if (mListData != null && mListData.size() > 0) {
                    for (int i = 0; i < mListData.size(); i++) {
                        localSelectEntity = mListData.get(i);
                        // Example with options A (checked), B and C: tapping B (position 1) sets A
                        // false, B true and C false, and tapping B again unchecks all three.
                        if (position == i) {
                            if (localSelectEntity.isCheck()) {
                                localSelectEntity.setCheck(false);
                            } else {
                                localSelectEntity.setCheck(true);
                            }
                        } else {
                            localSelectEntity.setCheck(false);
                        }
                    }
                    // From here newList and the adapter data are the same list, so later taps
                    // change what the release handler reads.
                    newList =  mListData;
                    //刷新列表
                    notifyDataSetChanged();
                }
            } else {
                // 多选
                if (mListData != null && mListData.size() > 0) {
                    localSelectEntity = mListData.get(position);
                    if (localSelectEntity.isCheck()) {
                        localSelectEntity.setCheck(false);
                    } else {
                        localSelectEntity.setCheck(true);
                    }
                    newList =  mListData;
                    //刷新列表
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Also called from initView in login mode. It hides the question and timer, shows the cancel
     * button and the login icon, and relabels release to RETURN.
     */
    public void showLoginImage(){
        headText1.setText("该直播需要");
        headText2.setText("登录");
        textRelease.setText(RETURN);
        textCancle.setVisibility(View.VISIBLE);
        imageClose.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        textTime.setVisibility(View.GONE);

        imageSuccess.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dialog_answer_question_login_icon);

        Glide.with(getContext())
                .load(drawable)
                .placeholder(drawable)
                .into(imageSuccess);
    }

}
