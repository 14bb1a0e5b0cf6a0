/*
 * True for null, empty or whitespace-only text such as "  ".
 */
package com.torvanix.manager.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
