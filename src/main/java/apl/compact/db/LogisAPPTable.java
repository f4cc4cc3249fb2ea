/*
 * Gathers the constants shared by the provider and the database code: the database file name and
 * version, the provider authority and its root URI, and, for four tables, column names, SQL type
 * fragments, MIME types, content URIs and CREATE TABLE statements. Each table has a public Columns
 * class of name and type constants and a final subclass that also implements BaseColumns.
 * BaseColumns supplies _ID ('_id'), so each CREATE statement can open with an autoincrement row
 * id. The provider reads TABLE, CONTENT_TYPE, CONTENT_ITEM_TYPE, CONTENT_URI and the id column
 * names, while CREATE_STATEMENT and the *_TYPE strings are package-private.
 */
package apl.compact.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class LogisAPPTable {
	/**
	 * Package-private, so only classes in apl.compact.db see the file name and version.
	 */
	static final String DATABASE_NAME 		= "LOGISAPP.db";
	/**
	 * The provider registers every path under this authority, so a URI with any other authority
	 * gets no match code.
	 */
	public static final String AUTHORITY 	= "cc.angis.LogisAPP";
	public static final Uri CONTENT_URI 	= Uri.parse("content://"+AUTHORITY);
	static final int DATABASE_VERSION 		= 10;

	/**
	 * Column names are public so callers can build ContentValues and projections. Each *_TYPE
	 * string is the SQL type and constraint text that follows the name in a CREATE statement, and
	 * _ID_TYPE makes the BaseColumns _id an autoincrementing integer key.
	 */
	public static class OrgInfoColumns {
		static final String _ID_TYPE 			= "INTEGER PRIMARY KEY AUTOINCREMENT";
		/**
		 * The column the provider filters on for orginfo/# URIs, and the one insert reads back for
		 * the returned URI.
		 */
		public static final String ORGID 		= "OrgID";
		static final String ORGID_TYPE 			= "INTEGER NOT NULL";
		public static final String ORGNAME 		= "OrgName";
		static final String ORGNAME_TYPE 		= "TEXT NOT NULL";
		public static final String PARENTID 	= "ParentID";
		static final String PARENTID_TYPE 		= "INTEGER";
		public static final String ORGTYPE 		= "OrgType";
		static final String ORGTYPE_TYPE 		= "INTEGER NOT NULL";
		public static final String PARENTINDEX 	= "ParentIndex";
		static final String PARENTINDEX_TYPE 	= "TEXT NOT NULL";
		
		public static final String ADDRESS 		= "Address";
		static final String ADDRESS_TYPE 		= "TEXT";
		public static final String MANAGERID 	= "ManagerID";
		static final String MANAGERID_TYPE 		= "TEXT";
		public static final String MANAGERNAME 	= "ManagerName";
		static final String MANAGERNAME_TYPE 	= "TEXT";
		public static final String TELEPHONE 	= "Telephone";
		static final String TELEPHONE_TYPE 		= "TEXT";
		public static final String FAX 			= "Fax";
		static final String FAX_TYPE 			= "TEXT";
	}
	
	/**
	 * Extends OrgInfoColumns so the column constants and _ID are reachable as OrgInfo.ORGID,
	 * OrgInfo._ID and so on.
	 */
	static public final class OrgInfo extends OrgInfoColumns implements BaseColumns {
		public static final String TABLE 		= "customerinfo";
		/**
		 * CURSOR_DIR_BASE_TYPE is 'vnd.android.cursor.dir', giving
		 * 'vnd.android.cursor.dir/vnd.cc.angis.LogisAPP.orginfo'. The item type differs only in
		 * the 'vnd.android.cursor.item' prefix.
		 */
		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd."+AUTHORITY+".orginfo";
		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."+ AUTHORITY+".orginfo";
		public static final Uri CONTENT_URI 	= Uri.parse("content://"+ AUTHORITY+"/"+ TABLE);
		
		/**
		 * Concatenated, this reads 'CREATE TABLE customerinfo( _id INTEGER PRIMARY KEY
		 * AUTOINCREMENT, OrgID INTEGER NOT NULL, OrgName TEXT NOT NULL, ParentID INTEGER, Address
		 * TEXT);'. OrgType, ParentIndex, ManagerID, ManagerName, Telephone and Fax have names and
		 * types above but no column here, so this table cannot hold values for them.
		 */
		static final String CREATE_STATEMENT = "CREATE TABLE "+ TABLE+"( "+
					_ID +" "+ _ID_TYPE+", "+
					ORGID	+" "+ ORGID_TYPE+", "+
					ORGNAME +" "+ ORGNAME_TYPE+", "+
					PARENTID +" "+ PARENTID_TYPE+", "+
					ADDRESS +" "+ ADDRESS_TYPE+");";
	}
	
	/**
	 * USERID is the column the provider matches userinfo/# ids against. ORGID here is typed TEXT
	 * NOT NULL, while the OrgInfo column of the same name is INTEGER NOT NULL.
	 */
	public static class UserInfoColumns {
		static final String _ID_TYPE 				= "INTEGER PRIMARY KEY AUTOINCREMENT";
		public static final String USERID			= "UserID";
		static final String USERID_TYPE 			= "INTEGER NOT NULL";
		public static final String USERNAME			= "UserName";
		static final String USERNAME_TYPE 			= "TEXT NOT NULL";
		public static final String INITIAL			= "Initial";
		static final String INITIAL_TYPE 			= "TEXT NOT NULL";
		public static final String PINYIN			= "Pinyin";
		static final String PINYIN_TYPE 			= "TEXT NOT NULL";
		public static final String ORGID			= "OrgID";
		static final String ORGID_TYPE 				= "TEXT NOT NULL";
		public static final String LEADERID			= "LeaderID";
		static final String LEADERID_TYPE 			= "INTEGER";
		public static final String LEADERNAME		= "LeaderName";
		static final String LEADERNAME_TYPE 		= "TEXT";
		public static final String EMPLOYEENO		= "EmployeeNo";
		static final String EMPLOYEENO_TYPE 		= "TEXT";
		public static final String LOGINNAME		= "LoginName";
		static final String LOGINNAME_TYPE 			= "TEXT NOT NULL";
		public static final String PASSWORDS		= "Passwords";
		static final String PASSWORDS_TYPE 			= "TEXT NOT NULL";
		public static final String USERTYPE			= "UserType";
		static final String USERTYPEE_TYPE 			= "INTEGER NOT NULL";
		public static final String USERSTATUS		= "UserStatus";
		static final String USERSTATUS_TYPE 		= "INTEGER NOT NULL";
		public static final String JOINTIME			= "JoinTime";
		static final String JOINTIME_TYPE 			= "TEXT NOT NULL";
		public static final String QUITTIME			= "QuitTime";
		static final String QUITTIME_TYPE 			= "TEXT";
		
		public static final String IDNUMBER			= "IDNumber";
		static final String IDNUMBER_TYPE 			= "TEXT";
		public static final String BIRTHDAY			= "Birthday";
		static final String BIRTHDAY_TYPE 			= "TEXT";
		public static final String SEX				= "Sex";
		static final String SEX_TYPE 				= "INTEGER NOT NULL";
		public static final String NICKNAME			= "NickName";
		static final String NICKNAME_TYPE 			= "TEXT";
		public static final String MOBILEPHONE		= "Mobilephone";
		static final String MOBLEPHONE_TYPE 		= "TEXT";
		public static final String MOBILEPHONE2		= "Mobilephone2";
		static final String MOBILEPHONE2_TYPE 		= "TEXT";
		public static final String MOBILEPHONE3		= "Mobilephone3";
		static final String MOBILEPHONE3_TYPE 		= "TEXT";
		public static final String TELEPHONE		= "Telephone";
		static final String TELEPHONE_TYPE 			= "TEXT";
		public static final String TELEPHONE2		= "Telephone2";
		static final String TELEPHONE2_TYPE 		= "TEXT";
		public static final String TELEPHONE3		= "Telephone3";
		static final String TELEPHONE3_TYPE 		= "TEXT";
		public static final String EMAIL			= "Email";
		static final String EMAIL_TYPE 				= "TEXT";
		public static final String QQNUMBER			= "QQNumber";
		static final String QQNUMBER_TYPE 			= "TEXT";
		public static final String WEIXIN			= "WeiXin";
		static final String WEIXIN_TYPE 			= "TEXT";
		public static final String HEADIMG			= "HeadImg";
		static final String HEADIMG_TYPE 			= "TEXT";
		public static final String DEGREE			= "Degree";
		static final String DEGREE_TYPE 			= "TEXT";
		public static final String POSTIONLEVEL		= "PostionLevel";
		static final String POSTIONLEVEL_TYPE 		= "TEXT";
		public static final String POSTIONNAME		= "PostionName";
		static final String POSTIONNAME_TYPE 		= "TEXT";
		public static final String POSTIONDUTY		= "PostionDuty";
		static final String POSTIONDUTY_TYPE 		= "TEXT";
		public static final String EMPSTATUS		= "EmpStatus";
		static final String EMPSTATUS_TYPE 			= "INTEGER";
		public static final String REMARK			= "Remark";
		static final String REMARK_TYPE 			= "TEXT";
	}
	
	/**
	 * TABLE supplies both the URI path and the MIME subtype, so CONTENT_TYPE is
	 * 'vnd.android.cursor.dir/vnd.cc.angis.LogisAPP.userinfo' and the CONTENT_URI path matches the
	 * provider's 'userinfo' registration.
	 */
	static public final class UserInfo extends UserInfoColumns implements BaseColumns {
		public static final String TABLE 		= "userinfo";
		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd."+AUTHORITY+"."+TABLE;
		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."+ AUTHORITY+"."+TABLE;
		/**
		 * The CREATE statement below is a literal rather than being built from the constants, so
		 * renaming a column constant does not change the table. It marks every column NOT NULL
		 * except _id, LeaderID, LeaderName, EmployeeNo, QuitTime and PostionDuty, with no
		 * defaults. An insert must therefore supply all the others, down to fields such as Email,
		 * WeiXin and Remark.
		 */
		public static final Uri CONTENT_URI 	= Uri.parse("content://"+ AUTHORITY+"/"+ TABLE);
		
		// Column types here differ from some of the *_TYPE constants (e.g. Sex, IDNumber)
		static final String CREATE_STATEMENT = "CREATE TABLE userinfo( _id INTEGER PRIMARY KEY AUTOINCREMENT,UserID INTEGER NOT NULL, UserName TEXT NOT NULL, Initial TEXT NOT NULL, Pinyin TEXT NOT NULL, OrgID TEXT NOT NULL,LeaderID INTEGER, LeaderName TEXT, EmployeeNo TEXT, LoginName TEXT NOT NULL, Passwords TEXT NOT NULL,UserType INTEGER NOT NULL,UserStatus INTEGER NOT NULL, JoinTime TEXT NOT NULL, QuitTime TEXT, IDNumber TEXT NOT NULL, Birthday TEXT NOT NULL,Sex TEXT NOT NULL, NickName TEXT NOT NULL, Email TEXT NOT NULL, Degree TEXT NOT NULL, PostionLevel TEXT NOT NULL, PostionName TEXT NOT NULL, PostionDuty TEXT, Mobilephone TEXT NOT NULL, Mobilephone2 TEXT NOT NULL, Mobilephone3 TEXT NOT NULL, Telephone TEXT NOT NULL, Telephone2 TEXT NOT NULL, Telephone3 TEXT NOT NULL, QQNumber TEXT NOT NULL, WeiXin TEXT NOT NULL, HeadImg TEXT NOT NULL,EmpStatus TEXT NOT NULL, Remark TEXT NOT NULL);";
	}
	

	/**
	 * CUSTOMERID is the id the provider matches custtinty/# against and the one insert prefers for
	 * the returned item URI. It is the only column here declared NOT NULL.
	 */
	public static class CustTinyColumns {
		static final String _ID_TYPE 			= "INTEGER PRIMARY KEY AUTOINCREMENT";
		public static final String CUSTOMERID 	= "CustomerID";
		static final String CUSTOMERID_TYPE 	= "INTEGER NOT NULL";
		public static final String CUSTOMERNAME = "CustomerName";
		static final String CUSTOMERNAME_TYPE 	= "TEXT";
		public static final String INITIAL 		= "Initial";
		static final String INITIAL_TYPE 		= "TEXT";
		public static final String MANAGERID 	= "ManagerID";
		static final String MANAGERID_TYPE 		= "INTEGER";
		public static final String MANAGERNAME 	= "ManagerName";
		static final String MANAGERNAME_TYPE 	= "TEXT";
		public static final String HELPLEVEL 	= "HelpLevel";
		static final String HELPLEVEL_TYPE 		= "INTEGER";
		public static final String STARLEVEL 	= "StarLevel";
		static final String STARLEVEL_TYPE 		= "INTEGER";
		public static final String CUSTOMERSTAGE 	= "CustomerStage";
		static final String CUSTOMERSTAGE_TYPE 		= "INTEGER";
		public static final String CUSTOMERSTATUS 	= "CustomerStatus";
		static final String CUSTOMERSTATUS_TYPE 	= "INTEGER";
		public static final String LINKMANCOUNT 	= "LinkManCount";
		static final String LINKMANCOUNT_TYPE 		= "INTEGER";
		public static final String ISSHARE 		= "IsShare";
		static final String ISSHARE_TYPE 		= "INTEGER";
		public static final String ISFOLLOW 		= "IsFollow";
		static final String ISFOLLOW_TYPE 			= "INTEGER";
		
		public static final String LOGOIMGURL 			= "LogoImgUrl";
		static final String LOGOIMGURL_TYPE 			= "TEXT";
		
		
	}
	
	/**
	 * TABLE 'custtinty' also serves as the provider path, while the MIME subtypes use the literal
	 * 'custtiny', for example 'vnd.android.cursor.item/vnd.cc.angis.LogisAPP.custtiny'.
	 */
	static public final class CustTiny extends CustTinyColumns implements BaseColumns {
		public static final String TABLE 		= "custtinty";
		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd."+AUTHORITY+".custtiny";
		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."+ AUTHORITY+".custtiny";
		public static final Uri CONTENT_URI 	= Uri.parse("content://"+ AUTHORITY+"/"+ TABLE);
		
		/**
		 * Includes every column above in declaration order. Each entry ends with ', ' except the
		 * last, which is followed directly by ');', so a column appended after LOGOIMGURL needs a
		 * separator added to the LOGOIMGURL line. The result starts 'CREATE TABLE custtinty( _id
		 * INTEGER PRIMARY KEY AUTOINCREMENT, CustomerID INTEGER NOT NULL, CustomerName TEXT,' and
		 * ends 'LogoImgUrl TEXT);'.
		 */
		static final String CREATE_STATEMENT = "CREATE TABLE "+ TABLE+"( "+
					_ID +" "+ _ID_TYPE+", "+
					CUSTOMERID	+" "+ CUSTOMERID_TYPE+", "+
					CUSTOMERNAME +" "+ CUSTOMERNAME_TYPE+", "+
					INITIAL +" "+ INITIAL_TYPE+", "	+
					MANAGERID +" "+ MANAGERID_TYPE+", "+
					MANAGERNAME +" "+ MANAGERNAME_TYPE+", "+
					HELPLEVEL +" "+ HELPLEVEL_TYPE+", "+
					STARLEVEL +" "+ STARLEVEL_TYPE+", "+
					CUSTOMERSTAGE +" "+ CUSTOMERSTAGE_TYPE+", "+
					CUSTOMERSTATUS +" "+ CUSTOMERSTATUS_TYPE+", "+
					LINKMANCOUNT +" "+ LINKMANCOUNT_TYPE+", "+
					ISSHARE +" "+ ISSHARE_TYPE+", "+
					ISFOLLOW +" "+ ISFOLLOW_TYPE+", "+
					
					LOGOIMGURL +" "+ LOGOIMGURL_TYPE+
					");";
	}

	/**
	 * LINKMANID is the id for linktiny/# URIs and for the URI insert returns. CUSTOMERID here is a
	 * nullable INTEGER with no foreign-key constraint tying it to custtinty.
	 */
	public static class LinkTinyColumns {
		static final String _ID_TYPE 			= "INTEGER PRIMARY KEY AUTOINCREMENT";
		public static final String LINKMANID 	= "LinkManID";
		static final String LINKMANID_TYPE 		= "INTEGER NOT NULL";
		public static final String LINKMANNAME 	= "LinkManName";
		static final String LINKMANNAME_TYPE 	= "TEXT";
		public static final String INITIAL 		= "Initial";
		static final String INITIAL_TYPE 		= "TEXT";
		public static final String CUSTOMERID 	= "CustomerID";
		static final String CUSTOMERID_TYPE 	= "INTEGER";
		public static final String CUSTOMERNAME = "CustomerName";
		static final String CUSTOMERNAME_TYPE 	= "TEXT";
		public static final String POSTIONNAME 	= "PostionName";
		static final String POSTIONNAME_TYPE 	= "TEXT";
		public static final String SEX 			= "Sex";
		static final String SEX_TYPE 			= "INTEGER";
		public static final String EMAIL 		= "Email";
		static final String EMAIL_TYPE 			= "TEXT";
		public static final String TELEPHONE 	= "Telephone";
		static final String TELEPHONE_TYPE 		= "TEXT";
		public static final String MOBILEPHONE 	= "MobilePhone";
		static final String MOBILEPHONE_TYPE 	= "TEXT";
		public static final String MANTYPE 		= "ManType";
		static final String MANTYPE_TYPE 		= "TEXT";
		public static final String DEFAULTMAN	= "DefaultMan";
		static final String DEFAULTMAN_TYPE 	= "INTEGER";
		
		public static final String HEADIMGURL 			= "HeadImgUrl";
		static final String HEADIMGURL_TYPE 			= "TEXT";
		
		
	}
	
	static public final class LinkTiny extends LinkTinyColumns implements BaseColumns {
		public static final String TABLE 		= "linktiny";
		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd."+AUTHORITY+"."+TABLE;
		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."+ AUTHORITY+"."+TABLE;
		public static final Uri CONTENT_URI 	= Uri.parse("content://"+ AUTHORITY+"/"+ TABLE);
		
		/**
		 * Built from the constants as in CustTiny, so renaming a constant renames the column. Only
		 * LinkManID is NOT NULL, so an insert must supply at least that value. HEADIMGURL closes
		 * the list with no trailing separator.
		 */
		static final String CREATE_STATEMENT = "CREATE TABLE "+ TABLE+"( "+
					_ID +" "+ _ID_TYPE+", "+
					LINKMANID +" "+ LINKMANID_TYPE+", "+
					LINKMANNAME +" "+ LINKMANNAME_TYPE+", "+
					INITIAL	+" "+ INITIAL_TYPE+", "	+
					CUSTOMERID +" "+ CUSTOMERID_TYPE+", "+
					CUSTOMERNAME +" "+ CUSTOMERNAME_TYPE+", "+
					POSTIONNAME	+" "+ POSTIONNAME_TYPE+", "+
					SEX +" "+ SEX_TYPE+", "+
					EMAIL +" "+ EMAIL_TYPE+", "+
					TELEPHONE +" "+ TELEPHONE_TYPE+", "+
					MOBILEPHONE +" "+ MOBILEPHONE_TYPE+", "+
					MANTYPE +" "+ MANTYPE_TYPE+", "+
					DEFAULTMAN +" "+ DEFAULTMAN_TYPE+", "	+
					
					HEADIMGURL +" "+ HEADIMGURL_TYPE+
					");";
	}
	

}
