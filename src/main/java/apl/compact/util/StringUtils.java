package apl.compact.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 11位手机号，以1开头 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/** True for null or "". */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !isEmpty(text);
	}

	/** The text, or "" for null. */
	public static String isEmptyByString(String text) {
		return text == null ? "" : text;
	}

	/** A city's name without its "市" suffix: "上海市" gives "上海". */
	public static String formatCityName(String name) {
		return name != null && name.endsWith("市") && name.length() > 1 ? name.substring(0, name.length() - 1) : name;
	}

	/** The text without leading and trailing blanks; null stays null. */
	public static String trim(String text) {
		return text == null ? null : text.trim();
	}

	/** The text, or "" for null. */
	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	/** True for an http(s) address. */
	public static boolean isUrl(CharSequence text) {
		return text != null && text.toString().matches("(?i)^https?://\\S+$");
	}

	public static boolean isPhone(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	/** text URL-encoded as UTF-8 (for a query value). */
	public static String URLEncoder(String text) {
		try {
			return java.net.URLEncoder.encode(text, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return text;
		}
	}
}
