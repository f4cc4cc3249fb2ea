/*
 * Stores cached GPS packs in a database through GpsPackDao: packs are added one at a time, read
 * back as a full list, and removed either as a given list or all at once. Each call builds its own
 * GpsPackDao from the given Context, so nothing is kept between calls.
 */
package apl.compact.services;

import android.content.Context;

import apl.compact.db.dao.GpsPackDao;

import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.util.List;

/**
 * 临时经纬度包存取，基于sql实现
 */
public class GpsPackAcc {

	/**保存经纬度包**/
	public static int saveGpsPack(GpsPackForm gpsPack,Context context){
		GpsPackDao dao = new GpsPackDao(context);
		// The int from dao.add is returned unchanged; MapLocService ignores it.
		int cursor = dao.add(gpsPack);
		return cursor;
	}
	
	/**清空所有经纬度包**/
	public static void delGpsPack(Context context){
		GpsPackDao dao = new GpsPackDao(context);
		dao.removeAll();
	}
	
	/**删除已上传的经纬度包**/
	public static void delGpsPack(List<GpsPackForm> gpsPacks,Context context){
		GpsPackDao dao = new GpsPackDao(context);
		dao.remove(gpsPacks);
	}
	
	/**获取经纬度包列表**/
	public static List<GpsPackForm> getGpsPackList(Context context){
		GpsPackDao dao = new GpsPackDao(context);
    	List<GpsPackForm> gpsPackInfoList = dao.queryAllDictInfo();
		return gpsPackInfoList;
	}
}
