/*
 * Holds a reduced person record: ids, names, mobile, HDpic and an int ChildAdminType, with plain
 * accessors and a toString that lists all eight fields.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

public class PersonShortInfo implements Serializable {

    /**
     * This uses the same fixed id value as MyIndexPerInfo, but ids are only compared for the same
     * class, so the shared value does not link the two classes.
     */
    private static final long serialVersionUID = -5819492272349050192L;
    private String PersonID;
    private String HDpic;
    private String ImGUID;
    private String Mobile;
    private String MyName;
    private String NiChen;
    private String Name;
    /**
     * This is an int here, so it reads 0 when unset, unlike the String ChildAdminType in
     * MyIndexPerInfo and PersonInfo, which reads null.
     */
    private int ChildAdminType;

    public String getPersonID() {
        return this.PersonID;
    }

    public String getImGUID() {
        return ImGUID;
    }

    public void setImGUID(String iM) {
        this.ImGUID = iM;
    }

    public String getNiChen() {
        return NiChen;
    }

    public void setNiChen(String chen) {
        this.NiChen = chen;
    }

    public void setPersonID(String personID) {
        this.PersonID = personID;
    }

    /**
     * The accessor pair is named getHdpic/setHdpic while the field is HDpic. Anything that
     * resolves properties by accessor name sees Hdpic, and anything that reads fields directly
     * sees HDpic.
     */
    public String getHdpic() {
        return HDpic;
    }

    public void setHdpic(String hdpic) {
        this.HDpic = hdpic;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getMyName() {
        return MyName;
    }

    public void setMyName(String myName) {
        this.MyName = myName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getChildAdminType() {
        return ChildAdminType;
    }

    public void setChildAdminType(int childAdminType) {
        ChildAdminType = childAdminType;
    }

    @Override
    public String toString() {
        return "PersonShortInfo [PersonID=" + PersonID + ", HDpic=" + HDpic + ", ImGUID=" + ImGUID + ", Mobile=" + Mobile
            + ", MyName=" + MyName + ", NiChen=" + NiChen + ", Name=" + Name + ", ChildAdminType=" + ChildAdminType + "]";
    }

}
