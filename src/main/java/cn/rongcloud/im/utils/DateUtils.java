/*
 * Helpers that parse, format and compare dates, with a new SimpleDateFormat per call in the
 * default locale and time zone. stringToDate turns a parse failure into null, which
 * convertDateFormat and isToday turn into an empty string and false. compareMin and addMinutes
 * work on Date values, and showTimeView maps an hour to a period label.
 */
package cn.rongcloud.im.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String TAG = "DateUtils";

    public static String convertDateFormat(String strDate, String oldFormat, String newFormat) {
        String strConvertedDate = "";
        if (TextUtils.isEmpty(strDate)) {
            return strConvertedDate;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(newFormat);
            try {
                // Any exception here, including one from an unparseable strDate, is logged and
                // leaves the empty string as the result.
                strConvertedDate = formatter.format(stringToDate(strDate, oldFormat));
            } catch (Exception e) {
                Log.e("DateUtils", "error:strDate-->" + strDate);
            }
            return strConvertedDate;
        }
    }

    /**
     * 判断是否是当天
     *
     * @param strDate 时间
     */
    public static boolean isToday(String strDate) {
        if (TextUtils.isEmpty(strDate)) {
            return false;
        }
        // Input must start with this fixed pattern; a parse failure makes isToday return false.
        Date date = stringToDate(strDate, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return false;
        }
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date);
        boolean today = isSameDay(calendar1, calendar2);
        return today;
    }

    private static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        // Each flag folds in the previous one, so the month and day are compared only once the
        // year matches.
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);

        return isSameYear && isSameMonth && isSameDate;
    }

    /**
     * 得到当前系统日期，根据参数类型决定返回类型
     *
     * @param dateFormatType 需要的日期格式类型
     */
    public static String getStringToday(String dateFormatType) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatType);
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 将指定字符串按给定格式解析为日期，解析失败返回null
     *
     * @param strDate
     */
    public static Date stringToDate(String strDate, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date strtodate = null;
        try {
            // parse(String) reads from the start and may ignore trailing text, so extra characters
            // after a full match still yield a Date.
            strtodate = formatter.parse(strDate);
        } catch (ParseException e) {
        }
        return strtodate;
    }

    public static String dateToString(Date date, String formatType) {
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        return format.format(date);
    }

    /**
     * 比较两个时间相差多少分钟，endDateTime减去startDateTime
     * 若endDateTime较小，则按跨一天处理
     *
     * @param startDateTime 开始时间
     * @param endDateTime   结束时间
     */
    public static long compareMin(Date startDateTime, Date endDateTime) {
        long time = 0;
        if (startDateTime == null || endDateTime == null) return time;
        // 为了保证数据的准确性统一处理都取的绝对值

        if (endDateTime.getTime() >= startDateTime.getTime()) {
            time = endDateTime.getTime() - startDateTime.getTime();
        } else if (endDateTime.getTime() < startDateTime.getTime()) {
            // When end is earlier, one day of milliseconds is added. Example: start 23:50 and end
            // 00:10 on the same day give -85,200,000 + 86,400,000 = 1,200,000 ms, which is 20
            // minutes.
            time = endDateTime.getTime() + 86400000 - startDateTime.getTime();
        }

        time = Math.abs(time);

        // Integer division truncates, so 119,999 ms gives 1 minute.
        return time / 1000 / 60;
    }

    /**
     * 时间相加
     *
     * @param date
     * @param minute
     */
    public static Date addMinutes(Date date, int minute) {
        Date clonedeDate = null;
        if (date == null) {
            return clonedeDate;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across hour, day and month boundaries, and a negative minute moves
        // backward.
        calendar.add(Calendar.MINUTE, minute);
        clonedeDate = calendar.getTime();
        return clonedeDate;
    }

    public static String showTimeView(int hour) {
        String time;
        // Hours 22 to 24 form the first bucket, 0 to 6 the second, 7 to 12 the third and 13 to 21
        // the fourth, and any other value returns null. Example: 12 maps to the third label and 13
        // to the fourth.
        if (hour >= 22 && hour <= 24) {
            time = "晚上";
        } else if (hour >= 0 && hour <= 6) {
            time = "凌晨";
        } else if (hour > 6 && hour <= 12) {
            time = "上午";
        } else if (hour > 12 && hour < 22) {
            time = "下午";
        } else {
            time = null;
        }
        return time;
    }
}
