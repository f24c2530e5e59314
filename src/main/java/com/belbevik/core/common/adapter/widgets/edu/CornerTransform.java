package com.belbevik.core.common.adapter.widgets.edu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image to the target size and rounds its corners by a
 * radius in px. setExceptCorner keeps chosen corners square, e.g. (false, false, true, true) rounds
 * only the top of a card image.
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.belbevik.core.common.adapter.widgets.edu.CornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float radius;
    /** Colour drawn under the image inside the corner shape; -1 is white, 0 (transparent) none. */
    private final int fillColor;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    /**
     * Rounds all four corners by radius px, with nothing drawn under the image.
     */
    public CornerTransform(Context context, float radius) {
        this(context, Color.TRANSPARENT, radius);
    }

    /**
     * Rounds all four corners by radius px, with fillColor drawn under the image (it shows through
     * transparent pixels of the image only).
     */
    public CornerTransform(Context context, int fillColor, float radius) {
        this.fillColor = fillColor;
        this.radius = radius;
    }

    /**
     * Chooses corners that stay square; a true flag means that corner is not rounded.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        if (fillColor != Color.TRANSPARENT) {
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(fillColor);
            drawShape(canvas, fillPaint, width, height);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawShape(canvas, paint, width, height);
        canvas.setBitmap(null);
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    /** Draws the rounded rectangle, then squares off the excepted corners. */
    private void drawShape(Canvas canvas, Paint paint, int width, int height) {
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        return radius == other.radius && fillColor == other.fillColor
                && exceptLeftTop == other.exceptLeftTop && exceptRightTop == other.exceptRightTop
                && exceptLeftBottom == other.exceptLeftBottom && exceptRightBottom == other.exceptRightBottom;
    }

    @Override
    public int hashCode() {
        int hash = ID.hashCode();
        hash = 31 * hash + Float.floatToIntBits(radius);
        hash = 31 * hash + fillColor;
        hash = 31 * hash + cornerBits();
        return hash;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(12)
                .putFloat(radius).putInt(fillColor).putInt(cornerBits()).array());
    }

    private int cornerBits() {
        return (exceptLeftTop ? 1 : 0) | (exceptRightTop ? 2 : 0)
                | (exceptLeftBottom ? 4 : 0) | (exceptRightBottom ? 8 : 0);
    }
}
