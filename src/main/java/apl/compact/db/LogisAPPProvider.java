/*
 * Exposes four SQLite tables through the Android content provider interface. A static UriMatcher
 * maps each request URI to an integer code, and writes are handed to a DatabaseHelper created in
 * onCreate. Collection codes act on a whole table. Item codes add a condition on that table's id
 * column, taken from the second path segment. Reads go through SQLiteQueryBuilder on the helper's
 * readable database; deletes, inserts and updates call helper methods and then notify the content
 * resolver, so cursors registered by query learn of the change. Table names, MIME types and column
 * names all come from LogisAPPTable.
 */
package apl.compact.db;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

@SuppressLint("UseValueOf")
public class LogisAPPProvider extends ContentProvider{
	/**
	 * Match codes returned by sURIMatcher, one pair per table: a collection path and its numeric
	 * item path. The values only need to differ from each other and from UriMatcher.NO_MATCH (-1).
	 */
	private static final int ORGINFO = 1;
	private static final int ORGINFO_ID = 2;
	private static final int USERINFO = 3;
	private static final int USERINFO_ID = 34;
	private static final int CUSTTINY = 4;
	private static final int CUSTTINY_ID = 44;
	private static final int LINKTINY = 5;
	private static final int LINKTINY_ID = 55;
	private static UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Set in onCreate and shared by every operation below, so each helper call relies on onCreate
	 * having run first.
	 */
	private DatabaseHelper mDbHelper;
	static {
		sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "orginfo",	ORGINFO);
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "orginfo/#",ORGINFO_ID);
		
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "userinfo",	USERINFO);
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "userinfo/#",USERINFO_ID);
		
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "custtinty",	CUSTTINY);
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "custtinty/#",CUSTTINY_ID);
		
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "linktiny",	LINKTINY);
		sURIMatcher.addURI(LogisAPPTable.AUTHORITY, "linktiny/#",LINKTINY_ID);
		
	}

	@Override
	public boolean onCreate() {
		// The null check keeps an existing helper if onCreate runs again; returning true tells the
		// system the provider loaded.
		if(mDbHelper == null)
			mDbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// There is no default case, so an unmatched URI returns null here instead of throwing as
		// the other operations do.
		String contentType = null;
		switch(sURIMatcher.match(uri)){
			case ORGINFO:
				contentType = LogisAPPTable.OrgInfo.CONTENT_TYPE;
				break;
			case ORGINFO_ID:
				contentType = LogisAPPTable.OrgInfo.CONTENT_ITEM_TYPE;
				break;
			case USERINFO:
				contentType = LogisAPPTable.UserInfo.CONTENT_TYPE;
				break;
			case USERINFO_ID:
				contentType = LogisAPPTable.UserInfo.CONTENT_ITEM_TYPE;
				break;
			case CUSTTINY:
				contentType = LogisAPPTable.CustTiny.CONTENT_TYPE;
				break;
			case CUSTTINY_ID:
				contentType = LogisAPPTable.CustTiny.CONTENT_ITEM_TYPE;
				break;
			case LINKTINY:
				contentType = LogisAPPTable.LinkTiny.CONTENT_TYPE;
				break;
			case LINKTINY_ID:
				contentType = LogisAPPTable.LinkTiny.CONTENT_ITEM_TYPE;
				break;
		}
		return contentType;
	}
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int delCount = 0;
		switch(sURIMatcher.match(uri)){
			case ORGINFO:
				delCount = mDbHelper.deleteCoordinate(where,whereArgs);
				break;
			case ORGINFO_ID:
				String idSplice = (String) uri.getPathSegments().get(1);
				// For userinfo/7 with where 'UserName = ?', the same pattern in each item case
				// gives 'UserID = 7 AND (UserName = ?)'. The parentheses stop an OR in the
				// caller's clause from escaping the id condition. whereArgs still bind only to the
				// caller's own placeholders.
				String whereSplice = LogisAPPTable.OrgInfoColumns.ORGID +" = "+idSplice+(!TextUtils.isEmpty(where)?" AND ("+ where +")":"");
				delCount = mDbHelper.deleteCoordinate(whereSplice,whereArgs);
				break;
			case USERINFO:
				delCount = mDbHelper.deleteUser(where,whereArgs);
				break;
			case USERINFO_ID:
				String carIdSplice = (String) uri.getPathSegments().get(1);
				String whereCarSplice = LogisAPPTable.UserInfoColumns.USERID +" = "+carIdSplice+(!TextUtils.isEmpty(where)?" AND ("+ where +")":"");
				delCount = mDbHelper.deleteUser(whereCarSplice,whereArgs);
				break;
			case CUSTTINY:
				delCount = mDbHelper.deleteCusttiny(where,whereArgs);
				break;
			case CUSTTINY_ID:
				String custIdid = (String) uri.getPathSegments().get(1);
				String whereByIdid = LogisAPPTable.CustTinyColumns.CUSTOMERID +" = "+custIdid+(!TextUtils.isEmpty(where)?" AND ("+ where +")":"");
				delCount = mDbHelper.deleteCusttiny(whereByIdid,whereArgs);
				break;
			case LINKTINY:
				delCount = mDbHelper.deleteLinktiny(where,whereArgs);
				break;
			case LINKTINY_ID:
				String linkIdid = (String) uri.getPathSegments().get(1);
				String whereByLinkIdid = LogisAPPTable.LinkTinyColumns.LINKMANID +" = "+linkIdid+(!TextUtils.isEmpty(where)?" AND ("+ where +")":"");
				delCount = mDbHelper.deleteLinktiny(whereByLinkIdid,whereArgs);
				break;
			default :
				throw new IllegalArgumentException("Unknown URI: "+ uri);
		}
		// Reached only for matched URIs, and sent for the request URI even when delCount is 0.
		getContext().getContentResolver().notifyChange(uri,null);
		return delCount;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri resultUri = null;
		int sUriType=sURIMatcher.match(uri);
		long _id = 0;
		Log.d("sys","insert on :"+uri+"__match:"+sUriType);
		// Only the four collection codes are handled. An item or unmatched URI leaves resultUri
		// null and ends in the SQLException below.
		switch(sUriType){
			case ORGINFO:
				_id = mDbHelper.insertCoordinate(values);
				// Only a positive row id counts as success; otherwise no URI is built and no
				// change is sent.
				if(_id >0){
					resultUri = Uri.withAppendedPath(LogisAPPTable.OrgInfo.CONTENT_URI,itemId(values,LogisAPPTable.OrgInfo.ORGID,_id));
					// The notification goes to the new item's URI rather than to the collection
					// URI that was passed in.
					getContext().getContentResolver().notifyChange(resultUri,null);
				}
				break;
			case USERINFO:
				_id = mDbHelper.insertUser(values);
				if(_id >0){
					resultUri = Uri.withAppendedPath(LogisAPPTable.UserInfo.CONTENT_URI,itemId(values,LogisAPPTable.UserInfo.USERID,_id));
					getContext().getContentResolver().notifyChange(resultUri,null);
				}
				break;
			case CUSTTINY:
				_id = mDbHelper.insertCusttiny(values);
				if(_id >0){
					resultUri = Uri.withAppendedPath(LogisAPPTable.CustTiny.CONTENT_URI,itemId(values,LogisAPPTable.CustTiny.CUSTOMERID,_id));
					getContext().getContentResolver().notifyChange(resultUri,null);
				}
				break;
			case LINKTINY:
				_id = mDbHelper.insertLinktiny(values);
				if(_id >0){
					resultUri = Uri.withAppendedPath(LogisAPPTable.LinkTiny.CONTENT_URI,itemId(values,LogisAPPTable.LinkTiny.LINKMANID,_id));
					getContext().getContentResolver().notifyChange(resultUri,null);
				}
				break;
			
		}
		if(resultUri != null){
			return resultUri;
		}else{
			throw new SQLException("Failed to insert row into "+uri);
		}
	}

	/**
	 * Prefers the id the caller put in values over the SQLite row id, so the returned URI uses the
	 * same id the item paths filter on. With UserID 42 in values and row id 5 the segment is '42';
	 * without UserID it is '5'. getAsLong also converts a numeric string and yields null for one
	 * it cannot parse, which falls back to the row id.
	 */
	private static String itemId(ContentValues values, String idColumn, long rowId) {
		Long id = values.getAsLong(idColumn);
		return (id != null ? id.longValue() : rowId) + "";
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int sUriType = sURIMatcher.match(uri);
		String tableName,selectionTemp,sortOrderTemp;
		String idSplice = null;
		selectionTemp = selection;sortOrderTemp = sortOrder;
		List<String> segments = uri.getPathSegments();
		// Item codes both choose the table and build an id condition. An unmatched URI throws
		// before any database work.
		switch(sUriType){
			case ORGINFO:
				tableName = LogisAPPTable.OrgInfo.TABLE;
				break;
			case USERINFO:
				tableName = LogisAPPTable.UserInfo.TABLE;
				break;
			case CUSTTINY:
				tableName = LogisAPPTable.CustTiny.TABLE;
				break;
			case LINKTINY:
				tableName = LogisAPPTable.LinkTiny.TABLE;
				break;
			
			case ORGINFO_ID:
				tableName = LogisAPPTable.OrgInfo.TABLE;
				// new Long parses the digits that '#' guarantees, giving a plain number such as
				// 'OrgID = 12'. A digit string beyond the long range throws NumberFormatException.
				idSplice = LogisAPPTable.OrgInfo.ORGID +" = "+ new Long(segments.get(1)).longValue();
				break;
			case USERINFO_ID:
				tableName = LogisAPPTable.UserInfo.TABLE;
				idSplice = LogisAPPTable.UserInfo.USERID +" = "+ new Long(segments.get(1)).longValue();
				break;
			case CUSTTINY_ID:
				tableName = LogisAPPTable.CustTiny.TABLE;
				idSplice = LogisAPPTable.CustTiny.CUSTOMERID +" = "+ new Long(segments.get(1)).longValue();
				break;
			case LINKTINY_ID:
				tableName = LogisAPPTable.LinkTiny.TABLE;
				idSplice = LogisAPPTable.LinkTiny.LINKMANID +" = "+ new Long(segments.get(1)).longValue();
				break;
			
			default :
				throw new IllegalArgumentException("Unknown URI: "+ uri);
		}
		
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		qBuilder.setTables(tableName);
		// The builder ANDs the caller's selection with the appended condition. For custtinty/3
		// with selection 'StarLevel > ?', a row must have CustomerID = 3 and StarLevel > ?.
		if(idSplice !=null)
			qBuilder.appendWhere(idSplice);
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor queryCursor = qBuilder.query(db, projection, selectionTemp, selectionArgs, null, null, sortOrderTemp);
		// Ties the cursor to the request URI, so notifyChange calls from delete, insert and update
		// on a matching URI make it report a change.
		queryCursor.setNotificationUri(getContext().getContentResolver(),uri);
		return queryCursor;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int updateCount = 0;
		int sUriType = sURIMatcher.match(uri);
		long _idid;
		// Only item URIs are accepted, and a collection URI throws. selection and selectionArgs
		// are not passed on: the helper receives just the parsed id and the values.
		switch(sUriType){
			case ORGINFO_ID:
				_idid = new Long(uri.getPathSegments().get(1));
				updateCount = mDbHelper.updateCoordinate(_idid, values);
				break;
			case USERINFO_ID:
				System.out.println(">>>carid>>>>>>>");
				_idid = new Long(uri.getPathSegments().get(1));
				updateCount = mDbHelper.updateUser(_idid, values);
				break;
			case CUSTTINY_ID:
				_idid = new Long(uri.getPathSegments().get(1));
				updateCount = mDbHelper.updateCusttiny(_idid, values);
				break;
			case LINKTINY_ID:
				_idid = new Long(uri.getPathSegments().get(1));
				updateCount = mDbHelper.updateLinktiny(_idid, values);
				break;
			default :
				throw new IllegalArgumentException("Unknown URI: "+ uri);
		}
		// Notifies the item URI whatever updateCount is, including 0.
		getContext().getContentResolver().notifyChange(uri,null);
		return updateCount;
	}
}
