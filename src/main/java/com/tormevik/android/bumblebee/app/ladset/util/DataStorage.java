/*
 * Keeps the signed-in user's profile and a few screen flags in one private SharedPreferences file,
 * all through static methods. The two profile save methods write their fields to that file, record
 * the head picture in LoginDBHelper under the login name and password read through PreferUtils,
 * and then save the same person as a friend record through UserDao. The matching getters read the
 * same keys back with fixed defaults. Because MyIndexPerInfo and PersonInfo share keys such as
 * PersonID, HDpic and DriverAuditStatus, saving one overwrites those values for the other. The two
 * edit flags pair a setter with a getter that reads the flag and resets it, and clearData empties
 * the whole file.
 */
package com.tormevik.android.bumblebee.app.ladset.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import apl.compact.dbuitl.LoginDBHelper;
import apl.compact.info.LoginInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;

import com.easemob.chatuidemo.db.UserDao;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;
import com.tormevik.android.bumblebee.app.ladset.info.DriverEnt;
import com.tormevik.android.bumblebee.app.ladset.info.MyIndexPerInfo;
import com.tormevik.android.bumblebee.app.ladset.info.PersonInfo;

import java.util.List;

public class DataStorage {

	/**
	 * Used as the preferences file name, not as a log tag; every method here reads or writes this
	 * single file.
	 */
	private static final String TAG = "DRIVER_SET";

	/**
	 * 保存个人信息
	 * 
	 * @param Info
	 */
	@SuppressLint("CommitPrefEdits")
	public static void saveMyIndexPerInfo(MyIndexPerInfo Info, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		editor.putString("PersonID", Info.getPersonID());
		editor.putString("HDpic",Info.getHdpic());
		editor.putString("ImGUID",Info.getImGUID());
		editor.putString("Mobile", Info.getMobile());
		editor.putString("MyName", Info.getMyName());
		editor.putString("NiChen",Info.getNiChen());
		editor.putString("ChildAdminType",Info.getChildAdminType());
		editor.putInt("DriverAuditStatus", Info.getDriverAuditStatus());
		// Credit and FinishOrders are written only by this method, so savePersonInfo leaves any
		// earlier values under these keys in place.
		editor.putLong("Credit", Info.getCredit());
		editor.putLong("FinishOrders", Info.getFinishOrders());
		// commit writes synchronously, so the preferences hold the new profile before the database
		// and friend-list updates below run.
		editor.commit();
		// 保存个人信息在数据库
		LoginInfo userinfo = PreferUtils.getLoginCheckByPfM(context);
		LoginDBHelper dbHelper = new LoginDBHelper(context);
		// Reads the stored login first, so the login must already have been saved through
		// PreferUtils before a profile is saved.
		dbHelper.insertOrUpdate(userinfo.getLoginName(), userinfo.getPassword(), 1, Info.getHdpic());
		// 更新好友列表
		FriendInfo friendInfo = new FriendInfo();
		friendInfo.setPersonID(Info.getPersonID());
		friendInfo.setImGUID(Info.getImGUID());
		friendInfo.setPersonName(Info.getMyName());
		friendInfo.setHdpic(Info.getHdpic());
		friendInfo.setNiChen(Info.getNiChen());
		friendInfo.setMobile(Info.getMobile());
		UserDao dao = new UserDao(context);
		dao.saveFriend(friendInfo);
	}

	/**
	 * 获取个人信息
	 * 
	 * @return
	 */
	public static MyIndexPerInfo getMyIndexPerInfo(Context context) {
		MyIndexPerInfo Info = new MyIndexPerInfo();
		SharedPreferences spf = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
		// With nothing saved, PersonID and ChildAdminType come back as "0", the other strings as
		// empty, and the numbers as 0.
		Info.setPersonID(spf.getString("PersonID", "0"));
		Info.setHdpic(spf.getString("HDpic", ""));
		Info.setImGUID(spf.getString("ImGUID", ""));
		Info.setMobile(spf.getString("Mobile", ""));
		Info.setMyName(spf.getString("MyName",""));
		Info.setNiChen(spf.getString("NiChen",""));
		Info.setChildAdminType(spf.getString("ChildAdminType","0"));
		Info.setDriverAuditStatus(spf.getInt("DriverAuditStatus", 0));
		Info.setCredit(spf.getLong("Credit", 0));
		Info.setFinishOrders(spf.getLong("FinishOrders", 0));
		return Info;
	}
	
	
	/**
	 * 保存个人信息
	 * 
	 * @param Info
	 */
	@SuppressLint("CommitPrefEdits")
	public static void savePersonInfo(PersonInfo Info, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		editor.putString("PersonID", Info.getPersonID());
		editor.putString("HDpic",Info.getHDpic());
		editor.putString("ImGUID",Info.getImGUID());
		editor.putString("Mobile", Info.getMobile());
		editor.putString("MyName", Info.getMyName());
		editor.putString("NiChen",Info.getNiChen());
		editor.putString("Name", Info.getName());
		editor.putString("ChildAdminType",Info.getChildAdminType());
		editor.putString("ChildAdminName",Info.getChildAdminName());
		editor.putInt("DriverAuditStatus", Info.getDriverAuditStatus());
		// SharedPreferences holds only primitives and strings, so the list is stored as a Gson
		// JSON string; a null list is written as the text "null".
		editor.putString("driverEntList", JsonUtils.getMyGson().toJson(Info.getDriverEntList()));  
		// Star is narrowed to float for storage, so getPersonInfo returns it at float precision
		// only.
		editor.putFloat("Star", (float) Info.getStar());
		editor.commit();
		// 保存个人信息在数据库
		LoginInfo userinfo = PreferUtils.getLoginCheckByPfM(context);
		LoginDBHelper dbHelper = new LoginDBHelper(context);
		dbHelper.insertOrUpdate(userinfo.getLoginName(), userinfo.getPassword(), 1, Info.getHDpic());
		// 更新好友列表
		FriendInfo friendInfo = new FriendInfo();
		friendInfo.setPersonID(Info.getPersonID());
		friendInfo.setImGUID(Info.getImGUID());
		friendInfo.setPersonName(Info.getMyName());
		friendInfo.setHdpic(Info.getHDpic());
		friendInfo.setNiChen(Info.getNiChen());
		friendInfo.setMobile(Info.getMobile());
		System.err.println(friendInfo.toString());
		UserDao dao = new UserDao(context);
		dao.saveFriend(friendInfo);
	}

	/**
	 * 获取个人信息
	 * 
	 * @return
	 */
	public static PersonInfo getPersonInfo(Context context) {
		PersonInfo Info = new PersonInfo();
		SharedPreferences spf = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
		Info.setPersonID(spf.getString("PersonID", "0"));
		Info.setHDpic(spf.getString("HDpic", ""));
		Info.setImGUID(spf.getString("ImGUID", ""));
		Info.setMobile(spf.getString("Mobile", ""));
		Info.setMyName(spf.getString("MyName",""));
		Info.setNiChen(spf.getString("NiChen",""));
		Info.setName(spf.getString("Name",""));
		Info.setChildAdminType(spf.getString("ChildAdminType","0"));
		Info.setChildAdminName(spf.getString("ChildAdminName", ""));
		Info.setDriverAuditStatus(spf.getInt("DriverAuditStatus", 0));
		// If no list was ever saved, the empty default string reaches Gson, which returns null for
		// empty input, so callers can get a null driverEntList.
		List<DriverEnt> driverEntList = JsonUtils.getMyGson().fromJson(spf.getString("driverEntList", ""), new TypeToken<List<DriverEnt>>() {}.getType());  
		Info.setDriverEntList(driverEntList);
		Info.setStar(spf.getFloat("Star", 0));
		return Info;
	}

	/**
	 * 获取手机号码
	 * 
	 * @return
	 */
	public static String getMobile(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
		return spf.getString("Mobile", "");
	}

	/**
	 * 保存是否提交资料
	 * 
	 * @param status
	 */
	public static void saveDriverAuditStatus(Context context, int status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		// Writes the same DriverAuditStatus key that both profile save methods overwrite, so a
		// later profile save replaces this value.
		editor.putInt("DriverAuditStatus", status);
		editor.commit();
	}

	/**
	 * 获取是否提交审核资料的状态
	 * 
	 * @param context
	 * @return
	 */
	public static int getDriverAuditStatus(Context context) {
		SharedPreferences spf = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
		return spf.getInt("DriverAuditStatus", 0);
	}

	/**
	 * 保存是否提交资料
	 */
	public static void saveDriverAuditStatusing(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		editor.putBoolean("DriverAuditStatusing", true);
		editor.commit();
	}

	/**
	 * 确认是否可以退出审核资料修改
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getDriverAuditStatusing(Context context) {
		// Read-and-reset: after saveDriverAuditStatusing the first call returns true and clears
		// the flag, so every later call returns false until the flag is set again.
		boolean result = false;
		SharedPreferences spf = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
		if (spf.getBoolean("DriverAuditStatusing", false)) {
			SharedPreferences.Editor editor = spf.edit();
			editor.putBoolean("DriverAuditStatusing", false);
			editor.commit();
			result = true;
		}
		return result;
	}

	/**
	 * 保存是否编辑车辆信息
	 */
	public static void saveCarEditing(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		editor.putBoolean("CarEditing", true);
		editor.commit();
	}

	/**
	 * 确认会否保存编辑的车辆信息
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getCarEditing(Context context) {
		// Works like getDriverAuditStatusing: true once after saveCarEditing, then false until the
		// flag is set again.
		boolean result = false;
		SharedPreferences spf = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
		if (spf.getBoolean("CarEditing", false)) {
			SharedPreferences.Editor editor = spf.edit();
			editor.putBoolean("CarEditing", false);
			editor.commit();
			result = true;
		}
		return result;
	}

	/**
	 * 保存布尔值
	 * 
	 * @param name
	 * @param flag
	 */
	@SuppressLint("CommitPrefEdits")
	public static void saveBoolean(Context context, String name, boolean flag) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		editor.putBoolean(name, flag);
		editor.commit();
	}

	/**
	 * 获取布尔值，默认为true
	 * 
	 * @return
	 */
	public static boolean getBoolean(Context context, String name) {
		SharedPreferences spf = context.getSharedPreferences(TAG, context.MODE_PRIVATE);
		// Unlike the two edit flags, an unknown or never-saved name reads as true, so callers must
		// store false explicitly to turn a setting off.
		return spf.getBoolean(name, true);
	}

	/**
	 * 清除SharedPreferences
	 * 
	 * @param context
	 */
	public static void clearData(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
		// Removes every key in the file, including the profile and the flags; afterwards the
		// getters return their defaults, for example PersonID "0" and getBoolean true.
		editor.clear();
		editor.commit();
		 
	}
}
