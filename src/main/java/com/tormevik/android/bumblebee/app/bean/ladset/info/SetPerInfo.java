/*
 * Holds three boolean settings, IsCheckFriend, IsShareGpsToCoopEnt and IsShareGpsToMyEnt, each
 * false until its setter runs, with a toString that prints all three.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

public class SetPerInfo implements Serializable {

    private static final long serialVersionUID = -5819492272349050192L;
    /**
     * Because the fields already start with Is, the getters are named isIsCheckFriend,
     * isIsShareGpsToCoopEnt and isIsShareGpsToMyEnt. Renaming either a field or a getter changes
     * what bean-style tools see.
     */
    private boolean           IsCheckFriend;
    private boolean           IsShareGpsToCoopEnt;
    private boolean           IsShareGpsToMyEnt;

    public boolean isIsCheckFriend() {
        return IsCheckFriend;
    }

    public void setIsCheckFriend(boolean isCheckFriend) {
        IsCheckFriend = isCheckFriend;
    }

    public boolean isIsShareGpsToCoopEnt() {
        return IsShareGpsToCoopEnt;
    }

    public void setIsShareGpsToCoopEnt(boolean isShareGpsToCoopEnt) {
        IsShareGpsToCoopEnt = isShareGpsToCoopEnt;
    }

    public boolean isIsShareGpsToMyEnt() {
        return IsShareGpsToMyEnt;
    }

    public void setIsShareGpsToMyEnt(boolean isShareGpsToMyEnt) {
        IsShareGpsToMyEnt = isShareGpsToMyEnt;
    }

    @Override
    public String toString() {
        return "SetPerInfo [IsCheckFriend=" + IsCheckFriend + ", IsShareGpsToCoopEnt=" + IsShareGpsToCoopEnt + ", IsShareGpsToMyEnt="
            + IsShareGpsToMyEnt + "]";
    }

}
