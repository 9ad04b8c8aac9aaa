/*
 * Null-and-blank string helpers plus a relative-age formatter. The four prefix/suffix/default
 * helpers share one test: the value is non-null, is not only whitespace, and is not the text
 * "null" in any letter case. When the test passes they return the value, optionally wrapped;
 * otherwise they return blankDefault. getDate picks the largest whole unit of time since a date
 * and formats it from plural resources.
 */
package com.braroro.android.hoppen.app.utils;

import android.text.TextUtils;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Weeks;

public class StringUtils {

    /**
     * Trims before measuring, so a whitespace-only value counts as blank; the text "null" does
     * not.
     */
    public static boolean isBlank(CharSequence string) {
        return (string == null || string.toString().trim().length() == 0);
    }

    /**
     * No trimming here, and the "null" check uses case-sensitive equals, so "NULL" and "  " are
     * not empty, unlike in the helpers below.
     */
    public static boolean isTrulyEmpty(final CharSequence string) {
        return TextUtils.isEmpty(string) ? true : string.equals("null");
    }


    public static String ifBlankThenReturn(CharSequence string, CharSequence blankDefault) {
        return (string != null && string.toString().trim().length() != 0 && !string.toString().equalsIgnoreCase("null")) ? string.toString() : blankDefault.toString();
    }

    public static String ifNotBlankThenPrefix(CharSequence string, CharSequence prefix, CharSequence blankDefault) {
        return (string != null && string.toString().trim().length() != 0 && !string.toString().equalsIgnoreCase("null")) ? prefix.toString().concat(string.toString())
                : blankDefault.toString();
    }

    public static String ifNotBlankThenSuffix(CharSequence string, CharSequence suffix, CharSequence blankDefault) {
        return (string != null && string.toString().trim().length() != 0 && !string.toString().equalsIgnoreCase("null")) ? string.toString().concat(suffix.toString())
                : blankDefault.toString();
    }

    public static String ifNotBlankThenPrefixAndSuffix(CharSequence string, CharSequence prefix, CharSequence suffix, CharSequence blankDefault) {
        // The suffix is joined to the value first, then the prefix goes in front: prefix "(" and
        // suffix ")" around "x" give "(x)".
        return (string != null && string.toString().trim().length() != 0 && !string.toString().equalsIgnoreCase("null")) ? prefix.toString().concat(string.toString().concat(suffix.toString()))
                : blankDefault.toString();
    }

    /**
     * Tries weeks, then days, then hours, then minutes, stopping at the first positive count: 10
     * days ago gives 1 week, and 90 minutes ago gives 1 hour. Each count serves as both the plural
     * selector and the format argument. A future date gives counts of zero or below at every step
     * and ends at the "now" string.
     */
    public static String getDate(DateTime date) {
        String dateString = "";
        int weeks = Weeks.weeksBetween(date, DateTime.now()).getWeeks();
        if ((weeks) > 0) {
            dateString = GlobalContext.getContext().getResources().getQuantityString(R.plurals.hoppen_date_weeks, weeks, weeks);
        } else {
            int days = Days.daysBetween(date, DateTime.now()).getDays();
            if ((days) > 0) {
                dateString = GlobalContext.getContext().getResources().getQuantityString(R.plurals.hoppen_date_days, days, days);
            } else {
                int hours = Hours.hoursBetween(date, DateTime.now()).getHours();
                if ((hours) > 0) {
                    dateString = GlobalContext.getContext().getResources().getQuantityString(R.plurals.hoppen_date_hours, hours, hours);
                } else {
                    int minutes = Minutes.minutesBetween(date, DateTime.now()).getMinutes();
                    if (minutes > 0) {
                        dateString = GlobalContext.getContext().getResources().getQuantityString(R.plurals.hoppen_date_minutes, minutes, minutes);
                    } else {
                        dateString = GlobalContext.getString(R.string.hoppen_date_now);
                    }
                }
            }

        }
        return dateString;
    }
}
