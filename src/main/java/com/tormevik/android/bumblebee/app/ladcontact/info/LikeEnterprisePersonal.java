/*
 * Groups a list of EnterprisePersonals under one enterprise ID and name as a serializable bean;
 * toString nests each element's own toString inside the list's brackets.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;
import java.util.ArrayList;

public class LikeEnterprisePersonal implements Serializable{

    private static final long serialVersionUID = -8917453949221099450L;
    /**
     * Null until set; the setter stores the caller's list itself and the getter returns that same
     * list, so changes made through either reference show in both.
     */
    private ArrayList<EnterprisePersonals> EnterprisePersonal;
    private long EntID;
    private String Name;
    public long getEntID() {
        return EntID;
    }
    public void setEntID(long entID) {
        EntID = entID;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public ArrayList<EnterprisePersonals> getEnterprisePersonal() {
        return EnterprisePersonal;
    }
    public void setEnterprisePersonal(
            ArrayList<EnterprisePersonals> enterprisePersonal) {
        EnterprisePersonal = enterprisePersonal;
    }
    @Override
    public String toString() {
        return "LikeEnterprisePersonal [EnterprisePersonal="
                + EnterprisePersonal + ", EntID=" + EntID + ", Name=" + Name
                + "]";
    }

}
