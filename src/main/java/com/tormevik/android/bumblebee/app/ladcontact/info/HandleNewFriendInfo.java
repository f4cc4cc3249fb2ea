/*
 * Groups a GUID key, an integer invite state, a message and a location-sharing flag into one
 * serializable bean with getters, setters and toString.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class HandleNewFriendInfo implements Serializable {
    private String NewFriendGUID; // 通知主键GUID

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int InviteState;

    private String Message; // 回复消息

    private boolean IsShareGps; // 是否分享位置

    public String getNewFriendGUID() {
        return NewFriendGUID;
    }

    public void setNewFriendGUID(String newFriendGUID) {
        NewFriendGUID = newFriendGUID;
    }

    public int getInviteState() {
        return InviteState;
    }

    public void setInviteState(int inviteState) {
        InviteState = inviteState;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * This boolean getter uses a get prefix rather than is, and the value is false until set.
     */
    public boolean getIsShareGps() {
        return IsShareGps;
    }

    public void setIsShareGps(boolean isShareGps) {
        IsShareGps = isShareGps;
    }

    @Override
    public String toString() {
        return "HandleNewFriendInfo [NewFriendGUID=" + NewFriendGUID
                + ", InviteState=" + InviteState + ", Message=" + Message
                + ", IsShareGps=" + IsShareGps + "]";
    }
}
