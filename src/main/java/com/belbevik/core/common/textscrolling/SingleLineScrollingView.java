package com.belbevik.core.common.textscrolling;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Notice board of several one-line notices, each behind a coloured dot. It shows showNumber lines
 * at a time; when there are more notices than lines, an Rx timer moves the lines up by one every
 * 3 seconds, endlessly, taking the notices in turn. Tapping a line opens its notice. The timer
 * runs only while the view is on screen.
 */
public class SingleLineScrollingView extends FrameLayout {

    private static final long SCROLL_INTERVAL_MS = 3000;
    private static final long SCROLL_DURATION_MS = 300;
    private static final float DEFAULT_FONT_SP = 16f;

    private final LinearLayout column;
    private final List<WidgetNoticeBean> items = new ArrayList<>();
    /** Index of the notice on the top line. */
    private int first;

    private float fontSizeSp = DEFAULT_FONT_SP;
    private boolean bold;
    private int textColor;
    private int dotColor;
    private int showNumber = 1;

    private Subscription timer;

    public SingleLineScrollingView(Context context) {
        this(context, null);
    }

    public SingleLineScrollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = ContextCompat.getColor(context, R.color.scrolling_notice_text);
        dotColor = ContextCompat.getColor(context, R.color.scrolling_notice_dot);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the look of the lines; takes effect with the next setDataValue.
     *
     * @param fontsize    text size in sp; 0 or less gives 16
     * @param bold        1 for the bold title typeface, else the content typeface
     * @param textColor   colour text such as "#333333"; empty keeps dark grey
     * @param roundColor  colour of the dots; empty keeps red
     * @param showNumber  lines shown at a time (at least 1)
     * @param extBgColor  "2" for a see-through background, anything else white
     */
    public void setConfig(int fontsize, int bold, String textColor, String roundColor, int showNumber, String extBgColor) {
        fontSizeSp = fontsize > 0 ? fontsize : DEFAULT_FONT_SP;
        this.bold = bold == 1;
        if (!TextUtils.isEmpty(textColor)) {
            this.textColor = ColorUtil.getColorArgb(textColor);
        }
        if (!TextUtils.isEmpty(roundColor)) {
            dotColor = ColorUtil.getColorArgb(roundColor);
        }
        this.showNumber = Math.max(1, showNumber);
        setBackgroundColor("2".equals(extBgColor) ? Color.TRANSPARENT : Color.WHITE);
    }

    /** Shows these notices from the first one, and starts moving them when there are more than fit. */
    public void setDataValue(List<WidgetNoticeBean> list) {
        stopRxTimer();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        first = 0;
        column.animate().cancel();
        column.setTranslationY(0);
        column.removeAllViews();
        // One line more than shown waits below, to move up into view.
        int lines = Math.min(showNumber, items.size()) + (items.size() > showNumber ? 1 : 0);
        for (int i = 0; i < lines; i++) {
            column.addView(createLine(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        bindLines();
        requestLayout();
        if (isAttachedToWindow()) {
            startRxTimer();
        }
    }

    /** Stops moving the lines. */
    public void stopRxTimer() {
        if (timer != null) {
            timer.unsubscribe();
            timer = null;
        }
    }

    private void startRxTimer() {
        stopRxTimer();
        if (items.size() <= showNumber) {
            return;
        }
        timer = Observable.interval(SCROLL_INTERVAL_MS, SCROLL_INTERVAL_MS, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread())
                .subscribe(tick -> scrollOneLine());
    }

    /** Slides every line up by one line's height, then shows the next notices. */
    private void scrollOneLine() {
        if (items.size() <= showNumber || column.getChildCount() == 0) {
            return;
        }
        int lineHeight = column.getChildAt(0).getHeight();
        Runnable advance = () -> {
            first = (first + 1) % items.size();
            bindLines();
            column.setTranslationY(0);
        };
        if (lineHeight <= 0) {
            advance.run();
            return;
        }
        column.animate().cancel();
        column.animate().translationY(-lineHeight).setDuration(SCROLL_DURATION_MS).withEndAction(advance).start();
    }

    private View createLine() {
        Context context = getContext();
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int vertical = dp(4);
        line.setPadding(0, vertical, 0, vertical);

        View dot = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(dotColor);
        dot.setBackground(round);
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
        dotLp.rightMargin = dp(8);
        line.addView(dot, dotLp);

        TextView text = new TextView(context);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp);
        text.setTextColor(textColor);
        if (bold) {
            SDTypeFaces.setTitleTypeface(text);
        } else {
            SDTypeFaces.setContentTypeface(text);
        }
        line.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return line;
    }

    /** Puts notice first + i on line i, and makes each line open its notice. */
    private void bindLines() {
        for (int i = 0; i < column.getChildCount(); i++) {
            LinearLayout line = (LinearLayout) column.getChildAt(i);
            final WidgetNoticeBean bean = items.get((first + i) % items.size());
            ((TextView) line.getChildAt(1)).setText(bean.getTitle());
            line.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The lines are measured at their full height, the waiting one too; the view is as tall
        // as the shown lines and cuts the waiting one off.
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int columnWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding),
                        MeasureSpec.EXACTLY);
        column.measure(columnWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = widthMode == MeasureSpec.UNSPECIFIED
                ? column.getMeasuredWidth() + horizontalPadding : MeasureSpec.getSize(widthMeasureSpec);
        int shown = Math.min(showNumber, column.getChildCount());
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < shown; i++) {
            height += column.getChildAt(i).getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRxTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRxTimer();
        column.animate().cancel();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
