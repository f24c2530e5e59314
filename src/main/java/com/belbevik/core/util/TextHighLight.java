package com.belbevik.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Highlights a search keyword inside text.
 */
public class TextHighLight {

    /** Highlight colour for matched text. */
    private static final int HIGHLIGHT_COLOR = 0xFFD30E25;

    /**
     * Colours every occurrence of keyword in content, ignoring case. The keyword is matched as
     * plain text, not as a pattern. Null content gives "", and an empty keyword leaves the text
     * plain.
     */
    public static SpannableString matcherSearchContentString(String content, String keyword) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(content);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
