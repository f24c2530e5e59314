package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background of a header: shows a picture, a plain colour or a top-to-bottom colour gradient,
 * whichever the configuration gives. clearColor empties it before the next one is set.
 */
public class GradientView extends AppCompatImageView {

    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor;
    private int endColor;
    private float[] positions;
    private boolean hasGradient;
    /** Height the shader was made for; it is rebuilt when the view's height changes. */
    private int shaderHeight = -1;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the view from top (startColor) to bottom (endColor). positions holds the stops of the
     * two colours as fractions of the height, e.g. {0.3f, 1f}: start colour down to 30%, then
     * blending into the end colour at the bottom.
     */
    public void setColor(int startColor, int endColor, float[] positions) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.positions = positions;
        hasGradient = true;
        shaderHeight = -1;
        invalidate();
    }

    /** Removes the gradient, the picture and the background colour. */
    public void clearColor() {
        hasGradient = false;
        gradientPaint.setShader(null);
        shaderHeight = -1;
        setImageDrawable(null);
        setBackgroundColor(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasGradient && getHeight() > 0) {
            if (shaderHeight != getHeight()) {
                float[] stops = positions != null && positions.length == 2 ? positions : null;
                gradientPaint.setShader(new LinearGradient(0, 0, 0, getHeight(),
                        new int[]{startColor, endColor}, stops, Shader.TileMode.CLAMP));
                shaderHeight = getHeight();
            }
            canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
        }
        super.onDraw(canvas);
    }
}
