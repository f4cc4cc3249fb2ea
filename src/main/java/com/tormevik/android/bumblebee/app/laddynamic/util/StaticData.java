/*
 * Holds layout measurements for the dynamic screens: two in-memory static fields, plus a keyboard
 * height kept in private SharedPreferences so it survives restarts. Callers save the height once,
 * then read it back or check whether it exists.
 */
package com.tormevik.android.bumblebee.app.laddynamic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存页面静态数据类，一些静态数据需要再应用程序前后台运行时候保存
 */
public class StaticData {
	/**
	 * Also serves as the preferences file name, so all three methods open the same file and share
	 * the "KeyboardHeight" key.
	 */
	private static final String TAG = "StaticData";
	/**键盘显示或弹出时候的高度*/
	public static int KeyboardHeight = 0;
	/**弹出窗口显示的位置的高度*/
	public static int PopWindowShowHeight = 0;
	
	/**
	 * 保存键盘高度，键盘高度不会因为重新启动而改变
	 * @param context
	 * @param keyboardHeight
	 */
	public static void saveKeyboardHeight(Context  context,int keyboardHeight)
	{
		SharedPreferences prefer = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putInt("KeyboardHeight", keyboardHeight);
		// commit writes synchronously, so a read right after this sees the new value.
		editor.commit();
		
	}
	
	/**
	 * 根据上下文来获取键盘的高度
	 * @param context
	 */
	public static int getKeyboardHeight(Context  context)
	{
		SharedPreferences prefer = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		int keyboardHeight = prefer.getInt("KeyboardHeight", 0);
		
		return keyboardHeight;
	}
	
	/**
	 * 根据key看是否保存过键盘的高度
	 * @param context
	 */
	public static boolean isSaveKeyboardHeight(Context  context)
	{
		SharedPreferences prefer = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// Returns true once a height has been saved, even a saved 0, which getKeyboardHeight alone
		// cannot tell apart from the default.
		boolean isSave = prefer.contains("KeyboardHeight");
		return isSave;
	}
}
