// Stand-in for the Helpshift SDK's string helper (the SDK is not served here).
package com.helpshift.common;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
