package com.belbevik.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats counts for display. Below 10 000 a count is shown as it is; from 10 000 it is shown in
 * 万 (ten thousands) and from 100 000 000 in 亿, with one decimal, e.g. 12 345 gives "1.2万".
 */
public class NumberUtil {

    private static final long TEN_THOUSAND = 10_000L;
    private static final long HUNDRED_MILLION = 100_000_000L;

    /**
     * Play or click count given as text. Text that is not a number is returned unchanged, and
     * null or empty text gives "0".
     */
    public static String formatClickNum(String num) {
        return formatText(num);
    }

    /**
     * Like count given as text, formatted the same way as {@link #formatClickNum(String)}.
     */
    public static String formatLikeNum(String num) {
        return formatText(num);
    }

    /**
     * Score given as text, formatted the same way as {@link #formatClickNum(String)}.
     */
    public static String formatScoreNum(String score) {
        return formatText(score);
    }

    /**
     * Play count as a number.
     */
    public static String formatNum(long num) {
        if (num < TEN_THOUSAND) {
            return String.valueOf(num);
        }
        if (num < HUNDRED_MILLION) {
            return oneDecimal(num, TEN_THOUSAND) + "万";
        }
        return oneDecimal(num, HUNDRED_MILLION) + "亿";
    }

    /**
     * Money with two decimals, rounded half up, e.g. 9.799999f gives "9.80".
     */
    public static String formatRedPacketMoney(float money) {
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String formatText(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        String trimmed = num.trim();
        try {
            return formatNum(Long.parseLong(trimmed));
        } catch (NumberFormatException e) {
            try {
                // Decimal text such as "12345.0" is truncated to a whole count.
                return formatNum(new BigDecimal(trimmed).longValue());
            } catch (NumberFormatException e2) {
                return num;
            }
        }
    }

    /**
     * num / unit with one decimal rounded down; a trailing ".0" is dropped, e.g. 20 000 gives "2".
     */
    private static String oneDecimal(long num, long unit) {
        BigDecimal value = BigDecimal.valueOf(num).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString();
    }
}
