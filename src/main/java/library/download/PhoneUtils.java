/*
 * Accepts exactly eleven digits whose first digit is 1, and returns false for null instead of
 * throwing.
 */
package library.download;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    public static boolean isPhoneNumber(String str) {
        if (str == null)
            return false;
        Pattern p = Pattern.compile("^1[0-9]\\d{9}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
