/*
 * Wraps a Gson set up with the project's field naming strategy for turning JSON into objects.
 */
package apl.compact.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class JsonUtils{

	private static final String TAG = JsonUtils.class.getSimpleName();

	/**
	 * 当json为一个Object的json字符串时转成指定对象
	 * @param data
	 * @param clazz
	 * @return 转成clazz的对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T toObject(JsonElement data, Class<T> clazz) {
		Object t = null;
		// Returns null unless data is a JSON object, so null, an array or a primitive give null,
		// and so does a parse that throws.
		if (data != null && data.isJsonObject()) {
			try {
				t = getMyGson().fromJson(data, clazz);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "toObject error:data-->" + data);
			}
		}
		return (T) t;
	}
	
	public static Gson getMyGson()
	{
		return new GsonBuilder()
		.setFieldNamingStrategy(YunmaiFieldNamingPolicy.ADATPER_FOR_OLD_CASE).create();
	}

}
