package com.library.baseui.util.text;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.library.baseui.utils.number.NumberParser;

import java.text.DecimalFormat;

/**
 * Stand-in for the maker's UI library (not served): text helpers of the screens. Pieces of text
 * each in its own colour, a name with a smaller title after it, prices in yuan, mobile number
 * check and masking.
 */
public class SpanHelper {

    /**
     * texts[i] in colors[i] ("#RRGGBB"); a null text adds nothing.
     */
    public static Spanned getColorSpanned(String[] colors, String... texts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] == null) {
                continue;
            }
            int start = builder.length();
            builder.append(texts[i]);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(colors[i])), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The texts (HTML, so "&amp;nbsp;" is a space) followed by the small texts in a smaller size.
     */
    public static Spanned createSpanned(String[] texts, String[] smallTexts) {
        return Html.fromHtml(TextUtils.join("", texts) + "<small>" + TextUtils.join("", smallTexts) + "</small>");
    }

    /**
     * An amount in yuan (a number or its text) as "¥12.5".
     */
    public static String formatPrice(Object price) {
        double value = price instanceof Number ? ((Number) price).doubleValue()
                : NumberParser.parseDouble(String.valueOf(price), 0);
        return "¥" + new DecimalFormat("0.0#").format(value);
    }

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The first `start` and last `end` characters kept, the ones between as '*'.
     */
    public static String mask(String text, int start, int end) {
        if (text == null || text.length() <= start + end) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, start));
        for (int i = start; i < text.length() - end; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - end)).toString();
    }
}
