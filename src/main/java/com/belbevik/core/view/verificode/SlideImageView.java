/*
 * Draws a slider-captcha picture: a background bitmap stretched to fill the view, with a
 * puzzle-piece bitmap drawn on top at a horizontal offset the caller controls. The view is always
 * half as tall as it is wide. onDraw derives a scale factor, number, from view width over
 * background width and uses it to size the piece and place its y. setMove turns a 0..1 slider
 * fraction into a pixel offset, and getMoveX turns that offset back into background-bitmap
 * coordinates so it can be compared with the original image.
 */
package com.belbevik.core.view.verificode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SlideImageView extends View {
    Bitmap bitmap, verifyBitmap;
    Paint paint = new Paint();
    int moveX, moveMax, y;
    /**
     * Set only inside onDraw and 0 until then, so getMoveX is meaningful only after a bitmap has
     * been drawn.
     */
    private float number; //图片缩放倍数
    //format to 小数点后4位
    DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height is derived from width, so a 600px-wide view measures 600×300.
        setMeasuredDimension(width, width/2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap==null){
            return;
        }
        // moveMax is also updated only here, so setMove calls made before the first draw with a
        // bitmap multiply by 0.
        moveMax = getWidth();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHight = bitmap.getHeight();
        int imgWidth = getWidth();
        int imgHeight = getHeight();
        try {
            // Rounded to four decimals. The US locale makes the formatted text use a dot, which
            // Float.parseFloat requires. A 600px view over a 310px bitmap gives 1.93548… →
            // "1.9355" → 1.9355.
            number = Float.parseFloat(df.format((float) imgWidth / bitmapWidth));
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, imgWidth, imgHeight, true);
            //画布
            canvas.drawBitmap(scaledBitmap, 0, 0, paint);

            // The piece is scaled uniformly by the width ratio and its y is scaled by the same
            // factor. If anything here throws, for example when verifyBitmap is null, the piece is
            // skipped and the background already drawn stays.
            Bitmap scaledVerifyBitmap = Bitmap.createScaledBitmap(verifyBitmap,
                    (int) (verifyBitmap.getWidth()*number),
                    (int) (verifyBitmap.getHeight()*number), true);
            //将拼图放在画布上
            canvas.drawBitmap(scaledVerifyBitmap, moveX, (int) (y*number), paint);
        }catch (Exception e){
            e.getMessage();
        }

    }

    public void setImageBitmap(Bitmap bitmap, Bitmap verifyBitmap, int y) {
        this.bitmap = bitmap;
        this.verifyBitmap = verifyBitmap;
        this.y = y;
        invalidate();
    }

    public void setMove(double v) {
        // Fractions outside 0..1 are ignored and keep the previous position.
        if(v<0||v>1){
            return;
        }
        moveX = (int) (moveMax * v);
        invalidate();
    }

    public int getMoveX(){
        // Maps back to background pixels. A moveX of 387 with number 1.9355 gives 387 / 1.9355 ≈
        // 199.9, truncated to 199.
        return (int) (moveX/number);
    }

    public void setReDraw(){
        moveX = 0;
        invalidate();
    }
}
