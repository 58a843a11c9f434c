/*
 * Breaks text into a given number of lines by measured character widths and ends it with dots when
 * it does not fit. Widths are rounded up per character, and the last line leaves room for four
 * dots.
 */
package modulebase.nav;

import android.graphics.Paint;
import android.text.TextUtils;

/**
 * 文字按行截断并在末尾加省略号的工具类
 */
public class TextEllipsis {
    /**
     * 计算文字宽度，每个字符的宽度向上取整后累加
     * @param paint
     * @param text
     * @return
     */
    public static int measureText(Paint paint,String text){
        if(TextUtils.isEmpty(text)){
            return 0;
        }

        int wid = 0;
        int len = text.length();
        float[] widths = new float[len];
        paint.getTextWidths(text, widths);
        for (int j = 0; j < len; j++) {
            wid += (int) Math.ceil(widths[j]);
        }
        return wid;
    }

    /**
     * Returns the text unchanged when it fits in warpLine lines. Otherwise it returns the lines
     * that fit, joined by "\n" where a line overflowed, plus "...". The first line loses
     * startPadding, and the last loses endPadding and the dots width. With warpLine 1, the single
     * line gets only the last-line limit.
     */
    public static String ellipsize(int firstTextViewMaxWidth,int warpLine,int startPadding,int endPadding,Paint paint,String text){
        if(TextUtils.isEmpty(text)){
            return text;
        }

        // n counts the lines still free. valueOfI records the index of the last character kept on
        // each overflowed line, and width indexes into valueOfI.
        int n = warpLine;

        int w = firstTextViewMaxWidth;
        int[] valueOfI = new int[n];
        int width = 0;
        boolean isNotEnd = false;

        int last_i = 0;
        int ellipsisWidth = measureText(paint,"....");   //最后一行末尾要留出...的宽度
        int lastLineW = w - ellipsisWidth;

        int n1 = text.length();
        float[] widths1 = new float[n1];
        paint.getTextWidths(text, widths1);
        int width2 = 0;

        for (int i = 0; i < n1; i++) {
            //减去padding值
            int realW = 0;
            //在第一行加上padding
            if (n > 1) {
                realW = w - ((n == warpLine) ? startPadding : 0);
            }

            //在最后一行加上padding
            if (n == 1) {
                realW = lastLineW - endPadding;
            }

            width2 += (int) Math.ceil(widths1[i]);
            // An exact fit ends the line without recording a break in valueOfI, so no "\n" is
            // inserted there.
            if (width2  == realW) {
                n--;
                width2 = 0;
                if (n == 0) {
                    if (i < n1 -1) {
                        isNotEnd = true;
                    }
                    last_i = i;
                    break;
                }
            } else if (width2 > realW) {
                n--;
                // Steps back one character so that the one that overflowed starts the next line
                // after the loop's increment.
                i = i - 1;
                valueOfI[width] = i;
                width2 = 0;
                if (n == 0) {
                    if (i < n1 - 1) {
                        isNotEnd = true;
                        // On the last line the break is cleared, because the tail from the
                        // previous break up to last_i is appended after the loop.
                        valueOfI[width] = 0;
                    }
                    last_i = i;
                    break;
                }
                width++;
            }
            last_i = i;
        }

        if (isNotEnd){
            String str = text.substring(0, last_i +1);
            n1 = str.length();
            last_i = 0;
            for (int j = 0; j < valueOfI.length; j++) {
                if (valueOfI[j] != 0) {
                    str = (last_i == 0) ? "" : str;
                    str = str + text.substring(last_i, valueOfI[j] + 1) + "\n";
                    last_i = valueOfI[j] + 1;
                }
            }
            //判断结束，没有换行时str已包含全部文字
            if (last_i != 0 && last_i < n1) {
                str = str + text.substring(last_i, n1);
            }
            return str+"...";
        }

        return text;
    }
}
