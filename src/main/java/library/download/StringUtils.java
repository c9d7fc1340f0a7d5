/*
 * String checks: a blank test that also treats the literal text "null" as blank, a URL-prefix
 * test, and a helper that picks between values.
 */
package library.download;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim()) || "null".equalsIgnoreCase(str
                .trim());
    }


    /**
     * Returns newValue when origin is empty or differs from it, and finalValue only when origin
     * equals newValue. For example, ("a","b","c") gives "b" and ("a","a","c") gives "c".
     */
    public static String chooseIfDifferent(String origin, String newValue, String finalValue) {
        if (!TextUtils.isEmpty(origin)) {
            if (!origin.equals(newValue)) {
                return newValue;
            } else {
                return finalValue;
            }
        } else {
            return newValue;
        }
    }

    public static boolean isHttpUrl(String url) {
        return !isBlank(url) && (url.startsWith("http") || url.startsWith("www"));
    }

}
