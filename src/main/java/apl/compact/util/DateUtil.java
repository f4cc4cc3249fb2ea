/*
 * Converts between date strings and Date objects and renders elapsed time as day, hour and minute
 * text. Parsing and formatting default to the yyyy-MM-dd HH:mm:ss input pattern. Most methods
 * catch exceptions, log them and return an empty string, null or an all-zero array instead of
 * throwing. The interval helpers funnel into secondsBetween, split the seconds into {days, hours,
 * minutes, seconds} and hand that array to formatTime, which drops seconds and zero parts.
 */
package apl.compact.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	private static final String TAG = "DateUtil";
	public final static String TIME_FORMAT_OUPUT_DEF = "MM-dd HH:mm";
	public final static String TIME_FORMAT_INPUT_DEF = "yyyy-MM-dd HH:mm:ss";
	public final static String TIME_FORMAT_TODAY="yyyy-MM-dd";
	/**
	 * Default conversion from the input pattern to MM-dd HH:mm, which drops the year and the
	 * seconds.
	 */
	public static String convertDateFormat(String strDate){
		return convertDateFormat(strDate,TIME_FORMAT_INPUT_DEF,TIME_FORMAT_OUPUT_DEF);
	}
	
	public static String convertDateFormat(String strDate,String newPattern){
		return convertDateFormat(strDate,TIME_FORMAT_INPUT_DEF,newPattern);
	}
	
	/**
	 * Empty input returns "" at once. A parse or format failure is logged and also returns "", so
	 * both cases look the same to callers.
	 */
	public static String convertDateFormat(String strDate,String oldPattern,String newPattern){
		if(StringUtils.isEmpty(strDate)){
			return "";
		}
		
		SimpleDateFormat sdf=new SimpleDateFormat(newPattern);
		Date date=null;
		String result="";
		try {
			// strToDate returns null rather than throwing on bad text. Formatting that null then
			// throws inside this try and lands in the catch.
			date=strToDate(strDate,oldPattern);
			result=sdf.format(date);
		} catch (Exception e) {
			Log.e(TAG, "error:strDate-->" + strDate);
		}
		return result;
	}	
	
	public static String convertDateFormat(Date date,String newPattern){
		if(date==null){
			return "";
		}
		
		SimpleDateFormat sdf=new SimpleDateFormat(newPattern);
		String result="";
		try {
			result=sdf.format(date);
		} catch (Exception e) {
			Log.e(TAG, "convertDateFormat error:date-->" + date+";outputPattern-->"+newPattern);
		}
		return result;
	}
	
	
	public static Date strToDate(String strDate) {
		return strToDate(strDate, TIME_FORMAT_INPUT_DEF);
	}
	
	
	/**
	 * Returns null on any parse failure, including a null string or text that does not match the
	 * pattern.
	 */
	public static Date strToDate(String strDate,String pattern) {
		SimpleDateFormat sdf=new SimpleDateFormat(pattern);
		Date result=null;
		try {
			result=sdf.parse(strDate);
		} catch (Exception e) {
			Log.e(TAG, "error:strDate-->" + strDate);
		}
		
		return result;
	}
	
	
	/**
	 * If either string fails to parse, the array is all zeros, so the result is empty text.
	 */
	public static String timeBetween(String smallDate, String bigDate) {
		long[] time = timeBetween(smallDate, bigDate, TIME_FORMAT_INPUT_DEF);
		return formatTime(time);
	}

	/**
	 * Measures from strDate to now. A future strDate makes every part zero or negative, and
	 * formatTime skips those, so the result is "".
	 */
	public static String timeBetweenNow(String strDate) {
		String result="";
		if(StringUtils.isEmpty(strDate)){
			Log.e(TAG, "timeBetweenNow:strDate is empty");
		}
		else{	
			SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_INPUT_DEF);
			Date temp = null;
			try {
				temp = format.parse(strDate);
			} catch (Exception e) {
				Log.e(TAG, "error:strDate-->" + strDate);
				return "";
			}
			long[] time=timeBetween(temp,new Date());	
			result=formatTime(time);
		}
		
		return result;
	}

	public static long[] timeBetween(String smallDate, String bigDate, String datePattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		long[] time=null;
		try {
			Date d1 = sdf.parse(smallDate);
			Date d2 = sdf.parse(bigDate);
			time = timeBetween(d1, d2);
		} catch (Exception e) {
			Log.e(TAG, "error:smallDate-->" + smallDate);
			Log.e(TAG, "error:bigDate-->" + bigDate);
			time=new long[4];
		}
		return time;
	}

	/**
	 * Splits the whole seconds from dateOne (the earlier) to dateTwo into {days, hours, minutes,
	 * seconds}. For example, 90061 s gives {1, 1, 1, 1}.
	 */
	public static long[] timeBetween(Date dateOne, Date dateTwo) {
		long[] times=null;		
		// The arguments are swapped because secondsBetween subtracts its second argument from its
		// first. This way a later dateTwo gives a positive count.
		long tempDate = secondsBetween(dateTwo, dateOne);
		// A zero difference, which also covers a null date, gives four zeros.
		if(tempDate==0){
			times=new long[4];
		}
		else{
			long days = tempDate / (3600 * 24);
			long hours = (tempDate / 3600) % 24;
			long minutes = (tempDate / 60) % 60;
			long second = tempDate % 60;
			times=new long[]{days,hours,minutes,second};
		}
		

		return times;
	}

	/**
	 * Returns dateOne minus dateTwo in whole seconds, truncated toward zero. If either date is
	 * null, it logs and returns 0.
	 */
	public static long secondsBetween(Date dateOne, Date dateTwo) {
		long diff = 0;
		if (dateOne != null && dateTwo != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateOne);
			long time1 = cal.getTimeInMillis();
			cal.setTime(dateTwo);
			long time2 = cal.getTimeInMillis();
			diff = (time1 - time2) / 1000;
		} else {
			Logger.e("date is null");
		}
		return diff;
	}

	/**
	 * Appends only positive days, hours and minutes. Index 3 (seconds) has no case, so {0, 2, 0,
	 * 45} gives "2小时" and an interval under a minute gives "".
	 */
	public static String formatTime(long[] time) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < time.length; i++) {
			if (time[i] > 0) {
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
	
	/**
	 * The divisors treat the argument as seconds. For example, 3700 gives 1 hour and 1 minute, and
	 * the leftover seconds are dropped.
	 */
	public static String formatDuring(long mss) {
		long days = mss / (60 * 60 * 24);
		long hours = (mss % (60 * 60 * 24)) / (60 * 60);
		long minutes = (mss % (60 * 60)) / 60;
		StringBuilder sb = new StringBuilder();

		if (days > 0) {
			sb.append(days + "天");
		}

		if (hours > 0) {
			sb.append(hours + "小时");
		}

		if (minutes > 0) {
			sb.append(minutes + "分钟");
		}

		return sb.toString();
	}
	
	
	/**
	 * Returns "" for empty text, a zero count or unparseable text. Otherwise it shifts by
	 * timeCount hours (a negative count moves back) and formats in the input pattern, so 20 hours
	 * added to 10:00 lands on 06:00 of the next day.
	 */
	public static String addHourToTime(String timeString,int timeCount){
		String resultStr = "";
		if(StringUtils.isNotEmpty(timeString) && timeCount !=0 ){
			Date date = strToDate(timeString);
			if (date == null) {
				return resultStr;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.HOUR_OF_DAY, timeCount);
			resultStr = convertDateFormat(calendar.getTime(), TIME_FORMAT_INPUT_DEF);
		}
		return resultStr;
	}
	
	
	/**
	 * Returns the current time in the default input pattern. getToday below keeps only yyyy-MM-dd.
	 */
	public static String getNow(){
		return DateUtil.convertDateFormat(new Date(),TIME_FORMAT_INPUT_DEF);
	}
	
	public static String getToday(){
		return DateUtil.convertDateFormat(new Date(),TIME_FORMAT_TODAY);
	}
	
}
