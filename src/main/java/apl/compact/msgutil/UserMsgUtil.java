package apl.compact.msgutil;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读取登录时保存在默认SharedPreferences中的用户信息
 */
public class UserMsgUtil {

	/** The stored value of the key, or "" when none is stored. */
	public static String getUserKeyValue(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}
}
