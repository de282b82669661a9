/*
 * Converts between Date, Calendar and the text forms the screens use, always with a fresh
 * SimpleDateFormat in the default locale. parseDate picks its pattern by the length of the text.
 * Months are 1 to 12 here and are turned into the 0-based months of Calendar where needed.
 */
package com.calnovia.ehome.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them: days as "yyyy-MM-dd", times as "HH:mm".
 */
public class DateUtils {
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd" (day precision) or "yyyy-MM-dd HH:mm:ss"; null when the text is neither.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        // More than 10 characters means there is a time part: a 19-character "yyyy-MM-dd HH:mm:ss"
        // text takes the full pattern, and a 10-character day takes the short one.
        String pattern = text.length() > 10 ? DATE_TIME_PATTERN : DAY_PATTERN;
        try {
            // Each call makes its own SimpleDateFormat, because instances must not be shared
            // between threads.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            try {
                // parse reads from the start and may ignore trailing text, so a long text whose
                // time part does not fit (say with "T" between day and time) still yields its day
                // at midnight.
                return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(text);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /** The day that many days after date, as "yyyy-MM-dd". */
    public static String addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add rolls over month and year ends: day 31 of a 31-day month plus 1 gives day 1 of the
        // next month, and negative days go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    public static String getToday() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getCurrentYearText() {
        return String.valueOf(getCurrentYear());
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the + 1; getMonth does the same.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** "01" to "12". */
    public static String[] getMonths() {
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.format(Locale.getDefault(), "%02d", i + 1);
        }
        return months;
    }

    /** "01" up to the last day of the month (month 1 to 12). */
    public static String[] getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields, and day 1 is valid in every month, so
        // getActualMaximum sees just this year and month: month 2 gives 29 entries in a leap year
        // and 28 otherwise.
        calendar.set(year, month - 1, 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = String.format(Locale.getDefault(), "%02d", i + 1);
        }
        return days;
    }

    /** A millisecond time stamp (as text) as "yyyy-MM-dd"; other text comes back unchanged. */
    public static String formatDate(String timeStamp) {
        try {
            // A null or non-numeric text makes parseLong throw; the catch returns the input as it
            // came, null included.
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date(Long.parseLong(timeStamp)));
        } catch (Exception e) {
            return timeStamp;
        }
    }

    /** A millisecond time stamp (as text) as date and time; other text comes back unchanged. */
    public static String formatDateTime(String timeStamp) {
        return StringUtils.formatTimestampString(timeStamp);
    }

    /** The day i days from today, in the given pattern. */
    public static String formatDateAfterDays(int i, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // A negative i counts back. An invalid pattern makes the constructor throw
        // IllegalArgumentException, which is not caught.
        calendar.add(Calendar.DAY_OF_MONTH, i);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** "HH:mm". */
    public static String formatTime(Calendar calendar) {
        // HH is the 24-hour clock, so 3 pm shows as "15:00".
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
    }
}
