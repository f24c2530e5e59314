/*
 * This Glide transformation rounds the corners of an image by a radius that is converted once from
 * dp to px. Equality, hash and disk key all use the dp value, so transforms with the same radius
 * share cache entries.
 */
package com.belbevik.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of an image. The radius is given in dp. Put it after CenterCrop in the same
 * transform call when the corners should sit on the cropped edges.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.belbevik.core.util.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radiusDp;
    /**
     * The pixel radius comes from the system display density. For example, 8dp at density 2.75
     * gives round(22.0), which is 22px.
     */
    private final int radiusPx;

    public GlideRoundTransform(int radiusDp) {
        this.radiusDp = radiusDp;
        this.radiusPx = Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of zero or less, including one that rounds down to 0px, returns the source
        // bitmap unchanged.
        if (radiusPx <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the dp value, not the px value. Both come from the same density, so they agree.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radiusDp));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes after the ID. This keeps, for example,
        // 4dp and 8dp results under different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
