package com.library.baseui.utils.number;

/**
 * Stand-in for the maker's UI library (not served): text to number, with a default for text that
 * is empty or no number.
 */
public class NumberParser {

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return (int) parseDouble(text, def);
        }
    }

    public static long parseLong(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static double parseDouble(String text) {
        return parseDouble(text, 0);
    }

    public static double parseDouble(String text, double def) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static float parseFloat(String text, float def) {
        return (float) parseDouble(text, def);
    }
}
