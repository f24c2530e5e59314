/*
 * Builds spanned text whose parts are coloured, and whose sizes are set, for text views. The first
 * overload sets one size over the whole text and colours one range. The second overload builds on
 * the first: it colours a second range and makes both ranges clickable through AgreementSpan,
 * which opens UserAgreementPrivacyActivity. Ranges are character offsets with the end excluded,
 * and both must lie inside the text.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.drabetro.cloud.activities.UserAgreementPrivacyActivity;

/**
 * Texts with coloured parts.
 */
public class TextViewUtils {

    /** The text at size textSize (px) with start..end (exclusive) in color. */
    public static CharSequence setColorText(String text, int start, int end, String color, int textSize, Context context) {
        SpannableString s = new SpannableString(text);
        // The size span covers the whole text, from 0 to its length. Color.parseColor on the next
        // line throws IllegalArgumentException if it cannot parse the colour string.
        s.setSpan(new AbsoluteSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * The agreement sentence: the first part in color opens the user agreement, the second the
     * privacy policy.
     */
    public static CharSequence setColorText(String text, int start1, int end1, int start2, int end2, String color, int textSize, Context context) {
        // Copying the first overload's result keeps its size span and its first colour span, so
        // this method only adds the second colour and the two click spans.
        SpannableString s = new SpannableString(setColorText(text, start1, end1, color, textSize, context));
        s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AgreementSpan(context, 1, color), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AgreementSpan(context, 2, color), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * The colour is parsed once, when the span is built. updateDrawState paints the range in that
     * colour and turns off the underline that ClickableSpan draws by default.
     */
    private static class AgreementSpan extends ClickableSpan {
        private final Context context;
        private final int title;
        private final int color;

        AgreementSpan(Context context, int title, String color) {
            this.context = context;
            this.title = title;
            this.color = Color.parseColor(color);
        }

        @Override
        public void onClick(View widget) {
            // title is 1 for the first range and 2 for the second; it is passed as an int extra
            // named "title".
            context.startActivity(new Intent(context, UserAgreementPrivacyActivity.class).putExtra("title", title));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
