/*
 * Parses date-time strings, with "yyyy-MM-dd HH:mm:ss" as the default input pattern, and reformats
 * them to other patterns. It also measures the gap between two times as {days, hours, minutes,
 * seconds} and renders that as text with Chinese unit suffixes. Parse errors are logged and turned
 * into an empty string, null or an all-zero array instead of being thrown. A new SimpleDateFormat
 * is built on each call, so no formatter is shared between threads.
 */
package com.tormevik.android.bumblebee.app.ladtask.util;

import android.annotation.SuppressLint;
import android.util.Log;

import apl.compact.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formatters here use the device's default locale, which this annotation accepts.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	private static final String TAG = "DateUtil";
	
	public static final String TIME_FORMAT_INPUT_DEF = "yyyy-MM-dd HH:mm:ss";
	
	public static final String TIME_FORMAT_OUPUT_DEF = "MM-dd HH:mm";
	
	public static String convertDateFormat(String strDate) {
		return convertDateFormat(strDate, TIME_FORMAT_INPUT_DEF, TIME_FORMAT_OUPUT_DEF);
	}
	
	public static String convertDateFormat(String strDate,String newPattern) {
		return convertDateFormat(strDate, TIME_FORMAT_INPUT_DEF, newPattern);
	}
	
	/**
	 * An unparseable input makes strToDate return null, so format throws; the catch keeps the
	 * result as "".
	 */
	public static String convertDateFormat(String strDate,String inputPattern,String outputPattern) {
		String result = "";
		if(StringUtils.isEmpty(strDate)){
			result = "";
		}else {
			SimpleDateFormat sdf = new SimpleDateFormat(outputPattern);
			try {
			    Date date = strToDate(strDate,inputPattern);
				result = sdf.format(date);
			} catch (Exception e) {
				Log.e(TAG, "error:strDate-->" + strDate);
			}
		}
		
		return result;
	}
	
    /**
     * Returns null rather than throwing when the string does not match the pattern.
     */
    public static Date strToDate(String strDate,String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (Exception e) {
			Log.e(TAG, "error:strDate-->" + strDate);
		}
        return date;
    }
    
	public static String timeBetween(String smallDate,String bigDate){
		long[] time = timeBetween(smallDate, bigDate, TIME_FORMAT_INPUT_DEF);
		return formatTime(time);
	}
	
	/**
	 * Only indexes 0 to 2 are rendered, so seconds are dropped, and zero or negative parts are
	 * skipped. For example, {1, 0, 5, 30} gives "1天5分钟", while a gap under one minute gives "".
	 */
	public static String formatTime(long[] time){
		StringBuilder sb = new StringBuilder();
		
		for(int i = 0;i<time.length;i++){
			if(time[i] > 0){
				switch (i) {
				case 0:
					sb.append(time[i] + "天");
					break;
				case 1:
					sb.append(time[i] + "小时");
					break;
				case 2:
					sb.append(time[i] + "分钟");
					break;
				}
			}
		}
		
		return sb.toString();
	}
    
    public static String timeBetweenNow(String strDate){
    	String result = "";
    	if(StringUtils.isEmpty(strDate)){
    		Log.e(TAG, "timeBetweenNow:strDate is empty");
    		result = "";
    	}else{
    		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_INPUT_DEF);
            Date temp;
			try {
				temp = format.parse(strDate);
			} catch (Exception e) {
				Log.e(TAG, "error:strDate-->" + strDate);
				return "";
			}
            
	        // A strDate in the future gives negative parts, which formatTime skips, so the result
	        // is "".
	        long[] time = timeBetween(temp, new Date());
	        
	        result = formatTime(time);
    	}
    	return result;
    }
	
    // 计算2个时间的差, 返回的是的long型的数组
    // 返回long[]{天, 时, 分, 秒}
    public static long[] timeBetween(String smallDate,String bigDate,String datePattern) {
        SimpleDateFormat sdf =  new SimpleDateFormat(datePattern);  
        long[] times;
		try {
			times = timeBetween(sdf.parse(smallDate), sdf.parse(bigDate));
		} catch (Exception e) {
			Log.e(TAG, "error:smallDate-->" + smallDate);
			Log.e(TAG, "error:bigDate-->" + bigDate);
			// A zero array of the normal length keeps formatTime and other indexers working after
			// a parse failure.
			times = new long[4];
		}
        return times;
    }
    
    // 计算2个时间的差, 返回的是的long型的数组
    // 返回long[]{天, 时, 分, 秒}
	public static long[] timeBetween(Date smallDate,Date bigDate){

        long seconds = secondsBetween(smallDate, bigDate);
        
        long[] result;
        
        if (seconds == 0) {
            result = new long[4];
        } else {
            // Worked example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second. Java
            // division truncates toward zero, so a negative gap makes every part zero or negative.
            long day = seconds / (60 * 60 * 24);
            long hour = (seconds / (60 * 60)) % 24;
            long min = (seconds / (60)) % 60;
            long sec = seconds % 60;

            result = new long[] { day, hour, min, sec };
        }
		return result;
	}
	
	public static long secondsBetween(Date smallDate,Date bigDate){

        // Calendar类的对象
        Calendar c = Calendar.getInstance();
        c.setTime(smallDate);
        long time1 = c.getTimeInMillis();
        c.setTime(bigDate);  
        long time2 = c.getTimeInMillis();
        // Integer division drops leftover milliseconds, so a gap of 1999 ms counts as 1 second.
        long seconds =  (time2 - time1) / 1000;

        return seconds;
    }

}
