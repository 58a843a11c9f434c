package modulebase.nav;

import modulebase.R;

/**
 * Gender codes ("M", "F") as text and as placeholder avatars.
 */
public class GenderUtil {

    public static String getGenderText(String gender) {
        if ("M".equals(gender)) {
            return "男";
        }
        if ("F".equals(gender)) {
            return "女";
        }
        return "未知";
    }

    /**
     * The placeholder avatar for a gender code (patients and doctors alike).
     */
    public static int getDefaultAvatar(String gender) {
        if ("M".equals(gender)) {
            return R.drawable.default_avatar_man;
        }
        if ("F".equals(gender)) {
            return R.drawable.default_avatar_woman;
        }
        return R.drawable.default_avatar;
    }
}
