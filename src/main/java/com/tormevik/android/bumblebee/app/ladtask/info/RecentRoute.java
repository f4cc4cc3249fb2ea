/*
 * A recent-route record mapped by OrmLite to the RecentRoute table. The annotated fields become
 * columns. The two Network fields carry the full start and end networks only in memory and through
 * Java serialization. Callers fill the guid and name columns from those networks themselves, and
 * nothing in this class keeps the two in step.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 最近路线 (RecentRouteDao). The start and end networks travel with the object (intent extra
 * "OBJECT") and are not stored; a stored row keeps their guids and names.
 */
@DatabaseTable(tableName = "RecentRoute")
public class RecentRoute implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * OrmLite assigns the id when the row is created, so a new object can stay at 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String startAreaGuid;
	@DatabaseField
	private String startAreaName;
	@DatabaseField
	private String endAreaGuid;
	@DatabaseField
	private String endAreaName;
	@DatabaseField
	private String entId;
	@DatabaseField
	private String entName;
	/**
	 * Stored as a long column; this class sets it but does not read it, and the caller decides its
	 * unit.
	 */
	@DatabaseField
	private long time;
	private Network startArea;
	private Network endArea;

	public Network getStartArea() {
		return startArea;
	}

	public void setStartArea(Network startArea) {
		this.startArea = startArea;
	}

	public Network getEndArea() {
		return endArea;
	}

	public void setEndArea(Network endArea) {
		this.endArea = endArea;
	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStartAreaGuid() {
		return startAreaGuid;
	}

	public void setStartAreaGuid(String startAreaGuid) {
		this.startAreaGuid = startAreaGuid;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getEndAreaGuid() {
		return endAreaGuid;
	}

	public void setEndAreaGuid(String endAreaGuid) {
		this.endAreaGuid = endAreaGuid;
	}

	public String getEndAreaName() {
		return endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
