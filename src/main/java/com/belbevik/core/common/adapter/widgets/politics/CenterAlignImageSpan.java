package com.belbevik.core.common.adapter.widgets.politics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An image span drawn centred on the middle of the text line instead of sitting on the baseline.
 * A picture taller than the text makes the line taller; a smaller one keeps the text's height.
 */
public class CenterAlignImageSpan extends ImageSpan {

    /**
     * ImageSpan loads a resource drawable again on every getDrawable, so the first one is kept.
     */
    private Drawable drawable;

    /**
     * verticalAlignment is passed on to ImageSpan; the drawing here always centres.
     */
    public CenterAlignImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = super.getDrawable();
        }
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int centerY = (textFm.ascent + textFm.descent) / 2;
            int half = bounds.height() / 2;
            fm.ascent = Math.min(textFm.ascent, centerY - half);
            fm.descent = Math.max(textFm.descent, centerY + bounds.height() - half);
            fm.top = Math.min(textFm.top, fm.ascent);
            fm.bottom = Math.max(textFm.bottom, fm.descent);
        }
        return bounds.right;
    }

    /**
     * y is the baseline; the middle of the text is halfway between its ascent and descent.
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
        int transY = y + (textFm.ascent + textFm.descent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
