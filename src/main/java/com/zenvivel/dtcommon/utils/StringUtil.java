/*
 * Strips leading zeros but never the final character, so "000" gives "0" and "007" gives "7".
 */
package com.zenvivel.dtcommon.utils;

public class StringUtil {

    /**
     * 去掉左边的 0，如 "05" 为 "5"
     */
    public static String removeLeadingZeros(String str) {
        int i = 0;
        while (i < str.length() - 1 && str.charAt(i) == '0') {
            i++;
        }
        return str.substring(i);
    }
}
