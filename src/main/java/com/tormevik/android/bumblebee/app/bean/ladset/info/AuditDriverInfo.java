/*
 * Serializable record of one driver's certification. It holds the audit record GUID, state and
 * type, driving-licence number, type and years, the IM GUID, the driver's identity, and an array
 * of file name and URL pairs. Values are stored exactly as set, with no range or null checks, so
 * any int state or type and any array, including null, is accepted.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 司机认证信息
 * 
 */
public class AuditDriverInfo implements Serializable {

	/**
	 * Fixed serialization ID. Changing it makes instances serialized with the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = -3572188662919499836L;

	/** 认证记录GUID */
	private String AuditGuid;
	/** 审核状态 */
	private int AuditState;
	/** 认证类型ID,1营业执照，2车辆照片，3行驶证 */
	private int AuditType;
	/** 司机认证时间 */
	private String DriverAuditTime;
	/** 驾驶证号码 */
	private String DrivingLic;
	/** 驾驶证类型 */
	private String DrivingLicType;
	/** 驾驶证年限 */
	private int DrivingLicYear;
	/** 文件名和Url */
	private FileNameAndUrl[] FileNameAndUrl;
	/** 即时通讯GUID */
	private String ImGUID;
	/** 司机姓名 */
	private String MyName;
	/** 司机人员ID */
	private long PersonID;
	/** 司机身份证号码 */
	private String SocialLic;

	public String getDriverAuditTime() {
		return DriverAuditTime;
	}

	public void setDriverAuditTime(String driverAuditTime) {
		DriverAuditTime = driverAuditTime;
	}

	public String getDrivingLic() {
		return DrivingLic;
	}

	public void setDrivingLic(String drivingLic) {
		DrivingLic = drivingLic;
	}

	public String getDrivingLicType() {
		return DrivingLicType;
	}

	public void setDrivingLicType(String drivingLicType) {
		DrivingLicType = drivingLicType;
	}

	/**
	 * The licence years field is an int, so a record that never had it set reports 0.
	 */
	public int getDrivingLicYear() {
		return DrivingLicYear;
	}

	public void setDrivingLicYear(int drivingLicYear) {
		DrivingLicYear = drivingLicYear;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}

	public String getMyName() {
		return MyName;
	}

	public void setMyName(String myName) {
		MyName = myName;
	}

	/**
	 * A long, so an unset record reports 0 rather than null.
	 */
	public long getPersonID() {
		return PersonID;
	}

	public void setPersonID(long personID) {
		PersonID = personID;
	}

	public String getSocialLic() {
		return SocialLic;
	}

	public void setSocialLic(String socialLic) {
		SocialLic = socialLic;
	}

	public String getAuditGuid() {
		return AuditGuid;
	}

	public void setAuditGuid(String auditGuid) {
		AuditGuid = auditGuid;
	}

	/**
	 * Raw int with no enum mapping in this class; it defaults to 0 when unset.
	 */
	public int getAuditState() {
		return AuditState;
	}

	public void setAuditState(int auditState) {
		AuditState = auditState;
	}

	/**
	 * The field comment lists 1, 2 and 3, which match the first codes of the AuditType enum;
	 * AuditType.getEnumForId converts the value, turning unknown codes into Unknown.
	 */
	public int getAuditType() {
		return AuditType;
	}

	public void setAuditType(int auditType) {
		AuditType = auditType;
	}

	/**
	 * Returns the stored array itself, not a copy, so editing its elements changes this record.
	 */
	public FileNameAndUrl[] getFileNameAndUrl() {
		return FileNameAndUrl;
	}

	/**
	 * Keeps a reference to the caller's array; later changes the caller makes to it show up here.
	 */
	public void setFileNameAndUrl(FileNameAndUrl[] fileNameAndUrl) {
		FileNameAndUrl = fileNameAndUrl;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the file entries element by element, each through
		// FileNameAndUrl.toString, instead of as an array identity hash. A null array prints as
		// "null".
		return "AuditDriverInfo [AuditGuid=" + AuditGuid + ", AuditState=" + AuditState + ", AuditType=" + AuditType
				+ ", DriverAuditTime=" + DriverAuditTime + ", DrivingLic=" + DrivingLic + ", DrivingLicType="
				+ DrivingLicType + ", DrivingLicYear=" + DrivingLicYear + ", FileNameAndUrl="
				+ Arrays.toString(FileNameAndUrl) + ", ImGUID=" + ImGUID + ", MyName=" + MyName + ", PersonID="
				+ PersonID + ", SocialLic=" + SocialLic + "]";
	}

}
