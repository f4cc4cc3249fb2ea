/*
 * Serializable value object for a personal audit record. It holds the audit GUID, state and type
 * codes, driving licence data, name, person ID, ID card number and an array of FileNameAndUrl
 * picture entries. Its methods only get and set fields, and toString prints the picture array
 * element by element through Arrays.toString.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.tormevik.android.bumblebee.app.bean.ladset.info.FileNameAndUrl;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 个人资料认证的VO
 */
public class AuditDriverInfo implements Serializable {
	
	/**
	 * Fixed, so serialized forms stay compatible as long as the field set still matches.
	 */
	private static final long serialVersionUID = -3572188662919499836L;

	private String AuditGuid;//认证申请单Guid
	private int AuditState;//认证状态
	/**
	 * Uses the same numbers as the AuditType enum, where 0 maps to All.
	 */
	private int AuditType;//认证类型(1:营业执照，2:车辆照片，3:行驶证 4:身份证 5:驾驶证证)
	private String DriverAuditTime;//车辆认证时间
	private String DrivingLic;//驾驶证证号
	private String DrivingLicType;//驾驶证类型
	private int DrivingLicYear;//驾驶证年限
	/**
	 * The field shares its name with its element type. Java resolves the name by context:
	 * FileNameAndUrl[] in a signature is the type, and a bare FileNameAndUrl in an expression is
	 * this field.
	 */
	private FileNameAndUrl[] FileNameAndUrl;//图片路径
	private String ImGUID;//图片家族GUID
	private String MyName;//姓名
	/**
	 * PersonID is a long here, while AcountDriverShortDetail keeps it as a String.
	 */
	private long PersonID;//个人ID
	private String SocialLic;//身份证
	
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
	public int getAuditState() {
		return AuditState;
	}
	public void setAuditState(int auditState) {
		AuditState = auditState;
	}
	public int getAuditType() {
		return AuditType;
	}
	public void setAuditType(int auditType) {
		AuditType = auditType;
	}
	public FileNameAndUrl[] getFileNameAndUrl() {
		return FileNameAndUrl;
	}
	/**
	 * Stores the caller's array reference as is, so later changes to that array show through this
	 * object.
	 */
	public void setFileNameAndUrl(FileNameAndUrl[] fileNameAndUrl) {
		FileNameAndUrl = fileNameAndUrl;
	}
	@Override
	public String toString() {
		// Arrays.toString prints "null" for a null array, and otherwise prints each element
		// through its own toString.
		return "AuditDriverInfo [AuditGuid=" + AuditGuid + ", AuditState="
				+ AuditState + ", AuditType=" + AuditType
				+ ", DriverAuditTime=" + DriverAuditTime + ", DrivingLic="
				+ DrivingLic + ", DrivingLicType=" + DrivingLicType
				+ ", DrivingLicYear=" + DrivingLicYear + ", FileNameAndUrl="
				+ Arrays.toString(FileNameAndUrl) + ", ImGUID=" + ImGUID
				+ ", MyName=" + MyName + ", PersonID=" + PersonID
				+ ", SocialLic=" + SocialLic + "]";
	}
	
	
	
}
