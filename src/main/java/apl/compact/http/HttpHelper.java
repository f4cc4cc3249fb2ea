/*
 * Singleton that chooses the server host for the current run mode. setAppRunMode stores the mode,
 * and in debug mode it reloads a saved debug host from SharedPreferences. getHttpHost then returns
 * that host, falling back to the dev host, or it returns the fixed test or release host.
 * saveDebugHttpHost updates both the field and the stored value. getCustomHostList builds a fixed
 * list of selectable hosts once.
 */
package apl.compact.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.bumblebee.app.bean.constant.AppRunMode;

import java.util.ArrayList;

public class HttpHelper {

	private static final String TAG = "HttpHelper";
	
	/**
	 * Created eagerly when the class loads, so getInsntance needs no locking.
	 */
	private static HttpHelper instance = new HttpHelper();

	private int appRunMode;
	
	private String debugHttpHost;
	
	private static final String DEBUG_HTTP_HOST = "DEBUG_HTTP_HOST";
	
	public ArrayList<String> customHostList;
	
	// 基础API
	public static final String HTTP_API = "unicron/ent/";
	
	// 基础API
	public static final String HTTP_API_CODE = "unicron/common/";
	
	
	private HttpHelper() {

	}

	public final static HttpHelper getInsntance() {
		return instance;
	}
	
	/**
	 * 设置应用运行模式
	 * @param appRunMode
	 * @param context
	 */
	public void setAppRunMode(int appRunMode, Context context) {
		this.appRunMode = appRunMode;
		
		if (appRunMode == AppRunMode.debug.getValue()) {
			recoveryHttpHost(context);
		}
	}
	
	
	/**
	 * 获取当前运行模式对应的HttpHost
	 */
	public String getHttpHost(){
		
		String httpHost = null;
		
		if (appRunMode == AppRunMode.debug.getValue()) {
			// The field is null when nothing was saved or recovery never ran; defaulting here also
			// keeps the dev host in the field for later calls.
			if (debugHttpHost == null) {
				debugHttpHost = HttpConfig.HTTP_HOST_DEV;
			}
			httpHost = debugHttpHost;
		} else if (appRunMode == AppRunMode.test.getValue()) {
			httpHost = HttpConfig.HTTP_HOST_TEST;
		} else if (appRunMode == AppRunMode.release.getValue()) {
			httpHost = HttpConfig.HTTP_HOST_RELEASE;
		}
		
		// Null when appRunMode matches none of the three modes, for example before setAppRunMode
		// is called while the field is still 0, unless one mode has value 0.
		return httpHost;
	}
	
	/**
	 * 保存debugHttpHost
	 * @param context
	 * @param debugHttpHost
	 */
	public void saveDebugHttpHost(Context context, String debugHttpHost) {
		this.debugHttpHost = debugHttpHost;
		
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		
		edit.putString(DEBUG_HTTP_HOST, debugHttpHost);
		// commit writes synchronously, so the value is stored before the method returns.
		edit.commit();
	}

	/**
	 * 恢复debugHttpHost
	 */
	public void recoveryHttpHost(Context context){
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// Gives null when nothing was saved, which getHttpHost turns into the dev host.
		debugHttpHost = sp.getString(DEBUG_HTTP_HOST, null);
	}
	
	public ArrayList<String> getCustomHostList() {
		// Built lazily on first call and then reused; the field is public, so other code can
		// change the list.
		if (customHostList == null) {
			customHostList = new ArrayList<String>();
			
			customHostList.add(HttpConfig.HTTP_HOST_RELEASE);
			customHostList.add(HttpConfig.HTTP_HOST_DEV);
			customHostList.add(HttpConfig.HTTP_HOST_TEST);
			customHostList.add("http://172.17.31.207:8080/");
			customHostList.add("http://172.17.31.195:8080/");
			customHostList.add("http://172.17.99.58:8080/");
		}
		return customHostList;
	}
}
