package modulebase.util.text;

import android.text.TextUtils;

/**
 * Texts shown in part.
 */
public class StringUtil {

    /**
     * An ID number with its middle hidden: the first 4 and last 4 characters stay.
     */
    public static String hideIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder text = new StringBuilder(idCard.substring(0, 4));
        for (int i = 8; i < idCard.length(); i++) {
            text.append('*');
        }
        return text.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
