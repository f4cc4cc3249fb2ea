/*
 * Stores login, user and driving state. Most methods share the app's default preferences, so the
 * keys written here sit alongside any others in that file; getPersonInfo alone reads the private
 * file named by TAG. The islogin flag is set by saveIsLogin and saveLoginCheckInfo and cleared by
 * cleanautoLoginByPfM. The personID written by saveUserInfoCheckInfo is what getPersonID returns.
 * Key strings must match exactly between each save and get pair, including case: "personID" here
 * differs from "PersonID" in the TAG file.
 */
package apl.compact.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import apl.compact.info.HistoryLoginInfo;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladset.info.DriverEnt;
import com.tormevik.android.bumblebee.app.ladset.info.PersonInfo;

import java.util.List;

public class PreferUtils {
	/**
	 * Name of the separate preferences file read by getPersonInfo, not the default preferences
	 * used elsewhere.
	 */
	private static final String TAG = "DRIVER_SET";

	/**
	 * History login name and password use their own keys, so they survive cleanautoLoginByPfM but
	 * not cleanLoginCheckByPfM.
	 */
	public static void saveHistoryLoginInfo(HistoryLoginInfo hlinfo,Context cxt){
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(cxt);
		SharedPreferences.Editor ed = shp.edit();
		ed.putString("HistoryLoginName", hlinfo.getLoginName());	
		ed.putString("HistoryPassword", hlinfo.getLoginPsw());
		
		ed.commit();
	}
	
	
	public static HistoryLoginInfo getHistoryLoginInfo(Context cxt){
		HistoryLoginInfo hlinfo=new HistoryLoginInfo();
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(cxt);
		hlinfo.setLoginName(shp.getString("HistoryLoginName", ""));
		hlinfo.setLoginPsw(shp.getString("HistoryPassword", ""));
		return hlinfo;
	}
	
	/**
	 * Shorthand for saveIsLogin(cxt, true).
	 */
	public static void saveIsLogin(Context cxt){
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(cxt);
		SharedPreferences.Editor ed = shp.edit();
		ed.putBoolean("islogin", true);	
		ed.commit();
	}
	
	public static void saveIsLogin(Context cxt,boolean suc){
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(cxt);
		SharedPreferences.Editor ed = shp.edit();
		ed.putBoolean("islogin", suc);	
		ed.commit();
	}
	
	
	
	public static boolean getIsLogin(Context cxt){
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(cxt);
		System.out.println(shp.getBoolean("islogin", false));
		return shp.getBoolean("islogin", false);
	}
	
	
	public static void saveLoginCheckInfo(LoginInfo Info, Context context) {
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("LoginName", Info.getLoginName());
		editor.putString("Password", Info.getPassword());
		// Saving credentials also marks the user as logged in.
		editor.putBoolean("islogin", true);
		editor.commit();
	}
	public static LoginInfo getLoginCheckByPfM(Context context) {
		
		LoginInfo loginInfo = new LoginInfo();
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		loginInfo.setLoginName(spf.getString("LoginName", ""));
		loginInfo.setPassword(spf.getString("Password", ""));
		return loginInfo;
	}
	
	
	/**
	 * Writes twelve fields, all under lowercase-first keys apart from GUID and EntID;
	 * getUserInfoCheckByPfM reads the same twelve keys back and gives empty strings or false when
	 * they are absent.
	 */
	public static void saveUserInfoCheckInfo(UserInfo Info, Context context) {
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("GUID", Info.getGUID());		
		editor.putString("EntID", Info.getEntID());
		editor.putBoolean("isIM", Info.isIM());
		editor.putString("mobile", Info.getMobile());
		editor.putString("mobileEquipment", Info.getMobileEquipment());
		editor.putString("myName", Info.getMyName());
		editor.putString("personID", Info.getPersonID());
		editor.putString("userName", Info.getUserName());
		editor.putString("logo", Info.getLogo());
		editor.putString("imPwd", Info.getImPwd());
		editor.putString("imUserName", Info.getImUserName());
		editor.putString("niChen", Info.getNiChen());
		editor.commit();
	}
	
	
	public static UserInfo getUserInfoCheckByPfM(Context context) {
		UserInfo userInfo = new UserInfo();
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		userInfo.setEntID(spf.getString("EntID", ""));
		userInfo.setIM(spf.getBoolean("isIM", false));
		userInfo.setMobile(spf.getString("mobile", ""));
		userInfo.setMobileEquipment(spf.getString("mobileEquipment", ""));
		userInfo.setMyName(spf.getString("myName", ""));
		userInfo.setPersonID(spf.getString("personID", ""));
		userInfo.setUserName(spf.getString("userName", ""));
		userInfo.setLogo(spf.getString("logo", ""));
		userInfo.setImPwd(spf.getString("imPwd", ""));
		userInfo.setImUserName(spf.getString("imUserName", ""));
		userInfo.setNiChen(spf.getString("niChen", ""));
		userInfo.setGUID(spf.getString("GUID", ""));
		return userInfo;
	}
	
	
	/**
	 * Drops the login flag and blanks personID and imUserName, leaving the rest of the user info
	 * in place.
	 */
	public static void cleanautoLoginByPfM(Context context){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("islogin", false);
		editor.putString("personID", "");
		editor.putString("imUserName", "");
		editor.commit();	
	}
	
	/**
	 * After the narrower reset, this clears the entire default preferences file, including history
	 * login, user info and driving state.
	 */
	public static void cleanLoginCheckByPfM(Context context) {
		cleanautoLoginByPfM(context);
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.clear();
		editor.commit();	
	}
	
	public static PersonInfo getPersonInfo(Context context) {
		PersonInfo info = new PersonInfo();
		// Defaults differ per field: "0" for PersonID, ChildAdminType and ChildAdminName, 0 for
		// the audit status and star, and empty strings otherwise.
		SharedPreferences spf = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
		info.setPersonID(spf.getString("PersonID", "0"));	
		info.setHDpic(spf.getString("HDpic", ""));
		info.setImGUID(spf.getString("ImGUID", ""));	
		info.setMobile(spf.getString("Mobile", ""));
		info.setMyName(spf.getString("MyName", ""));
		info.setNiChen(spf.getString("NiChen", ""));
		info.setName(spf.getString("Name", ""));
		info.setChildAdminType(spf.getString("ChildAdminType", "0"));
		info.setChildAdminName(spf.getString("ChildAdminName", "0"));	
		info.setDriverAuditStatus(spf.getInt("DriverAuditStatus", 0));	
		// The driver company list is kept as a JSON string and parsed with the shared Gson from
		// JsonUtils.
		List<DriverEnt> driverEntList=JsonUtils.getMyGson().fromJson(spf.getString("driverEntList", ""), new TypeToken<List<DriverEnt>>(){}.getType());
		info.setDriverEntList(driverEntList);
		info.setStar(spf.getFloat("Star", 0));		
		return info;
	}
	
	/***
	 * 保存驾驶状态
	 * 
	 * @param isdriving
	 * @param context
	 */
	public static void saveDrivingcondition(boolean isdriving, Context context) {
		// Driving state lives in the default preferences, so cleanLoginCheckByPfM also resets it
		// to false.
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = shp.edit();
		ed.putBoolean("isdriving", isdriving);
		ed.commit();
	}
	
	/***
	 * 获取存储的驾驶状态,默认为false
	 * 
	 * @param context
	 *            上下文
	 * @return 驾驶状态
	 */
	public static boolean getDriving(Context context) {
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(context);
		return shp.getBoolean("isdriving", false);
	}
	
	/***
	 * 获取存储的快速方式的personid
	 * 
	 * @param context
	 *            上下文
	 * @return 快速方式存储的PersonID
	 */
	public static String getPersonID(Context context) {
		// Returns the personID written by saveUserInfoCheckInfo, or an empty string before any
		// save or after cleanautoLoginByPfM.
		SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(context);
		return shp.getString("personID", "");
	}
}
