/*
 * Holds the editable attributes of one car as a plain mutable bean: plate, length and coach-type
 * dictionary keys, rated load and volume, two driver person IDs, an organization ID and two
 * licence strings. Each field is reached only through its getter and setter, and toString prints
 * all eleven fields for logging. It implements Serializable without declaring serialVersionUID, so
 * the JVM derives one from the class shape, and adding or renaming a field can change that value
 * and make older serialized streams unreadable.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class CarForm implements Serializable {
	private String CarID;
	private String PlateNumber;
	/**
	 * Length and coach type are kept as dictionary GUID strings; CarShortInfo carries the same two
	 * keys as strings, so they can be copied across without conversion.
	 */
	private String CarLengthDictGUID;
	private String CoachTypeDictGUID;
	private float RatedLoad;
	private float RatedVolume;
	/**
	 * Driver IDs are primitive longs, so an unset driver reads as 0 and cannot be told apart from
	 * an explicit 0.
	 */
	private long FirstDriverPersonID;
	private long SecondDriverPersonID;
	/**
	 * OrgID is an int here but a long in CarInfo, so copying from CarInfo needs a narrowing cast
	 * that drops the high bits of any value above Integer.MAX_VALUE.
	 */
	private int OrgID;
	private String OperationLic;
	private String DrivingLic;
	
	
	public String getCarID() {
		return CarID;
	}
	public void setCarID(String carID) {
		CarID = carID;
	}
	public String getPlateNumber() {
		return PlateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}
	public String getCarLengthDictGUID() {
		return CarLengthDictGUID;
	}
	public void setCarLengthDictGUID(String carLengthDictGUID) {
		CarLengthDictGUID = carLengthDictGUID;
	}
	public String getCoachTypeDictGUID() {
		return CoachTypeDictGUID;
	}
	public void setCoachTypeDictGUID(String coachTypeDictGUID) {
		CoachTypeDictGUID = coachTypeDictGUID;
	}
	public float getRatedLoad() {
		return RatedLoad;
	}
	public void setRatedLoad(float ratedLoad) {
		RatedLoad = ratedLoad;
	}
	public float getRatedVolume() {
		return RatedVolume;
	}
	public void setRatedVolume(float ratedVolume) {
		RatedVolume = ratedVolume;
	}
	public long getFirstDriverPersonID() {
		return FirstDriverPersonID;
	}
	public void setFirstDriverPersonID(long firstDriverPersonID) {
		FirstDriverPersonID = firstDriverPersonID;
	}
	public long getSecondDriverPersonID() {
		return SecondDriverPersonID;
	}
	public void setSecondDriverPersonID(long secondDriverPersonID) {
		SecondDriverPersonID = secondDriverPersonID;
	}
	
	public int getOrgID() {
		return OrgID;
	}
	public void setOrgID(int orgID) {
		OrgID = orgID;
	}
	public String getOperationLic() {
		return OperationLic;
	}
	public void setOperationLic(String operationLic) {
		OperationLic = operationLic;
	}
	public String getDrivingLic() {
		return DrivingLic;
	}
	public void setDrivingLic(String drivingLic) {
		DrivingLic = drivingLic;
	}
	@Override
	public String toString() {
		return "CarForm [CarID=" + CarID + ", PlateNumber=" + PlateNumber + ", CarLengthDictGUID="
				+ CarLengthDictGUID + ", CoachTypeDictGUID=" + CoachTypeDictGUID + ", RatedLoad=" + RatedLoad
				+ ", RatedVolume=" + RatedVolume + ", FirstDriverPersonID=" + FirstDriverPersonID
				+ ", SecondDriverPersonID=" + SecondDriverPersonID + ", OrgID=" + OrgID + ", OperationLic="
				+ OperationLic + ", DrivingLic=" + DrivingLic + "]";
	}
	
	
	
}
