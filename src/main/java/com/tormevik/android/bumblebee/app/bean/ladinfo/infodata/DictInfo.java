/*
 * Stores one dictionary entry in the ORMLite table DictInfo: an int type plus GUID, name, value,
 * parent GUID and code strings. ORMLite fills id on insert, and each other @DatabaseField becomes
 * a column named after the field exactly as written, capitals included. The accessors only read
 * and write the fields, with no checks.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DictInfo")
public class DictInfo implements Serializable {
	
	/**
	 * This is fixed so that serialized instances stay readable after compatible class changes;
	 * changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -5488748788249003067L;
	@DatabaseField(generatedId = true) 
	private int id ;
	/**
	 * Column names come from these capitalized field names, so renaming a field also renames its
	 * column and breaks existing tables.
	 */
	@DatabaseField 
	private int DictType ;
	@DatabaseField 
	private String GUID ;
	@DatabaseField 
	private String Name ;
	@DatabaseField 
	private String Value ;
	@DatabaseField 
	private String ParentGUID ;
	@DatabaseField 
	private String Code ;
	
	public int getId() {
		return id;
	}
	

	public void setId(int id) {
		this.id = id;
	}
	
	public int getDictType() {
		return DictType;
	}
	public void setDictType(int dictType) {
		DictType = dictType;
	}
	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getParentGUID() {
		return ParentGUID;
	}

	public void setParentGUID(String parentGUID) {
		ParentGUID = parentGUID;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}
	

	/**
	 * Joins all seven fields into one line, and unset strings print as null.
	 */
	@Override
	public String toString() {
		return "DictInfo [id=" + id + ", DictType=" + DictType + ", GUID="
				+ GUID + ", Name=" + Name + ", Value=" + Value + ", ParentGUID="
				+ ParentGUID + ", Code=" + Code + "]";
	}
	

}
