/*
 * Serves dictionary entries grouped by DictType, keeping a static in-memory map from type value to
 * list in front of DictInfoDao. saveDictInfo replaces the whole table and empties the map, and
 * getDictInfo then refills the map lazily from the database. The time of the last refresh is
 * stored separately as text in a private SharedPreferences file named after TAG.
 */
package apl.compact.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import apl.compact.db.dao.DictInfoDao;

import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DictDataStorage {

	private static final String TAG="DictDataStorage";

	public static final String LAST_REFRESH_TIME = "LAST_REFRESH_TIME";

	/**
	 * Holds only non-empty lists. A type with no rows is not cached, so it is queried again on
	 * each call.
	 */
	private static HashMap<Integer, List<DictInfo>> map = new HashMap<Integer, List<DictInfo>>();

	

	/**
	 * Replaces every stored row and clears the in-memory map, so getDictInfo reads the new rows
	 * on its next call.
	 */
	public static void saveDictInfo(List<DictInfo> dictInfos, Context context) {
		DictInfoDao dao = new DictInfoDao(context);
		dao.removeAllDictInfo();
		dao.addAll(dictInfos);
		releaseMemoryCache();

	}

	/**
	 * Returns the cached list on a hit. On a miss, it queries by type value, caches a non-empty
	 * result and turns an empty list into null, so callers get null both for no rows and for a
	 * null query result.
	 */
	public static List<DictInfo> getDictInfo(Context context, DictType dictType) {
		List<DictInfo> list = null;
		if (map.containsKey(dictType.getValue())) {
			list = map.get(dictType.getValue());
		}
		else {
			DictInfoDao dao = new DictInfoDao(context);
			list = dao.queryByDictType(dictType.getValue());
			if (list != null && list.size() != 0) {
				map.put(dictType.getValue(), list);
			} else {
				list = null;
			}
		}
		return list;
	}




	/**
	 * Never returns null: a GUID with no row yields a fresh DictInfo, so callers must check its
	 * fields rather than the reference.
	 */
	public static DictInfo getDictInfoByGUID(Context context, String GUID) {
		
		DictInfoDao dao = new DictInfoDao(context);
		
		DictInfo dictInfo = dao.queryByDictGUID(GUID);
		
		if (dictInfo == null) {
			return new DictInfo();
		} else {
			return dictInfo;
		}
		
	}

	public static void releaseMemoryCache() {
		map.clear();
	}

	
	
	
	
	/**
	 * Stamps the current time.
	 */
	public static void saveLastRefreshTime(Context context) {
		saveLastRefreshTime(context, new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static void saveLastRefreshTime(Context context,Date date) {
		// Uses the same layout as DateUtil's input pattern, so DateUtil.strToDate can parse the
		// saved text back.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(date);
		SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(LAST_REFRESH_TIME, time);
		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * An unset or empty value falls back to whatever Uitl.getSYSData() returns.
	 */
	public static String getLastRefreshTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String time = sharedPreferences.getString(LAST_REFRESH_TIME, "");
		if(TextUtils.isEmpty(time)){
			time = Uitl.getSYSData();
		}
		return time;
	}

}
