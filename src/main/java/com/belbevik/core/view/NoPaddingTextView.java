package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line label as tall as its glyphs: the font's blank space above and below the letters is
 * cut off, so a small label (e.g. a points badge) sits tight against what is around it. Text that
 * takes more than one line, or is cut short with an ellipsis, is drawn as a plain TextView draws
 * it.
 */
public class NoPaddingTextView extends AppCompatTextView {

    private final Rect textBounds = new Rect();

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY || !isOneLine()
                || getLayout().getEllipsisCount(0) > 0 || !measureGlyphs()) {
            return;
        }
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isOneLine() || getLayout().getEllipsisCount(0) > 0 || !measureGlyphs()) {
            super.onDraw(canvas);
            return;
        }
        // The glyphs are drawn straight from the paint, their top at the top padding (or placed
        // by the vertical gravity when the view is taller than they are).
        Layout layout = getLayout();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        int box = getHeight() - getPaddingTop() - getPaddingBottom();
        int top = getPaddingTop();
        int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.CENTER_VERTICAL) {
            top += (box - textBounds.height()) / 2;
        } else if (vertical == Gravity.BOTTOM) {
            top += box - textBounds.height();
        }
        CharSequence text = layout.getText();
        float x = getCompoundPaddingLeft() + layout.getLineLeft(0);
        canvas.drawText(text, 0, text.length(), x, top - textBounds.top, paint);
    }

    private boolean isOneLine() {
        Layout layout = getLayout();
        return layout != null && layout.getLineCount() == 1;
    }

    /** Fills textBounds with the glyph bounds of the text; false when there is no text. */
    private boolean measureGlyphs() {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return false;
        }
        String s = text.toString();
        getPaint().getTextBounds(s, 0, s.length(), textBounds);
        return textBounds.height() > 0;
    }
}
