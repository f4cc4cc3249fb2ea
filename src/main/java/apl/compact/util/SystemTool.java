package apl.compact.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.app.Activity;
import com.tormevik.android.common.resource.util.AppUtils;

/**
 * 系统信息：设备号、系统与应用版本、IP
 */
public class SystemTool {

	/** The phone's IMEI; the Android id where the system does not give the IMEI to apps. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getPhoneIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (SecurityException e) {
			// no READ_PHONE_STATE or a system that keeps the IMEI from apps
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isOpenGps(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** Opens the system's location settings. */
	public static void goToGpsSetting(Context context) {
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The Wi-Fi IPv4 address as a.b.c.d (0.0.0.0 when not on Wi-Fi). */
	public static String getLocalIP(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	/** dp to pixels on this device's density. */
	public static int pixelsFromDP(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Opens the dialer with the number filled in. */
	public static void goToDialingInterface(Context context, String phone) {
		AppUtils.callPhone(context, phone);
	}

	public static void sendSMS(Context context, String phone, String body) {
		AppUtils.sendSms(context, phone, body);
	}

	public static void hideKeyBoard(Activity activity) {
		Uitl.hideSoftInputMethod(activity);
	}
}
