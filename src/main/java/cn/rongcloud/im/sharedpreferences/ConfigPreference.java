/*
 * Keeps the signed-in account in one private SharedPreferences file: two tokens, the user id, the
 * nickname and portrait, and two flags marking whether groups and friends have been synced. Every
 * setter writes with commit, so the value is on disk when the call returns. Every getter reads the
 * file afresh. getUserInfo assembles a UserInfo from three separately saved keys, and clear wipes
 * all of them at once.
 */
package cn.rongcloud.im.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import io.rong.imlib.model.UserInfo;

/**
 * IM账号信息：登录token、logitalkToken、用户id、当前用户资料及群组/好友的同步标记
 */
public class ConfigPreference {

    private static final String NAME = "ConfigPreference";
    private static final String KEY_LOGIN_TOKEN = "loginToken";
    private static final String KEY_LOGITALK_TOKEN = "logitalkToken";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_PORTRAIT = "portrait";
    private static final String KEY_SYNC_GROUP = "syncGroupInfo";
    private static final String KEY_SYNC_FRIEND = "syncFriendInfo";

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getLoginToken(Context context) {
        return get(context).getString(KEY_LOGIN_TOKEN, null);
    }

    /**
     * commit blocks until the write is done. Passing a null token removes the key, so the getter
     * returns null again.
     */
    public static void saveLoginToken(Context context, String token) {
        get(context).edit().putString(KEY_LOGIN_TOKEN, token).commit();
    }

    public static String getLogitalkToken(Context context) {
        return get(context).getString(KEY_LOGITALK_TOKEN, null);
    }

    public static void saveLogitalkToken(Context context, String token) {
        get(context).edit().putString(KEY_LOGITALK_TOKEN, token).commit();
    }

    public static String getUserId(Context context) {
        return get(context).getString(KEY_USER_ID, null);
    }

    public static void saveUserId(Context context, String userId) {
        get(context).edit().putString(KEY_USER_ID, userId).commit();
    }

    /**
     * A null nickname removes its key, after which getUserInfo returns null even if a portrait is
     * stored.
     */
    public static void saveUserInfo(Context context, String nickname, String portrait) {
        get(context).edit().putString(KEY_NICKNAME, nickname).putString(KEY_PORTRAIT, portrait).commit();
    }

    /**
     * 当前用户资料，未保存过时返回null
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences sp = get(context);
        // Only the nickname's presence decides whether a profile exists; the portrait and user id
        // may still be missing.
        if (!sp.contains(KEY_NICKNAME)) {
            return null;
        }
        String portrait = sp.getString(KEY_PORTRAIT, null);
        // The id is read from the userId key, so it stays null until saveUserId has run. A missing
        // portrait gives a null Uri rather than an empty one.
        return new UserInfo(getUserId(context), sp.getString(KEY_NICKNAME, null), portrait == null ? null : Uri.parse(portrait));
    }

    /**
     * Reads false until saveSyncGroupInfo(true) is called, and again after clear.
     */
    public static boolean getSyncGroupInfo(Context context) {
        return get(context).getBoolean(KEY_SYNC_GROUP, false);
    }

    public static void saveSyncGroupInfo(Context context, boolean synced) {
        get(context).edit().putBoolean(KEY_SYNC_GROUP, synced).commit();
    }

    public static boolean getSyncFriendInfo(Context context) {
        return get(context).getBoolean(KEY_SYNC_FRIEND, false);
    }

    public static void saveSyncFriendInfo(Context context, boolean synced) {
        get(context).edit().putBoolean(KEY_SYNC_FRIEND, synced).commit();
    }

    /**
     * 退出登录时清除全部
     */
    public static void clear(Context context) {
        get(context).edit().clear().commit();
    }
}
