// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A centred row of page dots: one outlined circle per page and a filled circle that sits on the
 * selected page and slides between pages as the pager scrolls. Tapping a dot reports its index to
 * the OnCircleClickListener.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    /** Told which dot was tapped. */
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private int strokeWidth;
    private int circleCount;
    private int circleColor = Color.LTGRAY;
    private OnCircleClickListener clickListener;

    private int position;
    private float offset;
    private int scrollState;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (3.5f * density + 0.5f);
        spacing = (int) (8 * density + 0.5f);
        strokeWidth = (int) (density + 0.5f);
    }

    /** Width of the dots' outline in pixels (0 draws the thinnest line). */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        requestLayout();
        invalidate();
    }

    public void setCircleCount(int count) {
        circleCount = Math.max(count, 0);
        if (position >= circleCount) {
            position = Math.max(circleCount - 1, 0);
            offset = 0f;
        }
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        clickListener = listener;
        setClickable(listener != null);
    }

    private int contentWidth() {
        if (circleCount == 0) {
            return 0;
        }
        return circleCount * 2 * radius + (circleCount - 1) * spacing + 2 * strokeWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = contentWidth() + getPaddingLeft() + getPaddingRight();
        int h = 2 * radius + 2 * strokeWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /** Centre x of dot i. */
    private float centerX(int i) {
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        float start = getPaddingLeft() + (inner - contentWidth()) / 2f + strokeWidth + radius;
        return start + i * (2 * radius + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleCount == 0) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(centerX(i), cy, radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        int from = Math.min(position, circleCount - 1);
        int to = Math.min(from + 1, circleCount - 1);
        float x = centerX(from) + (centerX(to) - centerX(from)) * offset;
        canvas.drawCircle(x, cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            // Any lift reports the nearest dot, even after a drag across the row. MagicIndicator's
            // own CircleNavigator reports a click only when the finger moved no further than the
            // touch slop since the press.
            case MotionEvent.ACTION_UP:
                int nearest = 0;
                float best = Float.MAX_VALUE;
                for (int i = 0; i < circleCount; i++) {
                    float d = Math.abs(event.getX() - centerX(i));
                    if (d < best) {
                        best = d;
                        nearest = i;
                    }
                }
                performClick();
                clickListener.onClick(nearest);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount == 0) {
            return;
        }
        this.position = Math.max(0, Math.min(position, circleCount - 1));
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled moves the dot; otherwise it jumps here.
        if (scrollState == 0 && circleCount > 0) {
            this.position = Math.max(0, Math.min(position, circleCount - 1));
            offset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
