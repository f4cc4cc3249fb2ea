/*
 * Carries seventeen values as a serializable bean: two long IDs, three BigDecimal measures, eight
 * strings, two boolean flags and two int codes. Each getter and setter reads or writes exactly one
 * field, and toString concatenates them all in declaration order.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class PerStrangerInfo implements Serializable {
    
    private static final long serialVersionUID = 5854335455084810630L;
    
    /**
     * This is a primitive long, so an absent ID reads as 0 and cannot be told apart from a real 0.
     */
    private long CarID;
    /**
     * The BigDecimal fields keep exact decimal values but start as null, and toString then prints
     * the word null for them.
     */
    private BigDecimal CarLength;
    private String CoachTypeDictGUID;
    private String CoachTypeDictName;
    /**
     * This int code is never checked in this class, so any int is accepted, and an unset status
     * reads as 0.
     */
    private int DriverAuditStatus;
    private BigDecimal DrivingRange;
    private String HDpic;
    /**
     * Both boolean flags default to false when never set, so an absent value looks the same as an
     * explicit false.
     */
    private boolean IsDriver;
    private boolean IsEnt;
    private String Message;
    private String Mobile;
    private String NewFriendGUID;
    private String NiChen;
    /**
     * Unlike the boxed Long ID in PerSonalInfo, this ID is a primitive long, so copying from there
     * must handle null before assigning.
     */
    private long PersonID;
    private String PlateNumber;
    private BigDecimal RatedLoad;
    private int Start;
    
    public long getCarID() {
        return CarID;
    }
    public void setCarID( long carID ) {
        CarID = carID;
    }
    public BigDecimal getCarLength() {
        return CarLength;
    }
    public void setCarLength( BigDecimal carLength ) {
        CarLength = carLength;
    }
    public String getCoachTypeDictGUID() {
        return CoachTypeDictGUID;
    }
    public void setCoachTypeDictGUID( String coachTypeDictGUID ) {
        CoachTypeDictGUID = coachTypeDictGUID;
    }
    public String getCoachTypeDictName() {
        return CoachTypeDictName;
    }
    public void setCoachTypeDictName( String coachTypeDictName ) {
        CoachTypeDictName = coachTypeDictName;
    }
    public int getDriverAuditStatus() {
        return DriverAuditStatus;
    }
    public void setDriverAuditStatus( int driverAuditStatus ) {
        DriverAuditStatus = driverAuditStatus;
    }
    public BigDecimal getDrivingRange() {
        return DrivingRange;
    }
    public void setDrivingRange( BigDecimal drivingRange ) {
        DrivingRange = drivingRange;
    }
    /**
     * The accessor's capitalization differs from the HDpic field, so bean tools see a property
     * called hdpic.
     */
    public String getHdpic() {
        return HDpic;
    }
    public void setHdpic( String hdpic ) {
        HDpic = hdpic;
    }
    /**
     * Because of the doubled prefix, bean introspection reports a property called isDriver, not
     * driver, and renaming the method changes that property name.
     */
    public boolean isIsDriver() {
        return IsDriver;
    }
    public void setIsDriver( boolean isDriver ) {
        IsDriver = isDriver;
    }
    /**
     * The same doubled prefix yields a bean property named isEnt.
     */
    public boolean isIsEnt() {
        return IsEnt;
    }
    public void setIsEnt( boolean isEnt ) {
        IsEnt = isEnt;
    }
    public String getMessage() {
        return Message;
    }
    public void setMessage( String message ) {
        Message = message;
    }
    public String getMobile() {
        return Mobile;
    }
    public void setMobile( String mobile ) {
        Mobile = mobile;
    }
    public String getNewFriendGUID() {
        return NewFriendGUID;
    }
    public void setNewFriendGUID( String newFriendGUID ) {
        NewFriendGUID = newFriendGUID;
    }
    public String getNiChen() {
        return NiChen;
    }
    public void setNiChen( String niChen ) {
        NiChen = niChen;
    }
    public long getPersonID() {
        return PersonID;
    }
    public void setPersonID( long personID ) {
        PersonID = personID;
    }
    public String getPlateNumber() {
        return PlateNumber;
    }
    public void setPlateNumber( String plateNumber ) {
        PlateNumber = plateNumber;
    }
    public BigDecimal getRatedLoad() {
        return RatedLoad;
    }
    public void setRatedLoad( BigDecimal ratedLoad ) {
        RatedLoad = ratedLoad;
    }
    /**
     * This is a plain int with no range check, and it reads as 0 until set.
     */
    public int getStart() {
        return Start;
    }
    public void setStart( int start ) {
        Start = start;
    }
    @Override
    public String toString() {
        // The text is built by plain concatenation in field declaration order. Null references
        // print as null, and each BigDecimal uses its own toString, which can switch to exponent
        // notation for some scales, for example 1E+3.
        return "PerStrangerInfo [CarID=" + CarID + ", CarLength=" + CarLength
                + ", CoachTypeDictGUID=" + CoachTypeDictGUID + ", CoachTypeDictName="
                + CoachTypeDictName + ", DriverAuditStatus=" + DriverAuditStatus + ", DrivingRange="
                + DrivingRange + ", HDpic=" + HDpic + ", IsDriver=" + IsDriver + ", IsEnt=" + IsEnt
                + ", Message=" + Message + ", Mobile=" + Mobile + ", NewFriendGUID="
                + NewFriendGUID + ", NiChen=" + NiChen + ", PersonID=" + PersonID
                + ", PlateNumber=" + PlateNumber + ", RatedLoad=" + RatedLoad + ", Start=" + Start
                + "]";
    }
    
    

}
