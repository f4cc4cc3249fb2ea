/*
 * Keeps one traffic count in a private preferences file along with the time it was saved, and
 * reads the app's received and sent byte totals from the system. The byte methods look up the
 * app's UID by package name and pass it to TrafficStats. getTrafficStats returns the stored count,
 * or 0 when none was saved.
 */
package apl.compact.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

/**
 *<p/>Title apl.compact.util.TrafficStatsUtil
 *<p/>Description 保存流量统计信息，字节
 *
 */
public class TrafficStatsUtil
{
	private static final String TAG="TrafficStatsUtil";
	
	private static final String SP_KEY_TRAFFIC_STATS="SP_KEY_TRAFFIC_STATS";
	
	private static final String SP_KEY_RECOED_TIME="SP_KEY_RECOED_TIME";

	public static void saveTrafficStats(Context cxt,int count){
		SharedPreferences shp = getDefSharedPreferences(cxt);
		SharedPreferences.Editor ed = shp.edit();
		ed.putInt(SP_KEY_TRAFFIC_STATS, count);		
		// Each save records the current time in milliseconds next to the count.
		ed.putLong(SP_KEY_RECOED_TIME, System.currentTimeMillis());
		ed.commit();
	}
	
	
	public static void clearData(Context cxt) {
		SharedPreferences shp = getDefSharedPreferences(cxt);
		SharedPreferences.Editor ed = shp.edit();
		ed.clear();
		ed.commit();
	}

	// 获取本应用接收的字节数
	public static long getUidRxBytes(Context cxt) {
		// 用Android系统创建手机应用程序时，会给每一个应用程序分配一个UID。
		PackageManager pm = cxt.getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(
					"com.tormevik.android.bumblebee.app",
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		long rxBytes = 0;
		// If the package lookup fails, 0 is returned; TrafficStats itself returns UNSUPPORTED (-1)
		// on devices without per-UID statistics.
		if (ai != null) {
			int uid = ai.uid;
			rxBytes = TrafficStats.getUidRxBytes(uid);
		}
		return rxBytes;
	}
	
	// 获取本应用发送的字节数
	public static long getUidTxBytes(Context cxt) {
		// 用Android系统创建手机应用程序时，会给每一个应用程序分配一个UID。
		PackageManager pm = cxt.getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(
					"com.tormevik.android.bumblebee.app",
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		long txBytes = 0;
		if (ai != null) {
			int uid = ai.uid;
			// Uses the same lookup as getUidRxBytes, so both report 0 together when the package is
			// not found.
			txBytes = TrafficStats.getUidTxBytes(uid);
		}
		return txBytes;
	}	

	public static int getTrafficStats(Context cxt) {
		SharedPreferences shp = getDefSharedPreferences(cxt);
		return shp.getInt(SP_KEY_TRAFFIC_STATS, 0);
	}

	private static SharedPreferences getDefSharedPreferences(Context cxt) {
		SharedPreferences shp = cxt.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return shp;
	}

}
