package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.core.R;

/**
 * Centered confirmation dialog: an optional title, an optional plain message and one or two
 * bottom buttons. Setters only store values; they reach the views on the next show(). A tap on
 * the negative button closes the dialog after the listener ran; on the positive button the
 * listener closes it when its work allows. A touch outside does not close it unless the caller
 * allows that with setCanceledOnTouchOutside(true).
 */
public class CommonDialog extends Dialog {

    /** Button texts used when the caller sets none. */
    static final String DEFAULT_POSITIVE = "确定";
    static final String DEFAULT_NEGATIVE = "取消";

    private final Context context;

    private TextView titleTv;
    private TextView messageTv;
    private View messageLine;
    private TextView negativeBn;
    private TextView positiveBn;
    private View columnLine;

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle = false;

    /** Color of the positive button text; null keeps the layout's color. */
    private Integer positiveColor;

    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
        // Set here rather than in onCreate, so a caller's own choice made before show() stays.
        setCanceledOnTouchOutside(false);
        // Fires on every dismissal: from a button handler, the back key or an outside touch.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onDialogDismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // setContentView must come before the lookups below.
        setContentView(R.layout.dialog_common_layout);
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 8/10 of the screen width, e.g. 864 px on a 1080 px wide screen.
            lp.width = ScreenUtils.getScreenWidth() * 8 / 10;
            window.setAttributes(lp);
        }
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        messageLine = findViewById(R.id.message_line);
        negativeBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        columnLine = findViewById(R.id.column_line);
        // Caps the message at half the screen height; longer text scrolls.
        messageTv.setMaxHeight(ScreenUtils.getScreenHeight() / 2);
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist before refreshView.
        super.show();
        refreshView();
    }

    /** Copies the stored values into the views. */
    private void refreshView() {
        if (titleTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
            messageLine.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
            messageLine.setVisibility(View.GONE);
        }

        positiveBn.setText(!TextUtils.isEmpty(positive) ? positive : DEFAULT_POSITIVE);
        negativeBn.setText(!TextUtils.isEmpty(negtive) ? negtive : DEFAULT_NEGATIVE);
        if (positiveColor != null) {
            positiveBn.setTextColor(resolveColor(positiveColor));
        }

        // Single mode hides the negative button and the divider next to it.
        if (isSingle) {
            negativeBn.setVisibility(View.GONE);
            columnLine.setVisibility(View.GONE);
        } else {
            negativeBn.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers pass either a color value (0xAARRGGBB) or a color resource id (R.color.x). A value
     * that names a color resource of this app is looked up; anything else is used as the color.
     */
    private int resolveColor(int value) {
        // Application resource ids have package byte 0x7f.
        if ((value >>> 24) == 0x7f) {
            try {
                if ("color".equals(context.getResources().getResourceTypeName(value))) {
                    return ContextCompat.getColor(context, value);
                }
            } catch (Resources.NotFoundException e) {
                // Not a resource: a color value whose alpha happens to be 0x7f.
            }
        }
        return value;
    }

    //-------------------- setters for callers; each returns this for chaining --------------------

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /** Title text; empty hides the title. */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Message shown as plain text under the title; empty hides it. */
    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /** Text of the positive (right) button; empty shows the default. */
    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    /** Text of the negative (left) button; empty shows the default. */
    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /** Text color of the positive button: a color value or a color resource id. */
    public CommonDialog setPositiveColor(int color) {
        this.positiveColor = color;
        return this;
    }

    /** True shows only the positive button. */
    public CommonDialog setSingle(boolean single) {
        this.isSingle = single;
        return this;
    }

    /** Receives the button taps and the dismissal. */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();

        void onDialogDismiss();
    }
}
