/*
 * Builds per-request HTTP header values from device data and the stored user record, caching most
 * of them in static fields. Each getter fills its cache lazily, reading from SystemTool or
 * UserMsgUtil only while the cached value is empty. getPersonID is the exception and rereads on
 * every call. getHeaderMsg assembles the single header map that HttpUtilCommon sends with each
 * request.
 */
package apl.compact.msgutil;

import android.content.Context;
import android.text.TextUtils;

import apl.compact.util.SystemTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求头部信息
 */
public class HeaderMsgUtil {

    /**
     * Header names that double as UserMsgUtil lookup keys; the value stored under PERSONID is sent
     * under the BASEUSERID header.
     */
    public static String EQUIPMENT = "Equipment";
    public static String CLIENTINFO = "ClientInfo";
    public static String LOGINKEY = "LoginKey";
    public static String ACCOUNT = "Account";
    public static String BASEUSERID = "baseuserid";
    public static String PERSONID = "personID";
    public static String CLIENTTYPE = "ClientType";
    public static String CLIENTSYSTEM = "ClientSystem";


    private static String equipment = null;
    private static String clientInfo = null;
    private static String account = null;
    private static String loginKey = null;
    private static String baseUserid = null;
    private static String clientType = "Driver";
    private static String clientSystem = "Android";

    /**
     * One shared list reused by every getHeaderMsg call; each call empties it and adds a fresh
     * map, so all callers hold the same list object.
     */
    private static List<Map<String, String>> headerValue = new ArrayList<Map<String, String>>();

    public static String getEquipment(Context context) {

        // An empty or null result is not cached, so the IMEI lookup is retried on the next call;
        // once non-empty, the value is kept for the life of the process.
        if (TextUtils.isEmpty(equipment)) {
            equipment = SystemTool.getPhoneIMEI(context);
        }
        return equipment;
    }

    public static String getClientInfo(Context context) {
        if (TextUtils.isEmpty(clientInfo)) {
            String[] info = new String[3];

            String system = SystemTool.getSystemVersion();
            String version = SystemTool.getAppVersion(context);
            String ip = SystemTool.getLocalIP(context);
            info[0] = "Android/" + system;
            info[1] = "Driver/" + version;
            info[2] = "IP/" + ip;
            // Arrays.toString gives a bracketed, comma-separated form, e.g. [Android/<system>,
            // Driver/<version>, IP/<ip>].
            clientInfo = Arrays.toString(info);
        }
        return clientInfo;
    }

    private static String getAccount(Context context) {
        if (TextUtils.isEmpty(account)) {
            account = UserMsgUtil.getUserKeyValue(context, ACCOUNT);
        }
        return account;
    }

    public static String getLoginKey(Context context) {
        if (TextUtils.isEmpty(loginKey)) {
            loginKey = UserMsgUtil.getUserKeyValue(context, LOGINKEY);
        }
        return loginKey;
    }

    public static String getPersonID(Context context) {
        // Reread each time so that a change of user shows up in the next request's headers.
        baseUserid = UserMsgUtil.getUserKeyValue(context, PERSONID);
        return baseUserid;
    }

    public static List<Map<String, String>> getHeaderMsg(Context context,
                                                         boolean isLogin) {

        Map<String, String> mapHeaderValue = new HashMap<String, String>();
        mapHeaderValue.put(EQUIPMENT, getEquipment(context));
        mapHeaderValue.put(CLIENTTYPE, clientType);
        mapHeaderValue.put(CLIENTSYSTEM, clientSystem);
        mapHeaderValue.put(BASEUSERID, getPersonID(context));

        headerValue.clear();
        headerValue.add(mapHeaderValue);

        return headerValue;

    }

}
