/*
 * Formats today's date as yyyy-MM-dd, and checks whether a string is an 11-digit number starting
 * with 1.
 */
package com.zalrito.aplan.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static String getToday() {
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    public static boolean isPhoneNumber(String nubmer) {
        boolean result = false;
        if(TextUtils.isEmpty(nubmer)) return false;
        // matches requires the whole string to fit: "1" followed by exactly ten digits. For
        // example, 13800000000 passes and 12345 fails.
        String rex = "[1]\\d{10}";
        result = nubmer.matches(rex);
        return result;
    }
}
