package modulebase.nav;

/**
 * Gender codes ("M", "F") as text.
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
}
