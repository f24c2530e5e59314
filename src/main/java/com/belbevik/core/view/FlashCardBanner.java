/*
 * Clips everything the banner's children draw to a shape whose bottom-right corner is rounded by
 * radius, while the other three corners stay square. The clip path is rebuilt from the current
 * radius in onSizeChanged and applied in dispatchDraw before the children draw.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.Banner;

public class FlashCardBanner extends Banner {
    /**
     * With the default of 0 the curve collapses onto the corner and the clip is a plain rectangle.
     */
    private float radius = 0;
    private Paint mImagePaint;

    public FlashCardBanner(Context context) {
        this(context, null);
    }

    public FlashCardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImagePaint = new Paint();
        mImagePaint.setColor(Color.WHITE);
        mImagePaint.setXfermode(null);

        mRoundPaint = new Paint();
        mRoundPaint.setColor(Color.WHITE);
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setStyle(Paint.Style.FILL);

        roundedPath = new Path();
    }

    /**
     * Only stores the value; the path reads it the next time onSizeChanged runs, so set it before
     * the view is laid out.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
    private Path roundedPath;
    private Paint mRoundPaint;

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundedPath.reset();
        roundedPath.moveTo(0, 0);
        roundedPath.lineTo(w, 0);
        roundedPath.lineTo(w, h - radius);
        // The control point is the corner itself, e.g. w=300, h=200, radius=20: the edge stops at
        // (300,180) and curves to (280,200).
        roundedPath.quadTo(w, h, w - radius, h);
        roundedPath.lineTo(0, h);
        roundedPath.close();
    }

    protected void dispatchDraw(Canvas canvas) {
        // Clipping before super.dispatchDraw keeps every child drawing inside the rounded shape.
        canvas.clipPath(roundedPath);
        super.dispatchDraw(canvas);
    }

    private void drawBottomRight(Canvas canvas) {
        int width = getHeight();
        int height = getWidth();
        Path path = new Path();
        //从(x,y)坐标开始画线
        path.moveTo(height - radius, width);
        //从(x1,y1)坐标画线到(x2,y2)坐标处
        path.lineTo(height, width);
        path.lineTo(height, width - radius);
        //画弧,起始角度0,扫过90°
        path.arcTo(new RectF(height - radius * 2, width - radius * 2, height, width), 0, 90);
        path.close();//画完记得闭合
        canvas.drawPath(path, mRoundPaint);
    }


}
