/*
 * Stores an app type as its int value in a private SharedPreferences file named by TAG, and reads
 * it back through AppType.getEnumForId. Saving happens only while the stored value reads as
 * Unknown.
 */
package cn.rongcloud.im.utils;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.AppType;

/**
 * app类型帮助类
 */
public class AppTypeUtils {

    public static final String TAG = "AppTypeUtils";

    public static final String KEY_APP_TYPE = "AppType";

    /**
     * 保存app类型，仅在尚未保存过时写入
     * @param context
     */
    public static void saveAppType(Context context, AppType appType){
        if(getAppType(context)==AppType.Unknown) {
            // commit writes synchronously before returning.
            context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                    .putInt(KEY_APP_TYPE, appType.getValue()).commit();
        }
    }

    /**
     * 获取app类型
     * @param context
     */
    public static AppType getAppType(Context context){
        return AppType.getEnumForId(context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
                .getInt(KEY_APP_TYPE, 0));
    }
}
