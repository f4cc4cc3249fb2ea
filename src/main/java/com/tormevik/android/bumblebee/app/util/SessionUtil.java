package com.tormevik.android.bumblebee.app.util;

import android.content.Context;

import apl.compact.util.PreferUtils;

/**
 * 登录会话
 */
public class SessionUtil {

	/** Ends the stored login: the login flag, personID and IM user name are cleared, as at logout. */
	public static void clearSession(Context context) {
		PreferUtils.cleanautoLoginByPfM(context);
	}
}
