/*
 * Column-name constants for a login user table: the nested User class adds BaseColumns' ID and
 * count names to four string fields.
 */
package apl.compact.dbuitl;

import android.provider.BaseColumns;

public final class LoginDBUser {
	
	public LoginDBUser() {
	}

	public static final class User implements BaseColumns {
		/** 用户名 */
		public static final String USERNAME = "username";
		/** 密码 */
		public static final String PASSWORD = "password";
		/** 头像地址 */
		public static final String HEADPATH = "headpath";
		/** 是否保存密码 */
		public static final String ISSAVED = "issaved";
	}
}
