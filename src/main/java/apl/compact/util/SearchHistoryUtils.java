/*
 * Keeps lists of AreaInfo as JSON strings in a private preferences file, one entry per
 * caller-supplied key. saveHistory turns a list into JSON and stores it through the string
 * overload, and getHistory parses it back. Both directions use default Gson settings, so field
 * names match when writing and reading.
 */
package apl.compact.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladtask.info.AreaInfo;

import java.util.List;

public class SearchHistoryUtils {

	public static final String TAG = "SearchHistoryUtils";

	public static List<AreaInfo> getHistory(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Null when the key was never saved, which makes getHistory return null rather than an
		// empty list.
		String json = sp.getString(key, null);

		if (json != null) {
			Gson gson = new GsonBuilder().create();
			List<AreaInfo> list = gson.fromJson(json,
					new TypeToken<List<AreaInfo>>() {
					}.getType());
			return list;
		} else {
			return null;
		}
	}
	
	/**
	 * 获取存储的String字符串
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getHistoryString(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	public static void saveHistory(Context context, String key,
			List<AreaInfo> history) {
		Gson gson = new Gson();
		String json = gson.toJson(history);
		saveHistory(context, key, json);
	}
	
	/**
	 * 保存String字符串进入到XML中
	 * @param context
	 * @param key
	 * @param json
	 */
	public static void saveHistory(Context context, String key, String json){
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, json);
		edit.commit();
	}
	
	/**
	 * Removes the history for every key at once, not just for one key.
	 */
	public static void cleanHistory(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}
}
