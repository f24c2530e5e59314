package com.belbevik.core.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The tab indicator of the channel rows: a short rounded bar (16dp by 3dp) under the middle of the
 * selected title's text, sliding to the next title as the pager scrolls. Red unless setColors
 * gives other colours; with several, tab i uses colour i (cycling) and the bar blends between
 * them on the way.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final float lineWidth;
    private final float lineHeight;
    private final float yOffset;
    private int[] colors;
    /** Middle of the bar; below 0 until the first scroll position is known. */
    private float centerX = -1;
    private List<PositionData> positions;

    public CommonPagerIndicator(Context context) {
        super(context);
        lineWidth = UIUtil.dip2px(context, 16);
        lineHeight = UIUtil.dip2px(context, 3);
        yOffset = UIUtil.dip2px(context, 4);
        colors = new int[]{ContextCompat.getColor(context, R.color.pager_indicator_line)};
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors[0]);
    }

    /** Colours of the bar, one per tab in turn; none keeps the current ones. */
    public void setColors(int... newColors) {
        if (newColors != null && newColors.length > 0) {
            colors = newColors.clone();
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positionAt(position);
        PositionData next = positionAt(position + 1);
        float fromX = contentCenter(current);
        float toX = contentCenter(next);
        centerX = fromX + (toX - fromX) * positionOffset;

        if (colors.length > 1) {
            int fromColor = colors[Math.abs(position) % colors.length];
            int toColor = colors[Math.abs(position + 1) % colors.length];
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, fromColor, toColor));
        } else {
            paint.setColor(colors[0]);
        }

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centerX < 0) {
            return;
        }
        rect.left = centerX - lineWidth / 2;
        rect.right = centerX + lineWidth / 2;
        rect.bottom = getHeight() - yOffset;
        rect.top = rect.bottom - lineHeight;
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);
    }

    /** The position of a tab, clamped to the first and last. */
    private PositionData positionAt(int index) {
        int i = Math.max(0, Math.min(index, positions.size() - 1));
        return positions.get(i);
    }

    private static float contentCenter(PositionData data) {
        return (data.mContentLeft + data.mContentRight) / 2f;
    }
}
