/*
 * Keeps the company's basic info, audit status and bound mobile number in a private preferences
 * file named after TAG. Each save method writes its values plus a matching flag set to true
 * (isSave, isAuditStatus or isBindMobile). Each matching get method reads the values and then sets
 * that flag back to false. The is* methods only report the flag, so they return true only between
 * a save and the next get of the same data. clearData removes all keys, so values and flags go
 * together.
 */
package apl.compact.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.bumblebee.app.info.EntBaseInfo;

public class EntData {
	/**
	 * Also serves as the preferences file name, so renaming it loses previously stored data.
	 */
	private static final String TAG = "EntData";

	/***
	 * 存储企业基本信息
	 * 
	 * @param Info
	 *            需要存的EntBaseInfo对象
	 * @param context
	 */
	public static void saveEntBaseInfo(EntBaseInfo Info, Context context) {
		// commit writes synchronously, and Info must be non-null because its getters are called
		// directly.
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("ID", Info.getID());	
		editor.putString("Name", Info.getName());
		editor.putString("Code", Info.getCode());
		editor.putString("RegionCode", Info.getRegionCode());
		editor.putString("Address", Info.getAddress());
		editor.putString("Profile", Info.getProfile());
		editor.putString("DictGUID", Info.getDictGUID());
		editor.putBoolean("isSave", true);
		editor.commit();
	}

	/***
	 * 获取企业基本信息
	 * 
	 * @param context
	 * @return 返回EntBaseInfo对象
	 */
	public static EntBaseInfo getEntBaseInfo(Context context) {
		EntBaseInfo Info = new EntBaseInfo();
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Fields that were never saved come back as defaults: "0" for ID and RegionCode, and empty
		// strings for the rest.
		Info.setID(spf.getString("ID", "0"));
		Info.setName(spf.getString("Name", ""));
		Info.setCode(spf.getString("Code", ""));
		Info.setRegionCode(spf.getString("RegionCode", "0"));
		Info.setAddress(spf.getString("Address", ""));
		Info.setProfile(spf.getString("Profile", ""));
		
		Info.setDictGUID(spf.getString("DictGUID", ""));
		

		// Reading clears isSave, so a call to isSave right after this returns false even though
		// the values stay stored.
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isSave", false);
		editor.commit();
		return Info;
	}

	/***
	 * 存储企业审核状态
	 * 
	 * @param context
	 * @param AuditStatus
	 *            需要存的企业审核状态
	 */
	public static void saveAuditStatus(Context context,int AuditStatus) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("AuditStatus", AuditStatus);
		editor.putBoolean("isAuditStatus", true);
		editor.commit();
	}

	/***
	 * 获取企业审核状态
	 * 
	 * @param context
	 * @return 返回企业审核状态整数 AuditStatus
	 */
	public static int getAuditStatus(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// The flag is cleared before the value is read, but the value itself is kept, and 0 is
		// returned when no status was ever saved.
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isAuditStatus", false);
		editor.commit();
		return spf.getInt("AuditStatus", 0);		
	}

	/***
	 * 存储企业绑定手机号
	 * 
	 * @param context
	 * @param BindMobile
	 *            需要存的企业绑定手机号
	 */
	public static void saveBindMobile(Context context,String BindMobile) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("BindMobile", BindMobile);
		editor.putBoolean("isBindMobile", true);
		editor.commit();
	}

	/***
	 * 获取企业绑定手机号
	 * 
	 * @param context
	 * @return 返回企业绑定手机号 BindMobile
	 */
	public static String getBindMobile(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Same pattern: isBindMobile turns false, the number remains, and an empty string is
		// returned when none was saved.
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isBindMobile", false);
		editor.commit();
		return spf.getString("BindMobile", "");		
	}

	/***
	 * 获取企业是否绑定手机号
	 * 
	 * @param context
	 * @return 返回是否绑定手机号 isBindMobile
	 */
	public static boolean isBindMobile(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return spf.getBoolean("isBindMobile", false);
	}

	/***
	 * 获取是否存储了信息
	 * 
	 * @param context
	 * @return 返回是否存储了信息 isSave
	 */
	public static boolean isSave(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return spf.getBoolean("isSave", false);
	}

	/***
	 * 获取是否存储了审核状态信息
	 * 
	 * @param context
	 * @return 返回是否存储了审核状态信息 isAuditStatus
	 */
	public static boolean isAuditStatus(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return spf.getBoolean("isAuditStatus", false);
	}

	/***
	 * 删除存储的企业的信息
	 * 
	 * @param context
	 */
	public static void clearData(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.clear();
		editor.commit();
	}
}
