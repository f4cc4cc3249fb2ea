/*
 * Maps the CheckHandleInfo table: a generated integer key plus a personID column.
 */
package com.tormevik.android.bumblebee.app.ladlogin.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 驾驶员记录 (CheckHandleDao), looked up by personID
 */
@DatabaseTable(tableName = "CheckHandleInfo")
public class CheckHandleInfo {

	/**
	 * generatedId lets the database assign the key on insert, so new rows leave it 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String personID;
}
