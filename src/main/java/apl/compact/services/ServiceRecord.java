/*
 * Keeps two counters in a private SharedPreferences file named by TAG: how many locations were
 * cached and how many uploads succeeded. Each save writes the count together with the current time
 * and commits synchronously, so a count and its time change together. Readers return 0 for keys
 * that were never written.
 */
package apl.compact.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务记录管理
 *
 */
public class ServiceRecord {

	/**
	 * SharedPreferences文件缓存信息标记
	 */
	private final static String TAG                        = "ServiceRecord";

	private final static String SP_KEY_MAP_LOC_COUNT  	= "SP_KEY_MAP_LOC_COUNT";
	private final static String SP_KEY_MAP_LOC_TIME  	= "SP_KEY_MAP_LOC_TIME";

	private final static String SP_KEY_UPLOAD_GPS_COUNT = "SP_KEY_UPLOAD_GPS_COUNT";
	private final static String SP_KEY_UPLOAD_GPS_TIME = "SP_KEY_UPLOAD_GPS_TIME";

	/**
	 * 自增地址定位数量
	 * @param context
	 */
	public static void addMapLocationCount(Context context){
		// Example: a stored 4 becomes 5 and the time key is set to now. A missing key reads as 0,
		// so the first call stores 1. At Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE.
		int oldV = getMapLocationCount(context);
		saveMapLocationCount(context,oldV+1);
	}

	/**
	 * 自增上传数量
	 * @param context
	 */
	public static void addUploadGpsCount(Context context){
		int oldV = getUploadGpsCount(context);
		saveUploadGpsCount(context,oldV+1);
	}

	/**
	 * 保存地址定位统计数量
	 * @param context
	 * @param count
	 */
	public static void saveMapLocationCount(Context context,int count){
		// Opens the same file as getDefSharedPreferences, so both counters and both times share
		// one store.
		SharedPreferences sp = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(SP_KEY_MAP_LOC_COUNT, count);
		ed.putLong(SP_KEY_MAP_LOC_TIME, System.currentTimeMillis());
		ed.commit();
	}

	/**
	 * 保存上传记录
	 * @param context
	 * @param count
	 */
	public static void saveUploadGpsCount(Context context,int count){
		SharedPreferences sp = getDefSharedPreferences(context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(SP_KEY_UPLOAD_GPS_COUNT, count);
		ed.putLong(SP_KEY_UPLOAD_GPS_TIME, System.currentTimeMillis());
		ed.commit();
	}

	/**
	 * 获取最后一次地址定位的时间
	 * @param context
	 * @return
	 */
	public static long getMapLocationTime(Context context){
		// A value of 0 means no location was ever recorded or the data was cleared;
		// openServiceIfStop treats that as a reason to restart the location service.
		return getDefSharedPreferences(context).getLong(SP_KEY_MAP_LOC_TIME,0);
	}

	/**
	 * 获取最后一次上传GPS的时间
	 * @param context
	 * @return
	 */
	public static long getUploadGpsTime(Context context){
		return getDefSharedPreferences(context).getLong(SP_KEY_UPLOAD_GPS_TIME,0);
	}

	public static int getMapLocationCount(Context context){
		return getDefSharedPreferences(context).getInt(SP_KEY_MAP_LOC_COUNT,0);
	}

	public static int getUploadGpsCount(Context context){
		return getDefSharedPreferences(context).getInt(SP_KEY_UPLOAD_GPS_COUNT,0);
	}

	private static SharedPreferences getDefSharedPreferences(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
		return sp;
	}

	public static void  clearData(Context context){
		// Removes all four keys. Afterwards both times read 0, so the next openServiceIfStop call
		// restarts the location service and its timers.
		SharedPreferences.Editor ed = getDefSharedPreferences(context).edit();
		ed.clear();
		ed.commit();
	}
}
