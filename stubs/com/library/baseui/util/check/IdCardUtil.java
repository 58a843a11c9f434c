package com.library.baseui.util.check;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's UI library (not served): resident ID numbers (18 digits with the
 * ISO 7064 MOD 11-2 check character, or the old 15 digits): check, age and gender.
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean isValid(String id) {
        if (id == null || !id.matches("\\d{15}|\\d{17}[\\dXx]") || birthday(id) == null) {
            return false;
        }
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * Full years from the birthday in the number to today; 0 for a number with no birthday.
     */
    public static int getAge(String id) {
        Date birthday = birthday(id);
        if (birthday == null) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /**
     * "男" for an odd sequence digit, "女" for an even one, "" for a number of another length.
     */
    public static String getGender(String id) {
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return "";
        }
        char digit = id.charAt(id.length() == 15 ? 14 : 16);
        return (digit - '0') % 2 == 1 ? "男" : "女";
    }

    private static Date birthday(String id) {
        String text;
        if (id != null && id.length() == 18) {
            text = id.substring(6, 14);
        } else if (id != null && id.length() == 15) {
            text = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
