package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A tab indicator that is only a small triangle (14dp wide, 8dp high) pointing up at the selected
 * tab from the bottom edge, with no line along the row. It slides to the next tab as the pager
 * scrolls. setYOffset moves it up from the bottom (a negative value moves it down).
 */
public class NoLineTriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int triangleWidth;
    private final int triangleHeight;
    private int yOffset;
    private float centerX = -1;
    private List<PositionData> positions;

    public NoLineTriangularPagerIndicator(Context context) {
        super(context);
        triangleWidth = UIUtil.dip2px(context, 14);
        triangleHeight = UIUtil.dip2px(context, 8);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.pager_indicator_line));
    }

    /** Colour of the triangle. */
    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Pixels between the bottom edge and the triangle's base. */
    public void setYOffset(int offset) {
        yOffset = offset;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        float from = positionAt(position).horizontalCenter();
        float to = positionAt(position + 1).horizontalCenter();
        centerX = from + (to - from) * positionOffset;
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
        float base = getHeight() - yOffset;
        path.reset();
        path.moveTo(centerX - triangleWidth / 2f, base);
        path.lineTo(centerX + triangleWidth / 2f, base);
        path.lineTo(centerX, base - triangleHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    /** The position of a tab, clamped to the first and last. */
    private PositionData positionAt(int index) {
        int i = Math.max(0, Math.min(index, positions.size() - 1));
        return positions.get(i);
    }
}
