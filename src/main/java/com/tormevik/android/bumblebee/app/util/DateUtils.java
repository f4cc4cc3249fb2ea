package com.tormevik.android.bumblebee.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：服务端与本地记录的时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 当前时间的毫秒数 */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 按 yyyy-MM-dd HH:mm:ss 解析；空串或格式不符返回null */
    public static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String time) {
        return parse(time);
    }

    /** True when date falls on today's calendar day. */
    public static boolean isToday(Date date) {
        return format(date, "yyyy-MM-dd").equals(format(new Date(), "yyyy-MM-dd"));
    }

    /** now as yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return format(new Date(), DEFAULT_PATTERN);
    }

    public static boolean isToday(long time) {
        return isToday(new Date(time));
    }

    public static boolean isYesterday(long time) {
        return format(new Date(time), "yyyy-MM-dd").equals(format(new Date(System.currentTimeMillis() - 86400000L), "yyyy-MM-dd"));
    }

    /** Seconds from date to now (now - date). */
    public static long getTimeDiff(Date now, Date date) {
        return (now.getTime() - date.getTime()) / 1000;
    }

    /** now - date as {days, hours, minutes}. */
    public static long[] getDayHourMinuteDiff(Date now, Date date) {
        long minutes = getTimeDiff(now, date) / 60;
        return new long[]{minutes / 1440, minutes % 1440 / 60, minutes % 60};
    }

    /** True when date falls in the current calendar week (the locale's first day of week). */
    public static boolean isThisWeek(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return weekStartDay(now) == weekStartDay(then);
    }

    /** Year * 1000 + day of year of the first day of c's week; moves c to that day. */
    private static int weekStartDay(Calendar c) {
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    /** date in pattern; "" for no date */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : format(date, pattern);
    }

    /** date as MM/dd HH:mm; "" for no date */
    public static String formatDate(Date date) {
        return formatDate(date, "MM/dd HH:mm");
    }

    /** a - b in milliseconds; 0 when either is missing */
    public static long diffMillis(Date a, Date b) {
        return a == null || b == null ? 0 : a.getTime() - b.getTime();
    }

    /** a - b in seconds; 0 when either is missing */
    public static long secondsBetween(Date a, Date b) {
        return diffMillis(a, b) / 1000;
    }

    /** A yyyy-MM-dd HH:mm:ss time plus hours, in the same form; "" when it does not parse. */
    public static String addDuration(String time, int hours) {
        Date date = parse(time);
        return date == null ? "" : format(new Date(date.getTime() + hours * 3600000L), DEFAULT_PATTERN);
    }

    /** A yyyy-MM-dd HH:mm:ss time re-written in pattern; "" when it does not parse. */
    public static String formatDate(String time, String pattern) {
        return formatDate(parse(time), pattern);
    }

    /** Seconds as 天/小时/分钟/秒, leaving out the leading zero parts: 360 gives "6分钟", 3725 "1小时2分钟5秒". */
    public static String formatDuration(long seconds) {
        long[] parts = {seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
        String[] units = {"天", "小时", "分钟", "秒"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != 0 || (sb.length() == 0 && i == parts.length - 1)) {
                sb.append(parts[i]).append(units[i]);
            }
        }
        return sb.toString();
    }
}
