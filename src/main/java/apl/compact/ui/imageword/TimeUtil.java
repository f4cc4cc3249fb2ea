/*
 * Formats the current moment with the given SimpleDateFormat pattern, using the device's default
 * time zone.
 */
package apl.compact.ui.imageword;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间
 */
public class TimeUtil {

	/** now, in pattern */
	public static String getToday(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
