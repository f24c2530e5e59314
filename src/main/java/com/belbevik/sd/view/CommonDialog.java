/*
 * A centred confirmation dialog whose title, message, button labels and single-button mode are
 * held in fields by chained setters and copied into the views by refreshView. Views exist only
 * after onCreate, which Android runs on the first show(); show() then calls refreshView again, so
 * values set between shows are applied each time the dialog is shown. A plain message gets styled
 * spans and two clickable links that open web pages. An HTML message replaces it. Button clicks
 * and every dismissal go to the one OnClickBottomListener. The buttons never close the dialog
 * themselves.
 */
package com.belbevik.sd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.R;

public class CommonDialog extends Dialog {

    /**
     * Used to read colours and strings. initView casts it to Activity, so the constructor must
     * receive an Activity.
     */
    Context context;

    private TextView negtiveBn;


    TextView positiveBn;

    private TextView titleTv;
    private ImageView imgClose;
    private TextView messageTv;

    /**
     * message gets spans and links in refreshView. messageHtml is parsed as HTML. If both are set,
     * the HTML branch runs second and its text replaces the styled message.
     */
    private String message;
    private String messageHtml;

    private String title;

    /**
     * Empty or null labels fall back to the default texts in refreshView.
     */
    private String positive, negtive;

    private View columnLineView;
    private View messageline;

    /**
     * When true, refreshView hides the negative button and the vertical divider, leaving only the
     * positive button.
     */
    private boolean isSingle = false;


    public CommonDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window exists only once the dialog is being created, so the size is set here rather
        // than in the constructor.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_common_layout);
        WindowManager.LayoutParams lp = window.getAttributes();  //获取对话框当前的参数值
        // Multiplying before dividing keeps integer precision, e.g. a 1080 px wide screen gives
        // 1080*8/10 = 864 px.
        lp.width = ScreenUtils.getScreenWidth() * 8 / 10;  //宽度占屏幕的8/10
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // initView must run first: refreshView and initEvent dereference the view fields it
        // assigns.
        initView();
        refreshView();
        initEvent();
        // Caps the message at half the screen height, e.g. 960 px on a 1920 px screen. Longer text
        // has to scroll inside the TextView.
        messageTv.setMaxHeight(ScreenUtils.getScreenHeight() / 2);


    }

    /**
     * Clicks are only forwarded. A listener that wants the dialog closed must call dismiss()
     * itself.
     */
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * 刷新界面的显示
     */
    public void refreshView() {
        //如果用户自定了title和message
        if (!TextUtils.isEmpty(title)) {
            // The title row is shown only for a non-empty title and is removed from layout (GONE)
            // otherwise.
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {



            // The spans are placed by offsets counted from the end and up to the first '\n'. The
            // message must therefore contain a newline and at least 13 characters. With length
            // 100, the first link covers 87..93 and the second covers 94..100.
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            //设置用户协议，点击字体
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/agreement?" + "orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1");
                }
            }, builder.length() - 13, builder.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置隐私条款,点击字体
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/privacy_policy?" + "orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1");
                }
            }, builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // Two span objects are needed because a single span instance can be attached only once
            // per Spannable.
            ForegroundColorSpan privacy_clause = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary));
            ForegroundColorSpan agreement = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary));

            // Makes the text before the first newline a 40 px bold heading, e.g. the first 12
            // characters when indexOf('\n') is 12.
            builder.setSpan(new AbsoluteSizeSpan(40), 0, message.indexOf('\n'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, message.indexOf('\n'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(agreement, builder.length() - 13, builder.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(privacy_clause, builder.length() - 6, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageTv.setText(builder);
            messageTv.setVisibility(View.VISIBLE);
            //将对应的字符串变成链接字符串
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
            messageline.setVisibility(View.VISIBLE);
        }
        // 自定义
        if (!TextUtils.isEmpty(messageHtml)) {
            // FROM_HTML_MODE_LEGACY on API 24+ parses the way the one-argument overload used on
            // older versions does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果 API level 是大于等于 24 ( Android 7.0 Nougat)
                messageTv.setText(Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                messageTv.setText(Html.fromHtml(messageHtml));
            }
            messageTv.setVisibility(View.VISIBLE); // 显示 TextView
            messageline.setVisibility(View.VISIBLE); //显示线条
        }


        // 如果用户自定了左右按钮内容
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        // The divider is hidden together with the negative button so no stray separator remains in
        // single mode.
        if (isSingle) {

            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * super.show() triggers onCreate on the first call, so the views exist by the time refreshView
     * runs. Later calls re-apply any values changed by setters since the previous show.
     */
    @Override
    public void show() {
        super.show();

        refreshView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // Each lookup resolves against dialog_common_layout set in onCreate. Called before
        // setContentView, the lookups would return null.
        negtiveBn = (TextView) findViewById(R.id.negtive);
        positiveBn = (TextView) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
        messageline = findViewById(R.id.message_line);
        imgClose = findViewById(R.id.img_close);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_back);

        WindowManager m = ((Activity) context).getWindowManager();
        m.getDefaultDisplay();

        // Fires on every dismissal, whether caused by back, outside touch when allowed, or an
        // explicit dismiss() from a click handler.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onDialogDissmiss();
                }
            }
        });
    }

    //--------------------供外界设置属性的方法--------------------------------

    public  OnClickBottomListener onClickBottomListener;

    /**
     * Stored in a public field and read at click and dismiss time, so replacing it later takes
     * effect on the next event.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * onNegtiveClick and onDialogDissmiss are separate. A negative click that dismisses the dialog
     * produces both callbacks, click first.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onDialogDissmiss();

    }

    /**
     * 获取 message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置内容
     */
    public CommonDialog setMessage(String message) {
        // Only stored. It is displayed the next time refreshView runs, normally on show().
        this.message = message;
        return this;
    }


    /**
     * 设置内容
     */
    public CommonDialog setMessage(int messageRest) {
        // Resolves the string resource immediately through the constructor's Context.
        this.message = context.getResources().getString(messageRest);
        return this;
    }

    public CommonDialog setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
        return this;
    }

    /**
     * 获取 标题
     */
    public String getTitle() {
        return title;
    }


    /**
     * 设置标题
     */
    public CommonDialog setTitleInt(int titleId) {
        // Resolved now, so later locale changes do not alter a title already set.
        this.title = context.getResources().getString(titleId);
        return this;
    }

    /**
     * 设置标题
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Touches imgClose directly, so it must be called after the dialog has been created (after the
     * first show). The listener is attached even when the icon is hidden.
     */
    public void showClose(boolean isClose, View.OnClickListener listener) {
        if (isClose) {
            imgClose.setVisibility(View.VISIBLE);
        } else {
            imgClose.setVisibility(View.GONE);
        }
        imgClose.setOnClickListener(listener);
    }


    /**
     * 获取 positive
     */
    public String getPositive() {
        return positive;
    }

    /**
     * 设置positive
     */
    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    /**
     * 获取 negtive
     */
    public String getNegtive() {
        return negtive;
    }

    /**
     * 设置 negtive
     */
    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }


    /**
     * 获取单个Btn
     */
    public boolean isSingle() {
        return isSingle;
    }

    /**
     * 设置只有一个button
     */
    public CommonDialog setSingle(boolean single) {
        // Read by refreshView, so a change takes effect on the next show().
        isSingle = single;
        return this;
    }

    /**
     * 是否可取消
     */
    public CommonDialog setCancle(boolean cancle) {
        // Sets both back-key and outside-touch cancelling to the same value.
        setCancelable(cancle);
        setCanceledOnTouchOutside(cancle);
        return this;
    }

    /**
     * Returns this without changing any state, so it can sit anywhere in a setter chain.
     */
    public CommonDialog setTopLever() {
        return this;
    }

}
